/*
 * Builds the worker pool that image requests can run on, with threads from NamedThreadFactory, an
 * unbounded FIFO queue and a 30-second idle timeout.
 */
package com.bytedance.sdk.component.ci.executor;

import com.bytedance.sdk.component.thread.pool.NamedThreadPoolExecutor;
import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

  private static final TimeUnit timeUnit = TimeUnit.SECONDS;

  public static ExecutorService newExecutor() {
    ThreadPoolExecutor executor = new NamedThreadPoolExecutor(1, 2, 30, timeUnit,
        new LinkedBlockingQueue<Runnable>(),
        new NamedThreadFactory(
            decrypt_string.decrypt(new int[]{63040, 36, 37, 38, 33, 53, 44, 52})));
    // Lets the single core thread also exit after 30 idle seconds, so an idle pool holds no
    // threads.
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }
}
