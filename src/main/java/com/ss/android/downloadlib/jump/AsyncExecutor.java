package com.ss.android.downloadlib.jump;

import android.os.AsyncTask;

import com.bytedance.sdk.component.thread.async.CompatAsyncTask;

/**
 * Starts a CompatAsyncTask on the shared background pool, so several can run at once.
 */
public class AsyncExecutor {
    public static void execute(CompatAsyncTask task, String[] params) {
        if (task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) params);
        }
    }
}
