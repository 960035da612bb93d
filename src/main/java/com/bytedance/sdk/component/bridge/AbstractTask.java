package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

/**
 * A call that delivers its result or error asynchronously, at most once.
 */
public abstract class AbstractTask<P, R> extends Route<P, R> {

  private CallContext owner;
  private ResultCallback callback;

  /**
   * Delivers the result and deactivates the task.
   *
   * @param result the result to deliver
   */
  protected final void deliverResult(R result) {
    // The first delivery or cancel deactivates the task. Later deliveries are ignored, or thrown
    // in debug mode.
    if (checkActive()) {
      callback.onResult(result);
      reset();
    }
  }

  protected final void deliverError(Throwable throwable) {
    if (checkActive()) {
      callback.onError(throwable);
      reset();
    }
  }

  /**
   * onError receives a null throwable.
   */
  protected final void deliverNullError() {
    deliverError(null);
  }

  private boolean active = true;

  /**
   * Marks the task as done and drops the call context.
   */
  protected void reset() {
    active = false;
    owner = null;
  }

  /**
   * owner and callback are set before execute, so execute may deliver synchronously. active is
   * never set back to true, so a finished task can't deliver again.
   */
  void start(P params, CallContext context, ResultCallback callback) throws Exception {
    owner = context;
    this.callback = callback;
    execute(params, context);
  }

  /**
   * onCancel runs while the task is still active; no callback is invoked.
   */
  void cancel() {
    onCancel();
    reset();
  }


  private boolean checkActive() {
    if (!active) {
      BridgeLogger.rethrowIfDebug(new IllegalStateException(
              decrypt_string.decrypt(new int[]{47741, 55, 14, 31, 93, 28, 14, 4, 19, 30, 93, 30, 28, 17, 17, 93, 28, 17, 15, 24, 28, 25, 4, 93, 27, 20, 19, 20, 14, 21, 24, 25, 71, 93}) + getName()
                      + decrypt_string.decrypt(new int[]{60451, 15, 3, 75, 66, 80, 75, 64, 76, 71, 70, 25, 3}) + hashCode()));
      return false;
    } else {
      return true;
    }
  }


  protected abstract void onCancel();


  protected abstract void execute(P params, CallContext context) throws Exception;


  interface ResultCallback {
    void onResult(Object result);

    void onError(Throwable error);
  }

  public interface Factory {
    AbstractTask create();
  }
}
