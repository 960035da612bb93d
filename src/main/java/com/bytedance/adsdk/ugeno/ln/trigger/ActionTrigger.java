/*
 * Sends an event name, taken from the action's params, to every registered EventCallback when
 * triggered.
 */
package com.bytedance.adsdk.ugeno.ln.trigger;

import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.event.callback.EventCallback;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionTrigger extends ActionBase {
    /**
     * A copy-on-write list, so a listener added during dispatch does not disturb the loop in
     * progress and only receives later events.
     */
    private List<EventCallback> listeners = new CopyOnWriteArrayList<>();

    public ActionTrigger(BaseWidget context, String triggerId, ActionConfig.ActionItem config) {
        super(context, triggerId, config);
    }

    @Override
    public void trigger() {
        // With no params, nothing is dispatched.
        if (attributes != null && attributes.size() > 0) {
            // If the key is missing, the name is null and is still dispatched to every listener.
            String eventName = attributes.get(decrypt_string.decrypt(new int[]{53006, 96, 111, 99, 107}));
            dispatch(eventName);
        }
    }

    public void addListener(EventCallback listener) {
        listeners.add(listener);
    }

    public void dispatch(String eventName) {
        for (EventCallback listener : listeners) {
            listener.onEvent(eventName);
        }
    }

}
