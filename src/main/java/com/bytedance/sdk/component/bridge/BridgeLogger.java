/*
 * Writes to android.util.Log, and throws check failures, only while a static debug flag is on;
 * when the flag is off, every method here returns without effect. The flag is shared by all
 * callers and is set through setDebug, as BridgeDispatcher's constructor does. The warn and error
 * forms that take a Throwable write two entries: the message with the throwable, then a prefixed
 * line holding the full stack trace text from Log.getStackTraceString.
 */
package com.bytedance.sdk.component.bridge;

import android.util.Log;

import com.common.decrypt_string;

class BridgeLogger {
  /**
   * Starts false, so nothing is logged or thrown until setDebug(true) runs.
   */
  private static boolean debug = false;


  static void setDebug(boolean _debug) {
    debug = _debug;
  }


  static void info(String message) {
    if (debug) {
      Log.i(decrypt_string.decrypt(new int[]{59797, 223, 230, 215, 231, 252, 241, 242, 240, 167}), message);
    }
  }


  static void info(String message, Throwable t) {
    if (debug) {
      Log.i(decrypt_string.decrypt(new int[]{59797, 223, 230, 215, 231, 252, 241, 242, 240, 167}), message, t);
    }
  }


  static void warn(String message) {
    if (debug) {
      Log.w(decrypt_string.decrypt(new int[]{40143, 133, 188, 141, 189, 166, 171, 168, 170, 253}), message);
    }
  }


  static void warn(String message, Throwable t) {
    if (debug) {
      String TAG = decrypt_string.decrypt(new int[]{2748, 246, 207, 254, 206, 213, 216, 219, 217, 142});
      Log.w(TAG, message, t);
      Log.w(TAG, decrypt_string.decrypt(new int[]{60767, 12, 43, 62, 60, 52, 43, 45, 62, 60, 58, 101, 127}) + Log.getStackTraceString(t));
    }
  }


  static void error(String message, Throwable t) {
    if (debug) {
      String TAG = decrypt_string.decrypt(new int[]{55223, 253, 196, 245, 197, 222, 211, 208, 210, 133});
      Log.e(TAG, message, t);
      Log.e(TAG, decrypt_string.decrypt(new int[]{27935, 76, 107, 126, 124, 116, 107, 109, 126, 124, 122, 37, 63}) + Log.getStackTraceString(t));
    }
  }

  /**
   * Throws the exception only when debug mode is on.
   */
  static void rethrowIfDebug(RuntimeException ex) {
    // With debug off the exception is dropped and the caller carries on, as JsonCodec.checkJson
    // does after a bad marker, so a failed check stops execution only in debug mode.
    if (debug) {
      throw ex;
    }
  }
}
