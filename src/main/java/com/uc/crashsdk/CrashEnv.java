package com.uc.crashsdk;

import android.app.Application;
import android.os.Build;

import com.uc.crashsdk.util.DispatchTask;
import com.uc.crashsdk.util.HandlerPool;
import com.uc.crashsdk.util.SdkCheck;
import com.uc.crashsdk.util.SdkUtils;

import java.io.File;

/**
 * Process facts and the switches that keep the SDK quiet: before CrashSdk.init, while a crash is
 * handled, and once the licence check has turned the SDK off. Tasks 401 and 451 run here.
 */
public class CrashEnv {
  private static String sProcessName;
  private static volatile String sRemoteUploadUrl;
  private static volatile String sRemoteOption;

  public static String getProcessName() {
    if (sProcessName == null) {
      String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
      if (SdkUtils.isEmpty(name)) {
        name = SdkUtils.readFileToString(new File("/proc/self/cmdline"));
        name = name == null ? "" : name.trim();
      }
      sProcessName = name;
    }
    return sProcessName;
  }

  public static String getDeviceInfo() {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }

  /** Names the run that the crash statistics file counts for. */
  public static String getHeaderInfo() {
    return CrashConfig.getVersion() + "_" + CrashConfig.getSubVersion() + "_" + CrashConfig.getBuildId();
  }

  /** First time in the foreground: statistics of the last runs, pending logs, licence check. */
  public static void initEngines() {
    HandlerPool.post(1, new DispatchTask(401));
  }

  public static void handleTask(int code, Object[] args) {
    if (code == 401) {
      CrashFileStore.checkAndReport(true);
      CrashTasks.runTask(101);
      if (CrashSession.isMainProcess()) {
        scheduleCheck();
      }
    }
  }

  /** Task 451 writes a crash log (args: path, text) while CrashSession.lockAndRun holds its lock. */
  public static boolean handleTaskResult(int code, Object[] args) {
    if (code == 451) {
      return SdkUtils.writeString(new File((String) args[0]), (String) args[1]);
    }
    return false;
  }

  public static boolean isActive() {
    return CrashSession.crashed;
  }

  public static boolean isLifecycleTrackingDisabled() {
    return !SdkCheck.isEnabled();
  }

  /** Not set up yet. */
  public static boolean isRestricted() {
    return SdkUtils.getAppContext() == null;
  }

  /** Not set up yet, or switched off by the licence check. */
  public static boolean isRestrictedAlt() {
    return isRestricted() || !SdkCheck.isEnabled();
  }

  public static void notifyForeground(boolean foreground) {
    CrashCore.updateBatteryMonitor(foreground);
  }

  public static void prepare() {
    CrashSession.ensureMainDir();
  }

  public static void scheduleCheck() {
    SdkCheck.scheduleCheck();
  }

  /** A log upload address handed out by the licence server. */
  public static void setRemoteValue(String url) {
    sRemoteUploadUrl = url;
  }

  public static void setRemoteOption(String option) {
    sRemoteOption = option;
  }

  static String getUploadUrl() {
    String url = sRemoteUploadUrl;
    return SdkUtils.isEmpty(url) ? CrashConfig.getCrashLogUploadUrl() : url;
  }
}
