package com.uc.crashsdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.util.DispatchTask;
import com.uc.crashsdk.util.HandlerPool;
import com.uc.crashsdk.util.SdkUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Starts the crash SDK (CrashSdk.init) and handles Java crashes: the log is written under a file
 * lock, counted for the crash statistics, handed to the ICrashClient, and a relaunch is scheduled
 * at most once per CustomInfo.mCrashRestartInterval.
 */
public class CrashCore {
  /** System property giving the debug level (0 to 3) that CrashConfig.applyDefaults reads. */
  public static final String DEBUG_LEVEL_PROPERTY = "crashsdk.debug.level";

  private static final Object sLogLock = new Object();
  private static volatile String sLogHeader = "";
  private static Thread.UncaughtExceptionHandler sDefaultHandler;
  private static BroadcastReceiver sBatteryReceiver;
  private static volatile int sBatteryLevel = -1;

  public static void start(Context context, CustomInfo customInfo, VersionInfo versionInfo, ICrashClient client) {
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    SdkUtils.init(app);
    AppInfo.init(app);
    CrashConfig.init(customInfo, versionInfo);
    CrashCallbacks.setCrashClient(client);
    refreshLogHeader();
    if (CrashSession.isSystemUid()) {
      return;
    }
    CrashSession.scheduleRelaunch();
    if (!CrashConfig.isOmitJavaCrash()) {
      installJavaHandler();
    }
    if (app instanceof Application) {
      CrashSession.registerLifecycle(app);
    }
    AppInfo.startInfoUpdate(true);
  }

  /**
   * Loads the native crash library and hands it every setting; from then on state files, locks
   * and logs go through JNIBridge.
   */
  public static boolean startNative(String libraryName) {
    try {
      System.loadLibrary(libraryName);
    } catch (Throwable e) {
      SdkUtils.logException(e);
      return false;
    }
    CrashSession.useNative = true;
    CrashConfig.syncAllToNative();
    CrashConfig.syncNativeSettings();
    CrashSession.markNativeStarted();
    CrashConfig.syncNativeFlags();
    return true;
  }

  private static synchronized void installJavaHandler() {
    Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
    if (current instanceof JavaCrashHandler) {
      return;
    }
    sDefaultHandler = current;
    Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler());
  }

  private static final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
      onJavaCrash(thread, e);
      if (CrashConfig.shouldCallJavaDefaultHandler() && sDefaultHandler != null) {
        sDefaultHandler.uncaughtException(thread, e);
      } else if (CrashConfig.isEnableKillProcessAfterCrash()) {
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    }
  }

  /** Writes the log of a Java crash and returns its path, or null when nothing was written. */
  static String onJavaCrash(Thread thread, Throwable e) {
    CrashSession.crashed = true;
    try {
      File dir = new File(CrashConfig.getCrashLogsPath());
      if (!dir.isDirectory() && !dir.mkdirs()) {
        return null;
      }
      String name = CrashConfig.getJavaCrashLogFileName();
      String path = CrashConfig.getCrashLogsPath() + (SdkUtils.isEmpty(name) ? "java" : name) + "_"
          + System.currentTimeMillis() + ".log";
      StringWriter trace = new StringWriter();
      e.printStackTrace(new PrintWriter(trace));
      String text = sLogHeader + "thread: " + thread.getName() + "\nbattery: " + sBatteryLevel + "\n"
          + CrashCallbacks.dispatchGetCallbackInfo("java", false) + "\n" + trace;
      if (!CrashSession.lockAndRun(sLogLock, path, new DispatchTask(451, new Object[]{path, text}))) {
        return null;
      }
      CrashFileStore.recordError(CrashSession.isInBackground() ? 3 : 4);
      CrashCallbacks.dispatchLogGenerated(path, CrashEnv.getProcessName(), "java");
      CrashSession.checkCrashTimestamp(SdkUtils.getAppContext());
      return path;
    } catch (Throwable t) {
      SdkUtils.logExceptionAlways(t);
      return null;
    }
  }

  public static long getDebugLevel() {
    return Long.getLong(DEBUG_LEVEL_PROPERTY, 0L);
  }

  public static String getRomInfo() {
    return Build.DISPLAY;
  }

  public static void onInternationalChanged() {
    CrashEnv.setRemoteValue(null);
  }

  public static void refreshLogHeader() {
    AppInfo.prepareBusinessInfo();
    AppInfo.prepareCustomInfo();
    AppInfo.prepareDumpInfo();
    sLogHeader = AppInfo.sBusinessInfo + AppInfo.sCustomInfo + AppInfo.sDumpInfo;
  }

  public static boolean shouldDumpSdkBuildId() {
    return getDebugLevel() >= 3;
  }

  public static void startStatReport() {
    HandlerPool.post(1, () -> CrashFileStore.checkAndReport(false));
  }

  /** Follows the battery level while in the foreground when CustomInfo.mMonitorBattery is set. */
  public static synchronized void updateBatteryMonitor(boolean foreground) {
    Context context = SdkUtils.getAppContext();
    if (context == null) {
      return;
    }
    boolean wanted = foreground && CrashConfig.isMonitorBattery();
    if (wanted && sBatteryReceiver == null) {
      sBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
          sBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }
      };
      context.registerReceiver(sBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    } else if (!wanted && sBatteryReceiver != null) {
      try {
        context.unregisterReceiver(sBatteryReceiver);
      } catch (Throwable t) {
        SdkUtils.logException(t);
      }
      sBatteryReceiver = null;
    }
  }
}
