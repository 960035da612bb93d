package com.uc.crashsdk.export;

import java.io.File;

/**
 * Implemented by the host app and handed to CrashSdk.init; CrashCallbacks calls it.
 */
public interface ICrashClient {
  /** A crash log of this process was written. */
  void onLogGenerated(File logFile, String logType);

  /** A crash log of another process of the app was written. */
  void onClientProcessLogGenerated(String processName, File logFile, String logType);

  /** Returns the file to upload in place of logFile (or logFile itself). */
  File onBeforeUploadLog(File logFile);

  /** The app is about to be relaunched after a crash. */
  void onCrashRestarting(boolean defaultResumeBy);

  /** Crash statistics of an earlier run, reported at the next start. */
  void onAddCrashStats(String section, int key, int count);

  /** Extra text for a crash log section. */
  String onGetCallbackInfo(String section, boolean inexpensive);
}
