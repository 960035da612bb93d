/*
 * Sends timing reports for ad loads, keyed by request URL. reportStart stores a start time in a
 * shared static map, reports the start and posts a TimeoutTask after the configured delay.
 * reportExpired and reportCanceled report and then drop the stored entry, while reportFailure and
 * reportResult report without removing it. Each report carries the URL, the delay and the current
 * time, plus the start time and elapsed milliseconds when a start is stored. Every entry point
 * returns at once when the delay is not positive or params is null, and skips empty URLs.
 */
package com.qq.e.comm.plugin.adload;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.concurrent.ConcurrentHashMap;

public class ReportTracker {

  /**
   * Start time for each URL, written by reportStart and read later by TimeoutTask and
   * createTimingData. A ConcurrentHashMap allows those accesses from different threads.
   */
  private static final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<String, Long>();
  /**
   * Read once, when the class loads, from the plugin data cache with a default of 0. The value is
   * both the delay passed to ThreadUtil.postDelayed and the on/off switch checked by isDisabled.
   */
  private static final int reportDelay = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[] { 38813, 239, 235, 243, 254, 255, 233 }), 0);

  static void reportExpired(AdParams params, AdType adType) {
    if (isDisabled() || params == null) {
      return;
    }
    String url = params.getUrl();
    if (!TextUtils.isEmpty(url)) {
      ReportManager.report(1407053, createAdInfo(adType), 0, 0, createTimingData(url));
      startTimes.remove(url);
    }
  }

  static void reportFailure(AdParams params, AdType adType, int code) {
    if (isDisabled() || params == null) {
      return;
    }
    String url = params.getUrl();
    if (!TextUtils.isEmpty(url)) {
      // Unlike the expired and canceled reports, the entry stays in the map, so a pending
      // TimeoutTask still reports afterwards.
      ReportManager.report(1407054, createAdInfo(adType), 0, code, createTimingData(url));
    }
  }

  private static ReportParams createAdInfo(AdType adType) {
    ReportParams reportParams = new ReportParams();
    reportParams.setAdType(adType);
    return reportParams;
  }

  private static ReportExtras createTimingData(String url) {
    ReportExtras data = new ReportExtras();
    data.put(decrypt_string.decrypt(new int[] { 49265, 5, 26 }), url);
    data.put(decrypt_string.decrypt(new int[] { 34870, 90, 95, 91, 95, 66 }), reportDelay);

    long now = System.currentTimeMillis();
    data.put(decrypt_string.decrypt(new int[] { 43275, 127, 102 }), now);
    // There is no start time when reportStart never ran for this URL, or when reportExpired or
    // reportCanceled already removed it.
    Long startTime = startTimes.get(url);
    if (startTime != null) {
      data.put(decrypt_string.decrypt(new int[] { 9037, 62, 57, 32 }), startTime);
      // For example, a start stored at 1000 with now at 1250 gives an elapsed value of 250.
      data.put(decrypt_string.decrypt(new int[] { 35040, 147, 148, 141, 132 }), now - startTime);
    }
    return data;
  }

  static void reportStart(AdParams params, AdType adType) {
    if (isDisabled() || params == null) {
      return;
    }
    String url = params.getUrl();
    if (!TextUtils.isEmpty(url)) {
      // A URL already in the map means an earlier load was neither expired nor canceled. Event
      // 1407056 is reported before the put, so that report still shows the old start time.
      if (startTimes.containsKey(url)) {
        ReportManager.report(1407056, createAdInfo(adType), 0, 0, createTimingData(url));
      }
      // Stored before the 1407051 report, so that report includes this start time and an elapsed
      // value near zero.
      startTimes.put(url, System.currentTimeMillis());
      ReportManager.report(1407051, createAdInfo(adType), 0, 0, createTimingData(url));
      // Each start posts its own task. When it runs after reportDelay, it reports 1407050 only if
      // the URL is still in the map.
      ThreadUtil.postDelayed(new TimeoutTask(url, adType), reportDelay);
    }
  }

  static void reportResult(AdParams params, AdType adType, int result) {
    if (isDisabled() || params == null) {
      return;
    }
    String url = params.getUrl();
    if (!TextUtils.isEmpty(url)) {
      ReportManager.report(1407055, createAdInfo(adType), result, 0, createTimingData(url));
    }
  }

  // A non-positive configured delay turns this reporting off.
  private static boolean isDisabled() {
    return reportDelay <= 0;
  }

  static void reportCanceled(AdParams params, AdType adType) {
    if (isDisabled() || params == null) {
      return;
    }
    String url = params.getUrl();
    if (!TextUtils.isEmpty(url)) {
      ReportManager.report(1407052, createAdInfo(adType), 0, 0, createTimingData(url));
      startTimes.remove(url);
    }
  }

  // Reports a load that is still tracked once the delay has passed.
  private static class TimeoutTask implements Runnable {

    /**
     * The request URL, used to look up the stored start time.
     */
    private final String key;
    private final AdType adInfo;

    TimeoutTask(String key, AdType adInfo) {
      this.key = key;
      this.adInfo = adInfo;
    }

    @Override
    public void run() {
      // The entry is not removed here, so a later expired or canceled report still sees the start
      // time.
      if (startTimes.containsKey(key)) {
        ReportManager.report(1407050, ReportTracker.createAdInfo(adInfo), 0, 0, ReportTracker.createTimingData(key));
      }
    }
  }
}
