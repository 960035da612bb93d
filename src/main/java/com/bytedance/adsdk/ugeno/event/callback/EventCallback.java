package com.bytedance.adsdk.ugeno.event.callback;

/** Told of a named event that a trigger dispatches. */
public interface EventCallback {
    void onEvent(String eventName);
}
