package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.core.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs uploads off the looper thread; submit gives null when the task can't be taken. */
public final class WorkThreadUtil {
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

  private WorkThreadUtil() {
  }

  public static Future<?> submit(Runnable runnable) {
    try {
      return EXECUTOR.submit(runnable);
    } catch (Throwable e) {
      Log.e("efs.base", "submit failed", e);
      return null;
    }
  }
}
