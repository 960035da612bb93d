package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows the SDK's popups over an activity that can still take windows.
 */
public class PopupUtils {

    /** Without an anchor the popup is placed on the activity's window. */
    public static void showAtLocation(Activity activity, PopupWindow popup, View anchor, int gravity, int x, int y) {
        if (popup == null || !DialogUtils.isValid(activity)) {
            return;
        }
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        try {
            popup.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            VADLog.e(PopupUtils.class.getSimpleName(), "showAtLocation", e);
        }
    }
}
