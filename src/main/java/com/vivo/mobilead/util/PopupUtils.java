package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows the SDK's popups in an activity: at the given place in the anchor's window, or in the
 * activity's own window when there is no anchor; not over a finishing activity.
 */
public class PopupUtils {

    public static void showAtLocation(Activity activity, PopupWindow popupWindow, View anchor, int gravity, int x,
            int y) {
        if (!DialogUtils.isValid(activity)) {
            return;
        }
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
