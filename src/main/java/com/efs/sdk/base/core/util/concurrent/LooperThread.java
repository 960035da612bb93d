package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;

/** The thread whose looper runs the upload loop (LogSendHandler) and the rate limiter. */
public final class LooperThread {
  public static final HandlerThread handlerThread = new HandlerThread("efs-base");

  static {
    handlerThread.start();
  }

  private LooperThread() {
  }
}
