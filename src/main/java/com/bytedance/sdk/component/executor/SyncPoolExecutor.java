/*
 * Runs tasks on threads handed off through a SynchronousQueue and shares load with the manager's
 * overflow executor in both directions. execute first gives a task to the overflow executor while
 * that executor is nearly idle. If this pool is saturated, execute sends the task there as a
 * FallbackTask; otherwise the task runs here. After each task finishes, this pool may pull one
 * waiting task back from the overflow executor's queue. An OutOfMemoryError during dispatch sends
 * the task to the overflow executor and keeps core threads alive.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.thread.ThreadPoolManager;
import com.bytedance.sdk.component.thread.task.PoolTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SyncPoolExecutor extends BasePoolExecutor {
  public SyncPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
        new SynchronousQueue(), threadFactory);
    try {
      // Lets idle core threads expire after keepAliveTime; ThreadPoolExecutor rejects this with an
      // exception when keepAliveTime is not positive, which the empty catch absorbs.
      allowCoreThreadTimeOut(true);
    } catch (Throwable throwable) {
    }
  }

  @Override protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    // Pull a waiting task back from the overflow executor's queue.
    BlockingQueue<Runnable> workQueue = ThreadPoolManager.INSTANCE.getOverflowExecutor().getQueue();
    int queueSize = workQueue.size();
    if (queueSize == 0) {
      return;
    }
    int activeCount = getActiveCount();
    int maximumPoolSize = getMaximumPoolSize();
    // Example with maximum 10 and core 4: with 6 to 9 active threads the task stays in the
    // overflow queue, while with 5 or fewer, or with 10, one task is pulled. Nothing is pulled
    // once shutdown has begun.
    if ((activeCount < maximumPoolSize && activeCount >= (maximumPoolSize - getCorePoolSize())) || isShutdown()
        || isTerminated() || isTerminating()) {
      return;
    }
    Runnable runnable = workQueue.poll();
    if (runnable != null) {
      // submitTask clears the sync flag on a PoolTask and goes straight to the base dispatch path,
      // so the pulled task skips this class's execute routing.
      submitTask(runnable);
    }
  }

  @Override public void submitTask(Runnable task) {
    if (task instanceof PoolTask) {
      ((PoolTask) task).setSyncPoolFlag(false);
    }
    super.submitTask(task);
  }

  @Override protected void handleRejected(Runnable task, OutOfMemoryError e) {
    if (task != null) {
      // A null task, which comes from a failed resize, sends nothing to the overflow executor.
      ThreadPoolManager.INSTANCE.getOverflowExecutor().execute(new FallbackTask(task));
    }

    try {
      // Turns the core-thread timeout off after an out-of-memory failure; the exception, if any,
      // is logged and ignored.
      allowCoreThreadTimeOut(false);
    } catch (Exception ee) {
      LogUtils.info(decrypt_string.decrypt(
          new int[] { 13037, 175, 132, 138, 185, 133, 159, 136, 140, 137, 189, 130, 130,
              129 }), new Object[] { ee });
    }
  }

  @Override public boolean isSaturated() {
    // Saturated means every thread up to the maximum is busy.
    return getActiveCount() >= getMaximumPoolSize();
  }

  @Override public void execute(Runnable runnable) {
    // FallbackTask instances skip the idle check and the saturation check and go straight to the
    // base dispatch path.
    if (runnable instanceof FallbackTask) {
      super.execute(runnable);
      return;
    }
    if (dispatch(runnable)) return;
    if (isSaturated()) {
      ThreadPoolManager.INSTANCE.getOverflowExecutor().execute(new FallbackTask(runnable));
    } else {
      super.execute(runnable);
    }
  }

  // Hands the task to the overflow executor while it is idle.
  private boolean dispatch(Runnable runnable) {
    ThreadPoolExecutor defaultExecutor = ThreadPoolManager.INSTANCE.getOverflowExecutor();
    // Example: an overflow executor with core 4 takes the task only when its queue is empty and
    // fewer than 3 of its threads are active.
    if (defaultExecutor.getQueue().size() == 0
        && defaultExecutor.getActiveCount() < defaultExecutor.getCorePoolSize() - 1) {
      defaultExecutor.execute(new FallbackTask(runnable));
      return true;
    }
    return false;
  }
}
