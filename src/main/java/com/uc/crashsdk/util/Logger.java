/*
 * Wraps Android logging in two groups. debug, warn, info and error print only when
 * CrashConfig.isDebug() is true. logInfo, logWarn and logError always log, through
 * JNIBridge.nativeLog when CrashSession.useNative is set and through android.util.Log otherwise.
 */
package com.uc.crashsdk.util;

import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashSession;
import com.uc.crashsdk.JNIBridge;

public final class Logger {
  public static void debug(String msg) {
    if (CrashConfig.isDebug()) {
      Log.d(decrypt_string.decrypt(new int[]{62825, 10, 27, 8, 26, 1, 26, 13, 2}), msg);
    }
  }

  public static void warn(String msg) {
    if (CrashConfig.isDebug()) {
      Log.w(decrypt_string.decrypt(new int[]{1559, 116, 101, 118, 100, 127, 100, 115, 124}), msg);
    }
  }

  public static void warn(String tag, String msg) {
    if (CrashConfig.isDebug()) {
      Log.w(tag, msg);
    }
  }

  public static void info(String tag, String msg) {
    if (CrashConfig.isDebug()) {
      Log.i(tag, msg);
    }
  }

  public static void error(String tag, String msg, Throwable tr) {
    if (CrashConfig.isDebug()) {
      if (tr == null) {
        Log.e(tag, msg);
      } else {
        Log.e(tag, msg, tr);
      }
    }
  }

  public static void logInfo(String tag, String msg) {
    if (CrashSession.useNative) {
      // 4, 5 and 6 match the android.util.Log INFO, WARN and ERROR priorities, so native output
      // keeps the same level.
      JNIBridge.nativeLog(4, tag, msg);
    } else {
      Log.i(tag, msg);
    }
  }

  public static void logWarn(String tag, String msg) {
    if (CrashSession.useNative) {
      JNIBridge.nativeLog(5, tag, msg);
    } else {
      Log.w(tag, msg);
    }
  }

  public static void logError(String tag, String msg) {
    if (CrashSession.useNative) {
      JNIBridge.nativeLog(6, tag, msg);
    } else {
      Log.e(tag, msg);
    }
  }
}
