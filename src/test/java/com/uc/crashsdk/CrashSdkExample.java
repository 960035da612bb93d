package com.uc.crashsdk;

import android.app.Activity;
import android.os.SystemClock;

import com.uc.crashsdk.export.CrashSdk;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.ReportServer;

/**
 * Calls the crash SDK's entry as a host app would, with the report servers on the loopback
 * stand-in. Not part of the test suite; run it with
 * mvn -q test -Dtest=CrashSdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class CrashSdkExample {

  @Test
  public void run() throws Exception {
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    try (ReportServer server = new ReportServer()) {
      CustomInfo info = new CustomInfo();
      info.mAppId = "chase";
      info.mCrashLogUploadUrl = server.url() + "/upload";
      info.mCrashRateUploadUrl = server.url() + "/rate";
      info.mCrashRestartInterval = 600;
      info.mEnableKillProcessAfterCrash = false;
      VersionInfo version = new VersionInfo();
      version.mVersion = "1.0";
      CrashSdk.init(RuntimeEnvironment.getApplication(), info, version, new ICrashClient() {
        @Override public void onLogGenerated(File logFile, String logType) { System.out.println("crash log: " + logFile); }
        @Override public void onClientProcessLogGenerated(String processName, File logFile, String logType) { }
        @Override public File onBeforeUploadLog(File logFile) { System.out.println("uploading " + logFile.getName()); return logFile; }
        @Override public void onCrashRestarting(boolean defaultResumeBy) { System.out.println("relaunch asked"); }
        @Override public void onAddCrashStats(String section, int key, int count) { System.out.println("stats " + key + "=" + count); }
        @Override public String onGetCallbackInfo(String section, boolean inexpensive) { return "scene: race"; }
      });
      System.out.println("enabled: " + CrashSdk.isEnabled());
      Robolectric.buildActivity(Activity.class).setup();
      System.out.println("foreground: " + CrashSession.isInBackground());
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
      System.out.println("uploaded logs: " + CrashTasks.uploadLogs());
      for (ReportServer.Request r : server.requests()) {
        System.out.println("server got " + r.method + " " + r.path + " (" + r.body.length + " bytes)");
      }
    }
  }
}
