/*
 * Writes error and warning messages to Android Log, tagging each with a fixed decoded prefix plus
 * the caller's tag; both methods do nothing while the static enabled flag keeps its default false.
 */
package com.vivo.baselib.common;

import android.util.Log;

import com.common.decrypt_string;

/**
 * Debug类：用来打印log
 */

public class DebugLog {
  private static boolean enabled;

  private static String buildTag(String subTag) {
    return decrypt_string.decrypt(new int[]{8904, 151, 158, 151}) + subTag;
  }

  public static void error(String tag, String string) {
    if (!enabled) return;

    Log.e(buildTag(tag), string);
  }

  public static void warn(String tag, String string) {
    if (!enabled) return;

    Log.w(buildTag(tag), string);
  }
}
