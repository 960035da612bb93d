/*
 * Grows and shrinks the core thread count with the backlog when ExecutorConfig enables dynamic
 * core sizing. Each execute may raise the core size by up to four while the queue holds at least
 * twice the core size, and each finished task resets the size to the manager's default once the
 * queue is empty. Tasks still pass through the base dispatch path. An OutOfMemoryError raised
 * there is absorbed by offering the task straight to the queue.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.ThreadPoolManager;
import com.bytedance.sdk.component.thread.task.PoolTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class QueuedPoolExecutor extends BasePoolExecutor {
  public QueuedPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
      BlockingQueue workQueue, ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime,
        unit, workQueue, threadFactory);
  }

  @Override protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    if (ExecutorConfig.isDynamicCoreSizeEnabled()) {
      restoreCorePoolSize();
    }
  }

  private void restoreCorePoolSize() {
    BlockingQueue<Runnable> workQueue = getQueue();
    int localCorePoolSize = ThreadPoolManager.INSTANCE.getDefaultCorePoolSize();
    int corePoolSize = getCorePoolSize();
    // The reset waits until the queue has drained, so extra core threads stay while a backlog
    // remains; the setCorePoolSize used here is the base override, which logs a failure instead of
    // throwing.
    if (corePoolSize != localCorePoolSize && workQueue != null && workQueue.size() == 0) {
      setCorePoolSize(localCorePoolSize);
    }
  }

  private boolean expandCorePoolSize() {
    BlockingQueue<Runnable> workQueue = getQueue();
    int corePoolSize = getCorePoolSize();
    // Example: core 6 with maxCorePoolSize 8 gives min(10, 8) = 8, and the queue must hold at
    // least 12 tasks. At core 8, newSize equals the core size and nothing changes.
    int newSize = Math.min(corePoolSize + 4, ExecutorConfig.maxCorePoolSize);
    if (corePoolSize < newSize && workQueue != null && workQueue.size() >= (corePoolSize * 2)) {
      try {
        setCorePoolSize(newSize);
        return true;
      } catch (Exception throwable) {
        LogUtils.error(decrypt_string.decrypt(
            new int[] { 51298, 32, 11, 24, 33, 13, 16, 7, 54, 10, 16, 7, 3, 6, 50, 13,
                13, 14 }), throwable.getMessage());
      }
    }
    // execute ignores this result.
    return false;
  }

  @Override public void submitTask(Runnable task) {
    if (task instanceof PoolTask) {
      ((PoolTask) task).setQueuedPoolFlag(false);
    }
    super.submitTask(task);
  }

  /**
   * Puts the raw task directly on the queue, skipping PoolTask wrapping. A null task, meaning the
   * error came from a resize, counts as accepted and disables optimisation. Exceptions from offer
   * or allowCoreThreadTimeOut are swallowed; if offer never returned true, the original error is
   * rethrown.
   */
  @Override protected void handleRejected(Runnable task, OutOfMemoryError e) {
    boolean accept = false;
    try {
      if (task != null) {
        accept= getQueue().offer(task);
      } else {
        accept = true;
        ExecutorConfig.setPoolOptimizationEnabled(false);
      }
      allowCoreThreadTimeOut(false);
    } catch (Throwable throwable) {
    }
    // Rethrow the OOM if the task could not be queued.
    if (!accept) throw e;
  }

  @Override public boolean isSaturated() {
    BlockingQueue<Runnable> workQueue = getQueue();
    // The test is strictly greater than twice the core size: core 4 needs 9 queued tasks, while
    // expandCorePoolSize already acts at 8.
    return workQueue != null && workQueue.size() > (getCorePoolSize() * 2);
  }

  @Override public void execute(Runnable runnable) {
    if (ExecutorConfig.isDynamicCoreSizeEnabled()) {
      // Expansion runs before the task is dispatched, and ThreadPoolExecutor.setCorePoolSize
      // starts new workers for tasks already queued.
      expandCorePoolSize();
    }
    super.execute(runnable);
  }
}
