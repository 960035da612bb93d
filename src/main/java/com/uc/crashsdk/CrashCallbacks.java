/*
 * Fans crash SDK events out to one registered ICrashClient and to four lists of Bundle callbacks,
 * one list per event kind: logs from this process, logs from other processes, restarts and stats.
 * Callers register through the add methods. These create each list lazily under a shared lock and
 * then guard additions with the list's own monitor. The dispatch methods lock that same list while
 * iterating, so adds and dispatches on one list never interleave. Each dispatch calls the client
 * first, then every callback in registration order, each with a fresh Bundle; callback exceptions
 * are logged rather than propagated.
 */
package com.uc.crashsdk;

import android.os.Bundle;
import android.webkit.ValueCallback;

import com.common.decrypt_string;
import com.uc.crashsdk.util.Logger;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.util.SdkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CrashCallbacks {
  /**
   * The single client that receives every event. It stays null until setCrashClient is called;
   * while it is null only the callback lists are notified, and dispatchGetCallbackInfo returns its
   * built-in default.
   */
  private static ICrashClient crashClient;
  /**
   * Cap applied to each list separately: with 3, the fourth add to any one list returns false and
   * leaves that list unchanged.
   */
  private static int maxCallbacks = 3;
  /**
   * Volatile so that the double-checked creation in the add methods publishes a fully built list.
   * Each list also serves as its own lock for adds and dispatches.
   */
  private static volatile List<ValueCallback<Bundle>> selfProcessCallbacks;
  private static volatile List<ValueCallback<Bundle>> otherProcessCallbacks;
  private static volatile List<ValueCallback<Bundle>> restartCallbacks;
  private static volatile List<ValueCallback<Bundle>> statsCallbacks;
  /**
   * Guards only the lazy creation of the four lists, not their contents.
   */
  private static final Object callbackLock = new Object();

  public static void setCrashClient(ICrashClient client) {
    crashClient = client;
  }

  /**
   * Reports a generated log file. An empty path logs an error and notifies nobody. Otherwise the
   * process name decides whether this is the current process's log or another process's log, and
   * that choice selects both the client method and the callback list.
   */
  public static void dispatchLogGenerated(String logPath, String processName, String logType) {
    if (SdkUtils.isEmpty(logPath)) {
      String msg = decrypt_string.decrypt(new int[]{7166, 145, 144, 178, 145, 153, 185, 155, 144, 155, 140, 159, 138, 155, 154, 222, 152, 151, 146, 155, 222, 144, 159, 147, 155, 222, 151, 141, 222, 144, 139, 146, 146, 223});
      Logger.error(decrypt_string.decrypt(new int[]{10298, 89, 72, 91, 73, 82, 73, 94, 81}), msg, null);
    } else {
      // A processName that differs from the current one, including null, is handled as another
      // process.
      boolean isSelfProcess = CrashEnv.getProcessName().equals(processName);
      if (crashClient != null) {
        File logFile = new File(logPath);

        // A client failure is only logged, so the callbacks below still run.
        try {
          if (isSelfProcess) {
            crashClient.onLogGenerated(logFile, logType);
          } else {
            crashClient.onClientProcessLogGenerated(processName, logFile, logType);
          }
        } catch (Throwable e) {
          SdkUtils.logException(e);
        }
      }

      // Picks the list that matches the origin process. A list that was never added to stays null
      // and is skipped.
      List<ValueCallback<Bundle>> callbacks = selfProcessCallbacks;
      if (!isSelfProcess) {
        callbacks = otherProcessCallbacks;
      }

      if (callbacks != null) {
        synchronized (callbacks) {
          for (final ValueCallback<Bundle> originalCallback : callbacks) {
                try {
                  // A new Bundle per callback, so a callback that changes its Bundle cannot affect
                  // the next one.
                  Bundle bundle = new Bundle();
                  String keyPath = decrypt_string.decrypt(new int[]{65390, 8, 7, 2, 11, 62, 15, 26, 6, 32, 15, 3, 11});
                  bundle.putString(keyPath, logPath);
                  // The process name is put in the Bundle only for logs from other processes.
                  if (!isSelfProcess) {
                      String keyProcessName = decrypt_string.decrypt(new int[]{409, 233, 235, 246, 250, 252, 234, 234, 215, 248, 244, 252});
                      bundle.putString(keyProcessName, processName);
                  }

                  String keyLogType = decrypt_string.decrypt(new int[]{27305, 197, 198, 206, 253, 208, 217, 204});
                  bundle.putString(keyLogType, logType);
                  originalCallback.onReceiveValue(bundle);
                } catch (Throwable e) {
                  SdkUtils.logException(e);
                }
          }
        }
      }
    }
  }

  /**
   * Lets the client substitute the file to upload. Without a client, or when the client throws,
   * the original file is returned. Whatever the client returns, including null, is passed through
   * unchanged.
   */
  public static File dispatchBeforeUploadLog(File logFile) {
    File processLogFile = logFile;
    if (crashClient != null) {
      try {
        processLogFile = crashClient.onBeforeUploadLog(logFile);
      } catch (Throwable e) {
        processLogFile = logFile;
        SdkUtils.logException(e);
      }
    }

    return processLogFile;
  }

  /**
   * Notifies the client, then each restart callback with a Bundle that carries defaultResumeBy as
   * a boolean.
   */
  public static void dispatchCrashRestarting(boolean defaultResumeBy) {
    if (crashClient != null) {
      try {
        crashClient.onCrashRestarting(defaultResumeBy);
      } catch (Throwable e) {
        SdkUtils.logException(e);
      }
    }

    if (restartCallbacks != null) {
      synchronized (restartCallbacks) {
        for (final ValueCallback<Bundle> originalCallback : restartCallbacks) {
              try {
                Bundle bundle = new Bundle();
                String keyDefaultResumeBy = decrypt_string.decrypt(new int[]{9768, 65, 91, 98, 73, 94, 73});
                bundle.putBoolean(keyDefaultResumeBy, defaultResumeBy);
                originalCallback.onReceiveValue(bundle);
              } catch (Throwable e) {
                SdkUtils.logException(e);
              }
        }
      }
    }
  }

  /**
   * The client call has no try/catch, so anything it throws propagates to the caller before any
   * stats callback runs.
   */
  public static void dispatchAddCrashStats(String section, int intValue, int senderLog) {
    if (crashClient != null) {
      crashClient.onAddCrashStats(section, intValue, senderLog);
    }

    if (statsCallbacks != null) {
      synchronized (statsCallbacks) {
        for (final ValueCallback<Bundle> originalCallback : statsCallbacks) {
                  try {
                      // Each callback gets the section string and both integers under separate
                      // keys.
                      Bundle bundle = new Bundle();
                      String keySection = decrypt_string.decrypt(new int[]{65401, 9, 11, 22, 26, 28, 10, 10, 55, 24, 20, 28});
                      bundle.putString(keySection, section);
                      String keyIntValue = decrypt_string.decrypt(new int[]{49119, 180, 186, 166});
                      bundle.putInt(keyIntValue, intValue);
                      String keySenderLog = decrypt_string.decrypt(new int[]{47494, 229, 233, 243, 232, 242});
                      bundle.putInt(keySenderLog, senderLog);
                      originalCallback.onReceiveValue(bundle);
                  } catch (Throwable e) {
                      SdkUtils.logException(e);
                  }
        }
      }
    }

  }

  /**
   * Returns the client's answer, or a fixed decrypted default when no client is set.
   */
  public static String dispatchGetCallbackInfo(String section, boolean inexpensive) {
    return crashClient != null ? crashClient.onGetCallbackInfo(section, inexpensive) : decrypt_string.decrypt(new int[]{17023});
  }

  /**
   * Registers a callback for this process's log events and returns false once the list already
   * holds maxCallbacks entries. Duplicates are not checked, so the same callback can take several
   * slots.
   */
  public static boolean addSelfProcessCallback(ValueCallback<Bundle> callback) {
    // Double-checked creation: the second null test inside callbackLock stops two threads from
    // each installing a list and losing one thread's additions.
    if (selfProcessCallbacks == null) {
      synchronized (callbackLock) {
        if (selfProcessCallbacks == null) {
          selfProcessCallbacks = new ArrayList<>();
        }
      }
    }

    synchronized (selfProcessCallbacks) {
      if (selfProcessCallbacks.size() >= maxCallbacks) {
        return false;
      }

      selfProcessCallbacks.add(callback);
      return true;
    }
  }

  /**
   * Same pattern as addSelfProcessCallback, for logs produced by other processes.
   */
  public static boolean addOtherProcessCallback(ValueCallback<Bundle> callback) {
    if (otherProcessCallbacks == null) {
      synchronized (callbackLock) {
        if (otherProcessCallbacks == null) {
          otherProcessCallbacks = new ArrayList<>();
        }
      }
    }

    synchronized (otherProcessCallbacks) {
      if (otherProcessCallbacks.size() >= maxCallbacks) {
        return false;
      }

      otherProcessCallbacks.add(callback);
      return true;
    }
  }

  /**
   * Same pattern, for the restart notifications sent by dispatchCrashRestarting.
   */
  public static boolean addRestartCallback(ValueCallback<Bundle> callback) {
    if (restartCallbacks == null) {
      synchronized (callbackLock) {
        if (restartCallbacks == null) {
          restartCallbacks = new ArrayList<>();
        }
      }
    }

    synchronized (restartCallbacks) {
      if (restartCallbacks.size() >= maxCallbacks) {
        return false;
      }

      restartCallbacks.add(callback);
      return true;
    }
  }

  /**
   * Same pattern, for the stats sent by dispatchAddCrashStats.
   */
  public static boolean addStatsCallback(ValueCallback<Bundle> callback) {
    if (statsCallbacks == null) {
      synchronized (callbackLock) {
        if (statsCallbacks == null) {
          statsCallbacks = new ArrayList<>();
        }
      }
    }

    synchronized (statsCallbacks) {
      if (statsCallbacks.size() >= maxCallbacks) {
        return false;
      }

      statsCallbacks.add(callback);
      return true;
    }
  }
}
