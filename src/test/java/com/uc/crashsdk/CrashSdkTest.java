package com.uc.crashsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.uc.crashsdk.export.CrashSdk;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.util.FileCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class CrashSdkTest {
  private ReportServer server;
  private final List<String> events = new CopyOnWriteArrayList<>();

  private final ICrashClient client = new ICrashClient() {
    @Override public void onLogGenerated(File logFile, String logType) { events.add("log " + logType + " " + logFile.exists()); }
    @Override public void onClientProcessLogGenerated(String processName, File logFile, String logType) { events.add("other " + processName); }
    @Override public File onBeforeUploadLog(File logFile) { events.add("upload " + logFile.getName()); return logFile; }
    @Override public void onCrashRestarting(boolean defaultResumeBy) { events.add("restart " + defaultResumeBy); }
    @Override public void onAddCrashStats(String section, int key, int count) { events.add("stats " + key); }
    @Override public String onGetCallbackInfo(String section, boolean inexpensive) { return "level 3"; }
  };

  @Before
  public void setUp() throws Exception {
    // The SDK's package is instrumented (for its native layer), so its clock is Robolectric's:
    // start that at the real time. Activities of earlier tests are gone in a new process.
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    CrashSession.activityStates.clear();
    server = new ReportServer();
    CustomInfo info = new CustomInfo();
    info.mAppId = "game";
    info.mCrashLogUploadUrl = server.url() + "/upload";
    info.mCrashRateUploadUrl = server.url() + "/rate";
    info.mCrashRestartInterval = 3600;
    info.mEnableKillProcessAfterCrash = false;
    VersionInfo version = new VersionInfo();
    version.mVersion = "1.0";
    CrashSdk.init(RuntimeEnvironment.getApplication(), info, version, client);
  }

  @After
  public void tearDown() {
    server.close();
  }

  @Test
  public void initConfiguresAndMakesFolders() {
    assertTrue(new File(CrashConfig.getTagFilesPath()).isDirectory());
    assertEquals(server.url() + "/upload", CrashConfig.getCrashLogUploadUrl());
    assertEquals("1.0", CrashConfig.getVersion());
    assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith(CrashCore.class.getName()));
    assertTrue(CrashSdk.loadNative("crashsdk"));
    CrashSession.useNative = false;
  }

  @Test
  public void activitiesDriveForegroundAndExitState() {
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    assertTrue(CrashSession.isInBackground());
    assertFalse(CrashSession.isExitFlagSet());
    controller.pause().stop();
    assertFalse(CrashSession.isInBackground());
    controller.destroy();
    assertTrue(CrashSession.isExitFlagSet());
  }

  @Test
  public void javaCrashWritesLogCallsClientAndRestartsOncePerInterval() throws Exception {
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("again"));
    CrashSession.crashed = false;
    assertEquals("log java true", events.get(0));
    assertEquals("restart true", events.get(1));
    assertEquals("log java true", events.get(2));
    assertEquals(events.toString(), 3, events.size());
    File[] logs = new File(CrashConfig.getCrashLogsPath()).listFiles();
    assertNotNull(logs);
    // The crash is counted in the statistics file under the run's header.
    String stats = com.uc.crashsdk.util.SdkUtils.readFileToString(new File(CrashSession.getLastCrashPath()));
    assertTrue(stats.contains(CrashEnv.getHeaderInfo()));

    // Next start: the logs go to the upload server, zipped, and are deleted once sent. A
    // failing server gets a second try and the logs stay for the next start.
    server.answer("/upload", 500, "busy");
    assertEquals(0, CrashTasks.uploadLogs());
    assertEquals(2 * logs.length, server.requests().size());
    assertEquals(logs.length, new File(CrashConfig.getCrashLogsPath()).listFiles().length);
    server.answer("/upload", 200, "ok");
    server.requests().clear();
    assertEquals(logs.length, CrashTasks.uploadLogs());
    assertEquals(0, new File(CrashConfig.getCrashLogsPath()).listFiles().length);
    assertEquals("/upload", server.requests().get(0).path);
    assertEquals("POST", server.requests().get(0).method);
  }

  @Test
  public void refusedLicenceSwitchesSdkOff() {
    String refused = decrypt_string.decrypt(new int[]{21315, 113});
    String separator = decrypt_string.decrypt(new int[]{44856, 24});
    String cache = CrashSession.getFileDirPath();
    try {
      // What an earlier check left after the licence server refused.
      FileCodec.writeEncodedFile(cache, refused + separator + System.currentTimeMillis() + separator + 1);
      assertFalse(CrashSdk.isEnabled());
      assertTrue(CrashEnv.isLifecycleTrackingDisabled());
      Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
      assertFalse(CrashSession.isInBackground());
    } finally {
      new File(cache).delete();
    }
    assertTrue(CrashSdk.isEnabled());
  }

  @Test
  public void configRulesCheckAndCountChanges() {
    CustomInfo bad = new CustomInfo();
    bad.mZippedLogExtension = decrypt_string.decrypt(new int[]{6910, 208, 138, 147, 142});
    try {
      CrashConfig.updateCustomInfo(bad);
      throw new AssertionError("extension accepted");
    } catch (IllegalArgumentException expected) {
      // refused
    }
    android.os.Bundle extras = new android.os.Bundle();
    extras.putLong("mCrashRestartInterval", 5L);
    try {
      CrashConfig.mergeCustomInfo(null, extras);
      throw new AssertionError("long put in an int field");
    } catch (IllegalArgumentException expected) {
      // refused
    }
    extras.putInt("mCrashRestartInterval", 5);
    extras.putString("mUserId", "p1");
    CustomInfo merged = CrashConfig.mergeCustomInfo(null, extras);
    assertEquals(5, merged.mCrashRestartInterval);
    assertEquals(2, CrashConfig.updateCustomInfo(merged));
    assertEquals("p1", CrashConfig.getUserId());
    assertEquals(0, CrashConfig.updateCustomInfo(merged));
  }
}
