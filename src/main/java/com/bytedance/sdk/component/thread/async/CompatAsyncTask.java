package com.bytedance.sdk.component.thread.async;

import android.os.AsyncTask;

/**
 * A background task with untyped parameters and result: doInBackground runs off the main thread,
 * onPostExecute on it; getStatus, cancel and isCancelled as AsyncTask has them.
 */
public abstract class CompatAsyncTask extends AsyncTask<Object, Object, Object> {
}
