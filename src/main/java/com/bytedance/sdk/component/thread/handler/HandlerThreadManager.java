package com.bytedance.sdk.component.thread.handler;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.WeakHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out handlers on named background threads, one thread per name.
 */
public final class HandlerThreadManager {
    private static final HandlerThreadManager INSTANCE = new HandlerThreadManager();
    private final Map<String, HandlerThread> threads = new HashMap<>();

    public static HandlerThreadManager getInstance() {
        return INSTANCE;
    }

    public synchronized WeakHandler obtainHandler(WeakHandler.MessageCallback callback, String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return new WeakHandler(thread.getLooper(), callback);
    }
}
