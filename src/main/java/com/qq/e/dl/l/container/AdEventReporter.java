package com.qq.e.dl.l.container;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.dl.layout.LayoutParams;
import com.qq.e.dl.layout.ViewNode;

/**
 * The layout helper of a group node: it turns a child's template layout into the group view's
 * layout params and places the child's view in the group (handleChild, when the child has been
 * (re)built), laying the child out again when the group's size changes.
 */
public class AdEventReporter<V extends ViewGroup> {
    protected final V group;

    public AdEventReporter(V group) {
        this.group = group;
    }

    public ViewGroup.LayoutParams createLayoutParams(LayoutParams params) {
        ViewGroup.MarginLayoutParams result = new ViewGroup.MarginLayoutParams(size(params.getWidth()),
                size(params.getHeight()));
        int margin = params.getMargin();
        result.setMargins(margin + params.getLeftOffset(), margin + params.getTopOffset(),
                margin + params.getRightOffset(), margin + params.getBottomOffset());
        return result;
    }

    /** Template sizes: -1 and -2 are match and wrap; 0 (unset) wraps. */
    protected static int size(int value) {
        return value == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : value;
    }

    /** Adds the child's view to the group once, in the child's template order. */
    public void handleChild(ViewNode child) {
        View view = child.getView();
        if (view == null || view.getParent() == group) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int index = Math.min(Math.max(child.getIndex(), 0), group.getChildCount());
        group.addView(view, index);
        // Each time the group's size changes the child is laid out again against the new size.
        group.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                com.qq.e.dl.util.MainThreadHandler.getInstance().post(child::updateLayout);
            }
        });
    }
}
