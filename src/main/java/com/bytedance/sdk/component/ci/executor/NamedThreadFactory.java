/*
 * Makes pool threads that all share one thread group named after the factory argument, each with a
 * numbered name that starts at 1 and rises by one per thread.
 */
package com.bytedance.sdk.component.ci.executor;

import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

  private final AtomicInteger counter = new AtomicInteger(1);
  private final ThreadGroup group;

  public NamedThreadFactory(String name) {
    group = new ThreadGroup(decrypt_string.decrypt(new int[]{33028, 112, 112, 91, 109, 105, 99, 91}) + name);
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread thread = new NamedThread(group, r,
        decrypt_string.decrypt(new int[]{563, 71, 71, 108, 90, 94, 84, 108})
            + counter.getAndIncrement());
    // Every returned thread is non-daemon, whatever daemon flag it inherited at creation.
    if (thread.isDaemon()) {
      thread.setDaemon(false);
    }
    return thread;
  }
}
