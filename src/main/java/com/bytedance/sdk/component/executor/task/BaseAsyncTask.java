package com.bytedance.sdk.component.executor.task;

import android.os.AsyncTask;

/**
 * A background task whose result comes back on the main thread.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Void, Object> {
}
