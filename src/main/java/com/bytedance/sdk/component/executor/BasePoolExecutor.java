/*
 * Routes every task, whether it arrives through execute or submitTask, through one private
 * dispatch path. When ThreadPoolManager reports redirection enabled, the task is logged and handed
 * to the redirect executor. Otherwise the task is wrapped in a PoolTask, unless it already is one,
 * and handed to the ThreadPoolExecutor queueing logic. An OutOfMemoryError raised while
 * dispatching optionally turns pool optimisation off, goes to the subclass hook handleRejected,
 * and is then passed to the manager's error reporter if one is set.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.thread.ErrorReporter;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.ThreadPoolManager;
import com.bytedance.sdk.component.thread.policy.DefaultRejectionHandler;
import com.bytedance.sdk.component.thread.task.PoolTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BasePoolExecutor extends ThreadPoolExecutor {
  public BasePoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
      BlockingQueue workQueue, ThreadFactory threadFactory) {
    // This constructor uses DefaultRejectionHandler.INSTANCE as the rejection handler.
    this(corePoolSize, maximumPoolSize, keepAliveTime, unit,
        workQueue, threadFactory, DefaultRejectionHandler.INSTANCE);
  }

  public BasePoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
      RejectedExecutionHandler handler) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
        threadFactory, handler);
  }

  public void submitTask(Runnable task) {
    dispatch(task);
  }

  /**
   * Only OutOfMemoryError is caught here, so whatever the rejection handler throws from
   * super.execute propagates to the caller unchanged.
   */
  private void dispatch(Runnable command) {
    try {
      if (ThreadPoolManager.INSTANCE.isRedirectEnabled()) {
        LogUtils.info(decrypt_string.decrypt(
            new int[] { 30379, 233, 202, 216, 206, 255, 195, 217, 206, 202, 207, 251,
                196, 196, 199 }),
            decrypt_string.decrypt(
                new int[] { 37125, 102, 119, 100, 118, 109, 108, 107, 98, 37, 97, 119, 106,
                    117, 37, 113, 100, 118, 110, 37, 63 }) + command);
        // Redirected tasks bypass this pool entirely and are not wrapped in PoolTask.
        ThreadPoolManager.INSTANCE.getRedirectExecutor().submit(command);
      } else {
        // Tasks that are already PoolTask instances are passed as they are, so dispatch does not
        // wrap a task a second time.
        if (command instanceof PoolTask) {
          super.execute(command);
        } else {
          super.execute(new PoolTask(command));
        }
      }
    } catch (OutOfMemoryError oom) {
      // Let the subclass recover, then report the error.
      if (ThreadPoolManager.INSTANCE.shouldDisableOnOom()) {
        // Optimisation is switched off before the subclass hook runs, so handleRejected already
        // sees the flag cleared.
        ExecutorConfig.setPoolOptimizationEnabled(false);
      }
      // The hook runs before reporting, so if a subclass rethrows the error from handleRejected,
      // the reporter below is skipped.
      handleRejected(command, oom);
      ErrorReporter errorReporter = ThreadPoolManager.INSTANCE.getErrorReporter();
      if (errorReporter != null) {
        errorReporter.report(oom);
      }
    }
  }

  /**
   * Overriding execute sends plain ThreadPoolExecutor callers through the same redirect and
   * wrapping logic as submitTask.
   */
  @Override public void execute(Runnable command) {
    dispatch(command);
  }

  @Override public void setCorePoolSize(int corePoolSize) {
    try {
      // ThreadPoolExecutor throws IllegalArgumentException for an invalid size, for example a
      // negative one; that is logged and the previous size stays in force.
      super.setCorePoolSize(corePoolSize);
    } catch (Exception exception) {
      LogUtils.error(decrypt_string.decrypt(
          new int[] { 50279, 37, 6, 20, 2, 51, 15, 21, 2, 6, 3, 55, 8, 8, 11 }),
          exception.getMessage());
    } catch (OutOfMemoryError throwable) {
      // A null task tells handleRejected that the error came from resizing rather than from a
      // submission.
      handleRejected(null, throwable);
    }
  }

  /**
   * Receives the task whose dispatch hit the OutOfMemoryError, or null when the error came from
   * setCorePoolSize.
   */
  protected abstract void handleRejected(Runnable task, OutOfMemoryError e);

  /**
   * Reports no saturation by default; subclasses define their own test.
   */
  public boolean isSaturated() {
    return false;
  }
}
