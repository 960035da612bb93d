package com.efs.sdk.base.core.util;

import com.efs.sdk.base.core.controller.ControllerCenter;

/** The efs base's log: debug, info and warning lines only in debug mode; errors always. */
public final class Log {
  private Log() {
  }

  private static boolean debug() {
    return ControllerCenter.getGlobalEnvStruct().isDebug();
  }

  public static void d(String tag, String msg) {
    if (debug()) {
      android.util.Log.d(tag, msg);
    }
  }

  public static void i(String tag, String msg) {
    if (debug()) {
      android.util.Log.i(tag, msg);
    }
  }

  public static void w(String tag, String msg) {
    if (debug()) {
      android.util.Log.w(tag, msg);
    }
  }

  public static void w(String tag, String msg, Throwable tr) {
    if (debug()) {
      android.util.Log.w(tag, msg, tr);
    }
  }

  public static void e(String tag, String msg) {
    android.util.Log.e(tag, msg);
  }

  public static void e(String tag, String msg, Throwable tr) {
    android.util.Log.e(tag, msg, tr);
  }
}
