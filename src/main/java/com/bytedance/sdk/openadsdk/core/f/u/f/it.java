package com.bytedance.sdk.openadsdk.core.f.u.f;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The task that an ad's template click runs before its target opens, where the ad carries a task
 * toast (its callers name it it; BaseUgenoLoader.handleClick): given its result listener, the task
 * is done and the listener told (u()), the caller then shows the toast and opens the target.
 */
public class it {
    /** Hears the task's result: done, or its message and whether it succeeded. */
    public interface f {
        void u();

        void u(String message, boolean isSuccess);
    }

    /** Hears that the task was given up. */
    public interface u {
        void u();
    }

    private final AdModel adModel;
    private final Context context;
    private u cancelListener;

    public it(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    /** The task can run from this context. */
    public static boolean u(AdModel adModel, Context context) {
        return adModel != null && context != null;
    }

    /** The ad has a task: it carries the task's toast. */
    public static boolean u(AdModel adModel) {
        return adModel != null && adModel.getTaskToast() != null;
    }

    /** Runs the task for its result listener. */
    public void u(f listener) {
        if (listener != null) {
            listener.u();
        }
    }

    public void u(u cancelListener) {
        this.cancelListener = cancelListener;
    }
}
