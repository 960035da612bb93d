/*
 * Routes a widget's input to trigger handlers and runs the actions those handlers report back.
 * fromJson builds one TriggerHandler per JSON object and stores it in a map under the handler's
 * own key. The click, long-press, scroll and touch methods each look up a handler by a fixed
 * decrypted key, register this dispatcher as its event sink, and start it or pass it the event.
 * When a handler fires, onActions turns each ActionItem into an ActionBase through ActionFactory
 * and triggers it on the widget.
 */
package com.bytedance.adsdk.ugeno.event;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.ln.gesture.GestureHandler;
import com.bytedance.adsdk.ugeno.ln.gesture.SwipeGesture;
import com.bytedance.adsdk.ugeno.ln.gesture.TriggerHandler;
import com.bytedance.adsdk.ugeno.ln.trigger.ActionBase;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchDispatcher implements EventSink {
    private BaseWidget view;

    /**
     * Keyed by TriggerHandler.getKey(). If two JSON entries share a key, the later one replaces
     * the earlier.
     */
    private Map<String, TriggerHandler> handlers;

    /**
     * Holds the gesture handler's last answer. It is only overwritten when that handler exists, so
     * otherwise it keeps its previous value.
     */
    private boolean consumed;

    public TouchDispatcher(BaseWidget view, Map<String, TriggerHandler> handlers) {
        this.view = view;
        this.handlers = handlers;
    }

    public void onClick() {
        TriggerHandler handler2 = findHandler(decrypt_string.decrypt(new int[]{38722, 49, 42, 35, 41, 39}));
        if (handler2 != null) {
            // The sink must be set before trigger so that actions the handler reports reach
            // onActions on this dispatcher.
            handler2.setEventSink(this);
            handler2.trigger();
        }
    }

    public void onLongPress() {
        TriggerHandler handler2 = findHandler(decrypt_string.decrypt(new int[]{6410, 126, 125, 99, 121, 126}));
        if (handler2 != null) {
            handler2.setEventSink(this);
            handler2.trigger();
        }
    }

    public void onScroll() {
        TriggerHandler handler2 = findHandler(decrypt_string.decrypt(new int[]{61053, 14, 21, 28, 22, 24}));
        if (handler2 != null) {
            handler2.setEventSink(this);
            handler2.trigger();
        }
    }

    /**
     * The gesture handler sees the event first. If it consumes the event, the swipe handler is not
     * consulted. Otherwise the swipe handler's answer is returned, and with neither handler the
     * stored flag is returned.
     */
    public boolean onTouchEvent(MotionEvent event) {
        TriggerHandler handler2 = findHandler(decrypt_string.decrypt(new int[]{57552, 164, 177, 160}));
        if (handler2 instanceof GestureHandler) {
            handler2.setEventSink(this);
            consumed = handler2.onTouch(event);
        }

        if (consumed) {
            return consumed;
        }

        handler2 = findHandler(decrypt_string.decrypt(new int[]{32553, 90, 69, 64, 77, 76}));
        if (handler2 instanceof SwipeGesture) {
            handler2.setEventSink(this);
            return handler2.onTouch(event);
        }
        return consumed;
    }

    /**
     * A null or empty list does nothing. Null items and items the factory cannot map are skipped,
     * and the rest are triggered in list order.
     */
    private void dispatchActions(String name, List<ActionConfig.ActionItem> actions) {
        if (actions == null || actions.isEmpty()) {
            return;
        }

        for (ActionConfig.ActionItem action : actions) {
            if (action == null) {
                continue;
            }
            ActionBase base = ActionBase.ActionFactory.create(view, name, action);
            if (base == null) {
                continue;
            }
            base.trigger();
        }
    }

    /**
     * Returns null for an empty map or an empty type; unknown keys also give null from the map
     * lookup.
     */
    private TriggerHandler findHandler(String type) {
        if (handlers == null || handlers.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(type)) {
            return null;
        }

        return handlers.get(type);
    }

    /**
     * Returns null for a null model, an empty string, an empty array or unparsable JSON, in which
     * case the stack trace is printed. Non-object entries and entries the factory rejects are
     * skipped. For example, [1, {…}] yields at most one handler, and the map may end up empty.
     */
    public static TouchDispatcher fromJson(BaseWidget model, String json) {
        if (model == null || TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 0) {
                return null;
            }

            Map<String, TriggerHandler> handlers = new HashMap<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                if (jo == null) {
                    continue;
                }
                // Each handler gets the widget's view context, the widget itself, its JSON entry
                // and the widget's data.
                TriggerHandler handler2 = TriggerHandler.HandlerFactory.create(model.getView().getContext(), model, jo, model.getData());
                if (handler2 == null) {
                    continue;
                }

                handlers.put( handler2.getKey(), handler2);
            }

            return new TouchDispatcher(model, handlers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActions(BaseWidget view, String name, List<ActionConfig.ActionItem> actions) {
        // The view argument is ignored; actions always run against the widget given at
        // construction.
        dispatchActions(name, actions);
    }
}
