/*
 * Keeps a process-wide singleton that tracks a primary and a secondary host list, each with its
 * own failure counter. A failure counter triggers a report once it reaches one less than the size
 * of its list, and is then cleared. A throttle window is loaded lazily from the data cache. Checks
 * and refreshes are handed to gdtadv.getVresult with this instance. The secondary list is
 * package-visible so SafeHostnameVerifier can look up hostnames in it.
 */
package com.qq.e.comm.plugin.dns;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class HostSwitcher {
  private static final String logTag = NetworkDetector.class.getSimpleName();
  private static volatile HostSwitcher sInstance;
  /**
   * Package-private because SafeHostnameVerifier reads it directly.
   */
  final List<String> secondaryHosts = new ArrayList<>();
  private final AtomicBoolean checking = new AtomicBoolean(false);
  private final List<String> primaryHosts = new ArrayList<>();
  private final AtomicInteger primaryFailures = new AtomicInteger(0);
  private final AtomicInteger secondaryFailures = new AtomicInteger(0);

  private String currentHost;
  private volatile long lastCheckTime;
  private int resetCount = 0;
  private int attemptCount = 0;
  /**
   * -1 means the interval has not been read yet. The first call to isIntervalElapsed replaces it.
   */
  private int intervalMillis = -1;
  private int retryIndex;
  private final Runnable refreshTask = new Runnable() {
    @Override
    public void run() {
      refreshHosts();
    }
  };

  private HostSwitcher() {}

  public static HostSwitcher getInstance() {
    if (sInstance == null) {
      synchronized (HostSwitcher.class) {
        if (sInstance == null) {
          sInstance = new HostSwitcher();
        }
      }
    }
    return sInstance;
  }

  /**
   * Failures are ignored while the network is unavailable. errorType 0 counts against the primary
   * list, 1 against the secondary list, and any other value is dropped.
   */
  private void handleFailure(int errorType, int failureReason, Exception e) {
    Logger2.log(logTag, decrypt_string.decrypt(new int[]{13297, 131, 148, 128, 132, 148, 130, 133, 209, 148, 131, 131, 158, 131, 209}) + (e == null ? decrypt_string.decrypt(new int[]{63966}) : e));
    if (NetworkDetector.getInstance().isNetworkAvailable()) {
      int failureStatus = 0;
      if (errorType == 0) {
        int primaryCount = primaryFailures.incrementAndGet();
        // The threshold is the list size minus one. With 3 primary hosts the second failure
        // reports status 5 and resets the counter. With an empty or single-host list every failure
        // reports.
        if (primaryCount >= primaryHosts.size() - 1) {
          primaryFailures.set(0);
          failureStatus = 5;
        } else {
          return;
        }
      } else {
        if (errorType != 1) {
          return;
        }
        int secondaryCount = secondaryFailures.incrementAndGet();
        if (secondaryCount >= secondaryHosts.size() - 1) {
          secondaryFailures.set(0);
          failureStatus = 6;
        } else {
          return;
        }
      }
      DomainReporter.report(failureReason, failureStatus, null);
    }
  }

  private boolean isIntervalElapsed() {
    if (intervalMillis < 0) {
      // Read once and cached in milliseconds. The default of 10 seconds gives 10000.
      intervalMillis = 1000 * PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{64686, 198, 202, 220, 205, 202, 218}), 10);
    }
    // Uses elapsedRealtime, so changes to the wall clock do not affect the window.
    return SystemClock.elapsedRealtime() - lastCheckTime > intervalMillis;
  }

  private void refreshHosts() {
    gdtadv.getVresult(280, 0, this);
  }

  public void checkHost(String requestHost, boolean handleFailure) {
    gdtadv.getVresult(281, 0, this, requestHost, handleFailure);
  }
}
