package com.bytedance.adsdk.ugeno.ln.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.event.EventSink;
import com.bytedance.adsdk.ugeno.event.HandlerDescriptor;
import com.bytedance.adsdk.ugeno.event.HandlerRegistry;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * A trigger of a widget (swipe, gesture, timer): it reads its params from the template entry and,
 * when it fires, hands the entry's actions to the sink that TouchDispatcher sets.
 */
public abstract class TriggerHandler {
    protected Context context;
    protected BaseWidget widget;
    protected Map<String, String> params;
    protected ActionConfig eventData;
    protected TriggerListener listener;
    protected final AtomicBoolean syncing = new AtomicBoolean(false);
    private String key;

    public TriggerHandler(Context context) {
        this.context = context;
    }

    public String getKey() {
        return key;
    }

    /** The sink receives this trigger's actions under its key. */
    public void setEventSink(final EventSink sink) {
        listener = sink == null ? null : new TriggerListener() {
            @Override
            public void onTrigger(BaseWidget widget, ActionConfig data, boolean sync) {
                sink.onActions(widget, key, data == null ? null : data.getHandlers());
            }
        };
    }

    public boolean trigger() {
        return handleEvent();
    }

    public boolean onTouch(MotionEvent event) {
        return handleEvent(event);
    }

    public abstract boolean handleEvent(Object... values);

    public interface TriggerListener {
        void onTrigger(BaseWidget widget, ActionConfig eventData, boolean sync);
    }

    public static class HandlerFactory {
        /** The template entry's keys, plain names. */
        static final String TYPE = "type";
        static final String PARAMS = "params";

        /** Null when the entry's type has no registered handler. */
        public static TriggerHandler create(Context context, BaseWidget widget, JSONObject entry, JSONObject data) {
            String type = entry.optString(TYPE);
            for (HandlerDescriptor descriptor : new HandlerRegistry().createHandlers()) {
                if (!descriptor.getKey().equals(type)) {
                    continue;
                }
                TriggerHandler handler = descriptor.create(context);
                handler.key = type;
                handler.widget = widget;
                handler.params = new HashMap<>();
                JSONObject params = entry.optJSONObject(PARAMS);
                if (params != null) {
                    for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                        String name = it.next();
                        handler.params.put(name, params.optString(name));
                    }
                }
                handler.eventData = ActionConfig.parse(entry, data);
                return handler;
            }
            return null;
        }
    }
}
