package com.bytedance.sdk.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

/**
 * Finds the activity that shows a view, and starts activities telling whether they started.
 */
public class ActivityLauncher {

    /** The activity behind the view's context, or null when it is not shown in one. */
    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Told whether startActivity could start the intent. */
    public interface LaunchCallback {
        void onSuccess();

        void onFailure(Throwable th);
    }

    /**
     * Starts the intent from the context; the callback, which may be null, hears the outcome, and
     * the answer is whether it started.
     */
    public static boolean startActivity(Context context, Intent intent, LaunchCallback callback) {
        try {
            context.startActivity(intent);
        } catch (Throwable th) {
            if (callback != null) {
                callback.onFailure(th);
            }
            return false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return true;
    }
}
