package com.bytedance.adsdk.ugeno.model.action;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

/**
 * Turns a touch sequence into the click action: an up that stays within the touch slop of its down
 * hands the node to the handler.
 */
public class ClickHelper {
    private final TreeNode node;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean down;

    public ClickHelper(Context context, TreeNode node) {
        this.node = node;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onTouch(ActionHandler actionHandler, BaseWidget widget, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                down = true;
                break;
            case MotionEvent.ACTION_UP:
                if (down && Math.abs(ev.getX() - downX) <= touchSlop && Math.abs(ev.getY() - downY) <= touchSlop) {
                    actionHandler.handleAction(node, widget, widget);
                }
                down = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                down = false;
                break;
            default:
                break;
        }
        return true;
    }
}
