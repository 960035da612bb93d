package com.bytedance.adsdk.ugeno.ln.trigger;

import static org.junit.Assert.assertEquals;

import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.common.decrypt_string;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A template action aimed at the event target hands its event name to each listener of the
 * trigger that the factory builds for it.
 */
public class ActionTriggerTest {
    @Test
    public void aTriggerTellsItsListenersTheEventName() {
        // The target and the name key, as the factory and the trigger read them (the same arrays).
        ActionConfig.ActionItem action = new ActionConfig.ActionItem();
        action.setTarget(decrypt_string.decrypt(new int[]{6724, 33, 41, 45, 48}));
        action.setParams(Map.of(decrypt_string.decrypt(new int[]{53006, 96, 111, 99, 107}), "shown"));
        ActionTrigger trigger = (ActionTrigger) ActionBase.ActionFactory.create(null, "a1", action);
        List<String> names = new ArrayList<>();
        trigger.addListener(names::add);
        trigger.trigger();
        assertEquals(List.of("shown"), names);
    }
}
