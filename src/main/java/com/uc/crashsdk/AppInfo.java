package com.uc.crashsdk;

import android.content.Context;
import android.os.Build;

import com.uc.crashsdk.util.DispatchTask;
import com.uc.crashsdk.util.HandlerPool;
import com.uc.crashsdk.util.SdkUtils;

/**
 * Facts about the app and device that go into crash logs, the native layer and the licence
 * request. Task 201 refreshes them every CustomInfo.mInfoUpdateInterval seconds.
 */
public class AppInfo {
  public static String brand = String.valueOf(Build.BRAND);
  public static String model = String.valueOf(Build.MODEL);
  public static String packageName;
  public static String sBusinessInfo;
  public static String sCustomInfo;
  public static String sCallbackInfo;
  public static String sDumpInfo;
  public static volatile String sExtraInfo;
  private static String sAppVersion;
  private static volatile boolean sReportEnabled = true;

  static void init(Context context) {
    packageName = context.getPackageName();
  }

  public static String getAppVersion() {
    if (sAppVersion == null) {
      try {
        Context context = SdkUtils.getAppContext();
        sAppVersion = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionName);
      } catch (Throwable e) {
        SdkUtils.logException(e);
        return "";
      }
    }
    return sAppVersion;
  }

  public static String getVersion() {
    return CrashConfig.getVersion();
  }

  public static String getCpuInfo() {
    return String.join(",", Build.SUPPORTED_ABIS);
  }

  /** The last four bytes of the licence request key. */
  public static byte[] getKeyBytes() {
    int h = String.valueOf(packageName).hashCode();
    return new byte[]{(byte) h, (byte) (h >> 8), (byte) (h >> 16), (byte) (h >> 24)};
  }

  public static void prepareBusinessInfo() {
    sBusinessInfo = "appId: " + CrashConfig.getAppId() + "\nversion: " + CrashConfig.getVersion()
        + "\nbuildId: " + CrashConfig.getBuildId() + "\nprocess: " + CrashEnv.getProcessName() + "\n";
  }

  public static void prepareCustomInfo() {
    sCustomInfo = "channel: " + CrashConfig.getChannel() + "\nuserId: " + CrashConfig.getUserId() + "\n";
  }

  public static void prepareCallbackInfo() {
    sCallbackInfo = CrashCallbacks.dispatchGetCallbackInfo(null, true);
  }

  public static void prepareDumpInfo() {
    sDumpInfo = "device: " + CrashEnv.getDeviceInfo() + "\nabi: " + getCpuInfo() + "\nandroid: "
        + Build.VERSION.RELEASE + "\nforeground: " + CrashSession.isInBackground() + "\n";
  }

  public static void setReportEnabled(boolean enabled) {
    sReportEnabled = enabled;
  }

  public static void startInfoUpdate(boolean now) {
    int interval = CrashConfig.getInfoUpdateInterval();
    if (interval > 0) {
      HandlerPool.postDelayed(0, new DispatchTask(201), now ? 0L : interval * 1000L);
    }
  }

  public static void handleTask(int code) {
    if (code == 201) {
      prepareBusinessInfo();
      prepareCustomInfo();
      prepareDumpInfo();
      if (CrashSession.useNative) {
        JNIBridge.set(113, sBusinessInfo);
      }
      startInfoUpdate(false);
    }
  }
}
