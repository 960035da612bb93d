package com.bytedance.adsdk.ugeno.animation;

import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

/**
 * Takes a widget's actions: the action node of an attribute (click, swipe, timer, ...) with the
 * widget as its callback and listener, and the named events of its triggers. Handlers may form a
 * chain (RequestHandler hands on to the next one).
 */
public interface ActionHandler {

    void handleAction(TreeNode node, Callback callback, Listener listener);

    void onEvent(BaseWidget view, String name, ActionConfig.ActionItem action);

    /** The widget that an action came from, which a handler may hand an action back to. */
    interface Callback {
        void onAction(TreeNode node);
    }

    /** Draws the ripple of an action's effect on the widget. */
    interface Listener {
        void onDrawRipple(Canvas canvas, RippleConfig config);
    }
}
