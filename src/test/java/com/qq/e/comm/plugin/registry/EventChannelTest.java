package com.qq.e.comm.plugin.registry;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A full-screen ad's events reach the callbacks of live owners only. */
public class EventChannelTest {

    private static class Owner implements ListenerProvider {
        private final ListenerList listeners = new ListenerList();
        boolean destroyed;

        @Override
        public ListenerList getListenerList() {
            return listeners;
        }

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }
    }

    @Test
    public void postsReachCallbacksUntilTheirOwnerIsDestroyed() {
        EventChannel<Integer> channel = new EventChannel<>();
        final List<Integer> heard = new ArrayList<>();
        Owner owner = new Owner();
        channel.addListener(new SimpleCallback<Integer>(owner) {
            @Override
            public void onEvent(Integer value) {
                heard.add(value);
            }
        });

        channel.post(1);
        owner.destroyed = true;
        channel.post(2);

        assertEquals(1, heard.size());
        assertEquals(Integer.valueOf(1), heard.get(0));
    }
}
