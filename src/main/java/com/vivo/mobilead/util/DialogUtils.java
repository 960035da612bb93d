package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.dispatch.ActivityHelper;

/**
 * Whether an activity can still show the SDK's windows.
 */
public class DialogUtils {

    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** A context whose windows may still be shown or closed: not a finishing activity. */
    public static boolean isValid(Context context) {
        return context != null && !isActivityFinishing(context);
    }

    /**
     * True when the context's activity is finishing or destroyed; a context without an activity
     * is not one.
     */
    public static boolean isActivityFinishing(Context context) {
        Activity activity = ActivityHelper.getActivity(context);
        return activity != null && !isValid(activity);
    }

    public static boolean isContextValid(Context context) {
        return isValid(context);
    }

    /**
     * Runs the show step unless the context's activity is going away; a window that can't be
     * added is logged, not thrown.
     */
    public static void showSafely(ShowCallback callback, Context context) {
        if (isActivityFinishing(context)) {
            return;
        }
        try {
            callback.show();
        } catch (Throwable e) {
            VADLog.e(DialogUtils.class.getSimpleName(), "show", e);
        }
    }
}
