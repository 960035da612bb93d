package com.uc.crashsdk.export;

import android.content.Context;

import com.uc.crashsdk.CrashCore;
import com.uc.crashsdk.util.SdkCheck;

/**
 * The crash SDK's entry for the host app: init once from Application.onCreate.
 */
public final class CrashSdk {
  private CrashSdk() {
  }

  /**
   * Configures the SDK (CrashConfig.init: settings and folders), catches Java crashes, and follows
   * the app's activities to track the session.
   */
  public static void init(Context context, CustomInfo customInfo, VersionInfo versionInfo, ICrashClient client) {
    CrashCore.start(context, customInfo, versionInfo, client);
  }

  /** Loads the native crash library; false when it can't be loaded. */
  public static boolean loadNative(String libraryName) {
    return CrashCore.startNative(libraryName);
  }

  /** False once the licence check has switched the SDK off. */
  public static boolean isEnabled() {
    return SdkCheck.isEnabled();
  }
}
