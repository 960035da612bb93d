/*
 * Keeps a process-wide singleton that turns a JSON host config from the plugin data cache into a
 * host list, and rewrites request URLs whose prefix is fixed so they use a configured host.
 * getHostList parses the cached config into configJson. getConfigValue, buildUrl,
 * isSupportedScheme and rewriteHostPrefix all read that field, so until getHostList has parsed a
 * config they fall back to the default value. A shared failure counter is raised by recordFailure
 * and cleared by reset, and canUseUrl refuses once the counter passes failureLimit. Refresh and
 * host requests are handed to gdtadv.getVresult with this instance.
 */
package com.qq.e.comm.plugin.dns;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class DomainManager {
  private static final String logTag = NetworkDetector.class.getSimpleName();
  private final AtomicBoolean requesting = new AtomicBoolean(false);
  private volatile List<String> primaryHosts;
  private volatile JSONObject configJson;
  private volatile List<String> splitHosts;
  private volatile long lastRequestTime;
  /**
   * Read once, when the singleton is built, with a default of 2, so a later change in the data
   * cache has no effect on this instance.
   */
  private final int failureLimit = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{54018, 107, 103, 106, 102, 97}), 2);
  private final AtomicInteger failureCount = new AtomicInteger(0);
  private static volatile DomainManager sInstance;
  private final Runnable refreshRunnable = new Runnable() {
    @Override
    public void run() {
      requestRefresh();
    }
  };

  private DomainManager() {}

  private String getConfigValue(String key) {
    // An empty key or a config that has not been parsed yet gets the same fallback string that
    // optString uses for a missing key.
    if (TextUtils.isEmpty(key) || (configJson == null)) {
      return decrypt_string.decrypt(new int[]{42347});
    }
    return configJson.optString(key, decrypt_string.decrypt(new int[]{42347}));
  }

  /**
   * The test is strictly greater than. With the default limit of 2, the first two recorded
   * failures still pass; the third makes the count 3 and blocks use. Every blocked check sends a
   * report.
   */
  private boolean isOverFailureLimit(int hostType) {
    final boolean overLimit = failureCount.get() > failureLimit;
    if (overLimit) {
      DomainReporter.report(hostType, 0, null);
    }
    return overLimit;
  }

  /**
   * Collects the address entries listed under apiType and saves them to PageCache stamped with
   * serverTime. Returns false and reports code 4 when the API section is missing, its array is
   * empty, or no entry passes the IP check.
   */
  private boolean loadHosts(JSONObject configData, String apiType, long serverTime, int hostType) {
    final JSONObject apiConfig = configData.optJSONObject(apiType);
    if (apiConfig != null) {
      final JSONArray pages = apiConfig.optJSONArray(decrypt_string.decrypt(new int[]{47525, 192, 203, 193, 213, 202, 204, 203, 209, 214}));
      if ((pages != null) && (pages.length() > 0)) {
        final List<String> hostList = new ArrayList<>();
        for (int i = 0; i < pages.length(); i++) {
          // Null array elements are skipped without logging; only non-null entries without a valid
          // IP are logged.
          final JSONObject entry = pages.optJSONObject(i);
          if (entry != null) {
            final String host = entry.optString(decrypt_string.decrypt(new int[]{29620, 221, 196}));
            // Only values that DnsCache accepts as IP addresses are kept.
            if (!TextUtils.isEmpty(host) && DnsCache.isIpAddress(host)) {
              hostList.add(host);
            } else {
              Logger2.log(logTag, apiType + decrypt_string.decrypt(new int[]{43506, 210, 128, 151, 129, 135, 158, 134, 210, 155, 129, 210, 156, 157, 134, 210, 187, 162}));
            }
          }
        }
        if (!hostList.isEmpty()) {
          Logger2.log(logTag, apiType + decrypt_string.decrypt(new int[]{45793, 193, 145, 128, 147, 146, 132, 193, 146, 148, 130, 130, 132, 146, 146}));
          PageCache.getInstance().savePages(apiType, hostList, serverTime, 1);
          return true;
        }
      }
    }
    Logger2.log(logTag, apiType + decrypt_string.decrypt(new int[]{61305, 89, 9, 24, 11, 10, 28, 89, 28, 11, 11, 22, 11}));
    DomainReporter.report(hostType, 4, null);
    return false;
  }

  private String buildUrl(String key) {
    final String value = getConfigValue(key);
    if (!TextUtils.isEmpty(value)) {
      // A non-empty value is wrapped between a fixed prefix and a fixed suffix. An empty value is
      // returned unchanged, so callers test the result with isEmpty.
      return decrypt_string.decrypt(new int[]{10277, 77, 81, 81, 85, 86, 31, 10, 10}) + value + decrypt_string.decrypt(new int[]{6331, 148});
    }
    return value;
  }

  // True when the configured URL for the key differs from the default prefix.
  private boolean isSupportedScheme(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    final String resolved = buildUrl(url);
    if (TextUtils.isEmpty(resolved)) {
      return false;
    }
    // Switching on hashCode and then calling equals gives the same result as a string switch. The
    // equals call stops a different string with the same hash from matching.
    switch (url.hashCode()) {
      case 99:
        if (url.equals(decrypt_string.decrypt(new int[]{55740, 223}))) {
          return !resolved.startsWith(decrypt_string.decrypt(new int[]{30868, 252, 224, 224, 228, 231, 174, 187, 187, 247, 166, 186, 243, 240, 224, 186, 229, 229, 186, 247, 251, 249, 187}));
        }
        break;
      case 118:
        if (url.equals(decrypt_string.decrypt(new int[]{4030, 200}))) {
          return !resolved.startsWith(decrypt_string.decrypt(new int[]{30903, 223, 195, 195, 199, 196, 141, 152, 152, 193, 133, 153, 208, 211, 195, 153, 198, 198, 153, 212, 216, 218, 152}));
        }
        break;
      case 3484:
        if (url.equals(decrypt_string.decrypt(new int[]{8203, 102, 98}))) {
          return !resolved.startsWith(decrypt_string.decrypt(new int[]{51790, 38, 58, 58, 62, 61, 116, 97, 97, 35, 39, 96, 41, 42, 58, 96, 63, 63, 96, 45, 33, 35, 97}));
        }
        break;
    }
    return false;
  }

  public static DomainManager getInstance() {
    if (sInstance == null) {
      synchronized (DomainManager.class) {
        if (sInstance == null) {
          sInstance = new DomainManager();
        }
      }
    }
    return sInstance;
  }

  /**
   * Returns true while fewer than the configured number of seconds (default 60) have passed since
   * lastRequestTime. For example, with 60 and a request 30 s ago, 30000 < 60000 gives true. It
   * uses wall-clock time, so changing the system clock shifts the result.
   */
  private boolean isRefreshDue() {
    final int intervalSeconds = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{27088, 185, 181, 184, 179, 180, 164}), 60);
    return (System.currentTimeMillis() - lastRequestTime) < intervalSeconds * 1000L;
  }

  private void requestRefresh() {
    gdtadv.getVresult(295, 0, this);
  }

  /**
   * Maps apiType to one of three cases. Each case pairs a config key with a fixed URL prefix. A
   * null apiType throws from hashCode.
   */
  public Pair<Boolean, String> rewriteHostPrefix(String url, String apiType) {
    int index = -1;
    switch (apiType.hashCode()) {
      case 99:
        if (apiType.equals(decrypt_string.decrypt(new int[]{14965, 22}))) {
          index = 1;
        }
        break;
      case 118:
        if (apiType.equals(decrypt_string.decrypt(new int[]{13276, 170}))) {
          index = 2;
        }
        break;
      case 3484:
        if (apiType.equals(decrypt_string.decrypt(new int[]{39665, 156, 152}))) {
          index = 0;
        }
        break;
    }
    switch (index) {
      case 0: {
        final String configUrl = buildUrl(decrypt_string.decrypt(new int[]{39665, 156, 152}));
        final String queryPrefix = decrypt_string.decrypt(new int[]{57018, 210, 206, 206, 202, 201, 128, 149, 149, 215, 211, 148, 221, 222, 206, 148, 203, 203, 148, 217, 213, 215, 149});
        // Rewrites only when the URL has the fixed prefix, a configured URL exists, and the URL
        // does not already start with it. That last check stops a second rewrite. String.replace
        // swaps every occurrence of the prefix, not only the leading one.
        if (url.startsWith(queryPrefix) && !TextUtils.isEmpty(configUrl) && !url.startsWith(configUrl)) {
          return new Pair<Boolean, String>(true, url.replace(queryPrefix, configUrl));
        }
        break;
      }
      case 1: {
        final String configUrl = buildUrl(decrypt_string.decrypt(new int[]{14965, 22}));
        final String queryPrefix = decrypt_string.decrypt(new int[]{13089, 73, 85, 85, 81, 82, 27, 14, 14, 66, 19, 15, 70, 69, 85, 15, 80, 80, 15, 66, 78, 76, 14});
        if (url.startsWith(queryPrefix) && !TextUtils.isEmpty(configUrl) && !url.startsWith(configUrl)) {
          return new Pair<Boolean, String>(true, url.replace(queryPrefix, configUrl));
        }
        break;
      }
      case 2: {
        final String configUrl = buildUrl(decrypt_string.decrypt(new int[]{13276, 170}));
        final String queryPrefix = decrypt_string.decrypt(new int[]{24982, 254, 226, 226, 230, 229, 172, 185, 185, 224, 164, 184, 241, 242, 226, 184, 231, 231, 184, 245, 249, 251, 185});
        if (url.startsWith(queryPrefix) && !TextUtils.isEmpty(configUrl) && !url.startsWith(configUrl)) {
          return new Pair<Boolean, String>(true, url.replace(queryPrefix, configUrl));
        }
        break;
      }
    }
    // The false flag tells the caller that the URL came back unchanged, including for an unknown
    // apiType.
    return new Pair<Boolean, String>(false, url);
  }

  public void reset() {
    Logger2.log(logTag, decrypt_string.decrypt(new int[]{22626, 1, 14, 7, 3, 16, 66, 43, 35, 49, 66, 7, 26, 18, 66, 10, 13, 17, 22, 66, 6, 13, 21, 12, 5, 16, 3, 6, 7}));
    failureCount.set(0);
  }

  public void requestHosts(List<String> apiList, boolean isUrgent) {
    gdtadv.getVresult(296, 0, this, apiList, isUrgent);
  }

  /**
   * The failure limit is checked first, so the report in isOverFailureLimit is sent even for keys
   * that would fail the scheme check.
   */
  public boolean canUseUrl(String key, int hostType) {
    return !isOverFailureLimit(hostType) && isSupportedScheme(key);
  }

  public void recordFailure() {
    Logger2.log(logTag, decrypt_string.decrypt(new int[]{8474, 83, 91, 73, 58, 127, 98, 106, 58, 114, 117, 105, 110, 58, 126, 117, 109, 116, 125, 104, 123, 126, 127}));
    failureCount.incrementAndGet();
  }

  /**
   * Builds a new list on each call. As a side effect it replaces configJson, which changes what
   * later calls to buildUrl and rewriteHostPrefix return.
   */
  public List<String> getHostList() {
    final String defaultHost = decrypt_string.decrypt(new int[]{4941});
    final List<String> hostList = new ArrayList<>();
    final String configJsonStr = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{9230, 103, 126, 124, 102}), decrypt_string.decrypt(new int[]{35254, 205, 148, 219, 223, 148, 140, 148, 148, 154, 148, 213, 148, 140, 148, 213, 133, 152, 209, 210, 194, 152, 199, 199, 152, 213, 217, 219, 148, 154, 148, 192, 148, 140, 148, 192, 133, 152, 209, 210, 194, 152, 199, 199, 152, 213, 217, 219, 148, 203}));
    try {
      // If parsing throws, the assignment never happens and configJson keeps its earlier value.
      // The exception is swallowed, so only the split hosts are returned.
      configJson = new JSONObject(configJsonStr);
      // Each of the three config entries is added only when it is non-empty, so the list holds
      // zero to three of them, in this order.
      final String dailyReport = configJson.optString(decrypt_string.decrypt(new int[]{65081, 84, 80}), defaultHost);
      if (!TextUtils.isEmpty(dailyReport)) {
        hostList.add(dailyReport);
      }
      final String realTimeReport = configJson.optString(decrypt_string.decrypt(new int[]{26171, 88}), defaultHost);
      if (!TextUtils.isEmpty(realTimeReport)) {
        hostList.add(realTimeReport);
      }
      final String config = configJson.optString(decrypt_string.decrypt(new int[]{48328, 190}), defaultHost);
      if (!TextUtils.isEmpty(config)) {
        hostList.add(config);
      }
    } catch (Exception ignored) {}
    final String splitHostsConfig = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{705, 168, 164, 177, 179, 169}),
        decrypt_string.decrypt(new int[]{55616, 48, 39, 36, 52, 110, 53, 39, 36, 52, 41, 45, 39, 110, 35, 47, 45, 108, 33, 36, 51, 45, 41, 46, 36, 110, 53, 39, 36, 52, 41, 45, 39, 110, 35, 47, 45, 108, 49, 58, 51, 110, 39, 36, 52, 41, 45, 39, 110, 35, 47, 45}));
    if (!TextUtils.isEmpty(splitHostsConfig)) {
      // String.split treats the separator as a regular expression. Arrays.asList returns a
      // fixed-size list, so adding to or removing from splitHosts would throw.
      splitHosts = Arrays.asList(splitHostsConfig.split(decrypt_string.decrypt(new int[]{38734, 98})));
      hostList.addAll(splitHosts);
    }
    return hostList;
  }
}
