package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.concurrent.ResultTask;
import com.efs.sdk.base.core.util.concurrent.Task;

/**
 * Listens to an HTTP task: onTaskFinished sees the raw result first, then onSuccess or onError
 * gets it by its succ flag (onError also gets a missing response, as null).
 */
public abstract class AbsHttpListener implements ResultTask.Listener {

  @Override
  public final void onResult(Task task, Object result) {
    onTaskFinished(task, result);
    HttpResponse response = result instanceof HttpResponse ? (HttpResponse) result : null;
    if (response != null && response.succ) {
      onSuccess(response);
    } else {
      onError(response);
    }
  }

  public void onTaskFinished(Task task, Object result) {
  }

  public abstract void onSuccess(HttpResponse response);

  public abstract void onError(HttpResponse response);
}
