package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad view's click chain: its steps kept under their classes (a step looks up the others through
 * get, as BaseListener), the context, and the touch info the view fills; bindAdView binds a
 * rendered view to the chain.
 */
public abstract class BaseInteraction implements BaseListener {
    protected final Context context;
    protected TouchInfo2 touchInfo = new TouchInfo2();
    private final Map<Class<?>, Object> handlers = new HashMap<>();

    protected BaseInteraction(Context context) {
        this.context = context;
    }

    /** Keeps a step of the chain under its class; a later step of the same class replaces it. */
    public <T> void putHandler(Class<T> type, T handler) {
        handlers.put(type, handler);
    }

    /** The chain's step kept under the class; null when it has none. */
    public <T> T getHandler(Class<T> type) {
        return type.cast(handlers.get(type));
    }

    @Override
    public <T> T get(Class<T> type) {
        return getHandler(type);
    }

    public abstract void bindAdView(View adView, TouchInfo2 touchInfo);
}
