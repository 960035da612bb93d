package com.bytedance.adsdk.ugeno.event;

import android.content.Context;

import com.bytedance.adsdk.ugeno.ln.gesture.TriggerHandler;

/** One trigger type: its key in a template and a new handler for it. */
public abstract class HandlerDescriptor {
    private final String key;

    public HandlerDescriptor(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract TriggerHandler create(Context context);
}
