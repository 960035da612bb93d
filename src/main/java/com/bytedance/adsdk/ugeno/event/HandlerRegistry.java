/*
 * Supplies three handler descriptors, each keyed by a decrypted string, in the order swipe,
 * gesture, timer. Each descriptor builds a TriggerHandler for a given Context: a SwipeGesture, a
 * GestureHandler or a TimerHandler. The list and its descriptors are created anew on every
 * createHandlers call.
 */
package com.bytedance.adsdk.ugeno.event;

import android.content.Context;

import com.bytedance.adsdk.ugeno.ln.gesture.GestureHandler;
import com.bytedance.adsdk.ugeno.ln.gesture.SwipeGesture;
import com.bytedance.adsdk.ugeno.ln.gesture.TimerHandler;
import com.bytedance.adsdk.ugeno.ln.gesture.TriggerHandler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class HandlerRegistry implements HandlerProvider {
    @Override
    public List<HandlerDescriptor> createHandlers() {
        List<HandlerDescriptor> descriptors = new ArrayList<>();
        // Each descriptor is an anonymous subclass whose create returns a new handler on every
        // call, so handlers are never shared between callers or contexts.
        HandlerDescriptor swipe = new HandlerDescriptor(decrypt_string.decrypt(new int[]{4701, 46, 49, 52, 57, 56})) {
            @Override
            public TriggerHandler create(Context context) {
                return new SwipeGesture(context);
            }
        };
        descriptors.add(swipe);

        HandlerDescriptor gesture = new HandlerDescriptor(decrypt_string.decrypt(new int[]{13995, 223, 202, 219})) {
            @Override
            public TriggerHandler create(Context context) {
                return new GestureHandler(context);
            }
        };
        descriptors.add(gesture);

        HandlerDescriptor timer = new HandlerDescriptor(decrypt_string.decrypt(new int[]{31319, 35, 62, 58, 50, 37})) {
            @Override
            public TriggerHandler create(Context context) {
                return new TimerHandler(context);
            }
        };
        descriptors.add(timer);
        // The caller receives a fresh mutable list and may add to it or reorder it without
        // affecting later calls.
        return descriptors;
    }
}
