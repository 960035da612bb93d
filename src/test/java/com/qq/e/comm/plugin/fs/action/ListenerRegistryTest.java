package com.qq.e.comm.plugin.fs.action;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The full-screen ad's events, delivered on the main thread to the listener of their placement. */
@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {
    private final List<String> events = new ArrayList<>();

    private ListenerRegistry.Listener listener(final String name) {
        return (key, eventType, value) -> events.add(name + ":" + key + ":" + eventType + ":" + value);
    }

    @Test
    public void strongListenerTakesTheEventBeforeTheWeakOneAndRemovalDropsBoth() {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        ListenerRegistry.Listener weak = listener("weak");
        registry.registerWeakListener("p1", weak);
        registry.registerListener("p1", listener("strong"));
        registry.dispatchEvent("p1", 3, "x");
        assertEquals(0, events.size());
        ShadowLooper.idleMainLooper();
        assertEquals("strong:p1:3:x", events.get(0));

        registry.removeListener("p1");
        registry.registerWeakListener("p1", weak);
        registry.dispatchEvent("p1", 4);
        registry.dispatchEvent("p2", 5);
        ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
        assertEquals("weak:p1:4:null", events.get(1));

        registry.removeListener("p1");
        registry.dispatchEvent("p1", 6);
        ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
    }
}
