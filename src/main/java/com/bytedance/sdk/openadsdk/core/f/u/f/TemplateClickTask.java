package com.bytedance.sdk.openadsdk.core.f.u.f;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The task that an ad's template click runs before its target opens, where the ad carries a task
 * toast (BaseUgenoLoader.handleClick): given its result listener, the task
 * is done and the listener told (run()), the caller then shows the toast and opens the target.
 */
public class TemplateClickTask {
    /** Hears the task's result: done, or its message and whether it succeeded. */
    public interface ResultListener {
        void onDone();

        void onResult(String message, boolean isSuccess);
    }

    /** Hears that the task was given up. */
    public interface CancelListener {
        void onCancel();
    }

    private final AdModel adModel;
    private final Context context;
    private CancelListener cancelListener;

    public TemplateClickTask(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    /** The task can run from this context. */
    public static boolean canRun(AdModel adModel, Context context) {
        return adModel != null && context != null;
    }

    /** The ad has a task: it carries the task's toast. */
    public static boolean hasTask(AdModel adModel) {
        return adModel != null && adModel.getTaskToast() != null;
    }

    /** Runs the task for its result listener. */
    public void run(ResultListener listener) {
        if (listener != null) {
            listener.onDone();
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
