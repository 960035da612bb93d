package com.vivo.mobilead.unified.base.image;

import android.graphics.Rect;
import android.view.View;

/**
 * Whether an ad's view is really seen on screen (shown and with a visible part), and whether a
 * screen point falls in that visible part.
 */
public class ViewVisibility {

    private final View view;

    public ViewVisibility(View view) {
        this.view = view;
    }

    public boolean isRealVisible() {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public boolean isPointInside(float rawX, float rawY) {
        Rect visible = new Rect();
        return view.getGlobalVisibleRect(visible) && visible.contains((int) rawX, (int) rawY);
    }
}
