/*
 * Builds two JSON strings for outgoing device data and keeps a throttled count of accessibility
 * services in static fields. getSettingsJson filters the app's SDK settings against per-key byte
 * limits read from the plugin's data cache. encodeDeviceInfo copies a fixed set of fields from a
 * device-info JSON, renames three, and URL-encodes the result, returning the input unchanged on
 * any failure. updateAccessibilityCounts takes its refresh interval from the same data cache and
 * writes installedServiceCount and enabledServiceCount, which other code reads directly.
 */
package com.qq.e.comm.plugin.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.util.GDTLogger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
  private static final String TAG = "f";
  /**
   * -999 means the count has not been read yet or the last read failed; in the default 999 mode
   * updateAccessibilityCounts keeps retrying while either field is negative.
   */
  public static int installedServiceCount = -999;
  public static int enabledServiceCount = -999;

  /**
   * Time of the last accessibility query attempt in epoch millis; it starts at 0, so the first
   * timed check always passes.
   */
  private static long lastCheckTime;

  public static String getSettingsJson() {
    JSONObject jsonObject = new JSONObject();

    // 配置读取最大长度，配置不存在的时候，用户在settings里面注册的key最大长度为100
    Map<String, Integer> keyList = new HashMap<String, Integer>();
    try {
      ConfigManager dataCache = PluginManager.getInstance().getDataCache();
      String cache = dataCache.getStringWithDefault(decrypt_string.decrypt(new int[]{14908, 76, 83, 73, 88, 75}), decrypt_string.decrypt(new int[]{62170, 175, 169, 191, 168, 133, 179, 190, 249, 235, 234, 234}));
      // The cached string is a flat list of alternating key and limit tokens, so tokens k1, n1,
      // k2, n2 become {k1=n1, k2=n2}; with an odd count, length / 2 drops the last token.
      String cacheList[] = cache.split(decrypt_string.decrypt(new int[]{24882, 17}));
      for (int i = 0; i < cacheList.length / 2; i++) {
        keyList.put(cacheList[i * 2], Integer.valueOf(cacheList[i * 2 + 1]));
      }
    } catch (Exception e) {
      // A non-numeric limit or a missing data cache lands here; pairs parsed before the failure
      // stay in the map and one fallback key with a 100-byte limit is added.
      keyList.put(decrypt_string.decrypt(new int[]{13916, 41, 47, 57, 46, 3, 53, 56}), 100);
    }

    JSONObject sdkSettings = GlobalSetting.getSettings().optJSONObject(decrypt_string.decrypt(new int[]{34906, 55, 63, 62, 51, 59, 5, 63, 34, 46}));
    if (sdkSettings != null) {
      Iterator<String> it = sdkSettings.keys();
      while (it.hasNext()) {
        String key = it.next();
        // Keys without a configured limit are dropped silently, so only keys listed in the cache
        // or the fallback reach the output.
        Integer maxValue = keyList.get(key);
        if (maxValue != null) {
          String custom = sdkSettings.optString(key);
          // The limit applies to the encoded byte length in the platform default charset, not the
          // character count, so multi-byte text uses up the limit faster.
          if (custom != null && custom.getBytes().length <= maxValue) {
            try {
              jsonObject.put(key, custom);
            } catch (JSONException e) {
              GDTLogger.e(decrypt_string.decrypt(new int[]{1143, 48, 27, 24, 21, 22, 27, 36, 18, 3, 3, 30, 25, 16, 89, 26, 18, 19, 30, 22, 50, 15, 3, 51, 22, 3, 22, 87989, 90375, 91787, 92114, 88949, 88655, 129915, 87989, 90375, 88453, 84565, 88948, 129915, 102272, 93367, 91026, 129910}));
            }
          } else {
            GDTLogger.e(decrypt_string.decrypt(new int[]{45880, 127, 84, 87, 90, 89, 84, 107, 93, 76, 76, 81, 86, 95, 22, 85, 93, 92, 81, 89, 125, 64, 76, 124, 89, 76, 89, 123130, 120392, 78, 89, 84, 77, 93, 123652, 81151, 75335, 85044, 123130, 120392, 126666, 130330, 126011, 85044, 80079, 121848, 120029, 85049}));
          }
        }
      }
    }

    // Yields "{}" when no setting has a limit or none fits.
    return jsonObject.toString();
  }

  public static String encodeDeviceInfo(String originInfo) {
    // Null and empty input both return the same fixed string without parsing.
    if (TextUtils.isEmpty(originInfo)) {
      return decrypt_string.decrypt(new int[]{60448});
    }
    String returnValue;
    JSONObject object;
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject();
      object = new JSONObject(originInfo);
      final String key1 = decrypt_string.decrypt(new int[]{27670, 114, 121});
      final String key2 = decrypt_string.decrypt(new int[]{7183, 124, 106});
      final String key3 = decrypt_string.decrypt(new int[]{1102, 62, 45, 61});
      final String key4 = decrypt_string.decrypt(new int[]{14504, 193, 198});
      final String key5 = decrypt_string.decrypt(new int[]{13620, 71, 89});
      final String key6 = decrypt_string.decrypt(new int[]{32440, 219, 212, 209, 219, 211, 231, 217, 202, 221, 217});
      final String key7 = decrypt_string.decrypt(new int[]{36869, 97, 103});
      final String key8 = decrypt_string.decrypt(new int[]{47487, 27, 30});
      final String key9 = decrypt_string.decrypt(new int[]{26826, 190, 163, 174});
      final String key10 = decrypt_string.decrypt(new int[]{25663, 76, 69});
      final String key11 = decrypt_string.decrypt(new int[]{39288, 0});
      final String key12 = decrypt_string.decrypt(new int[]{42001, 119});
      final String key13 = decrypt_string.decrypt(new int[]{34420, 4});
      final String key14 = decrypt_string.decrypt(new int[]{45752, 220});
      final String key15 = decrypt_string.decrypt(new int[]{17329, 199, 193});
      final String key16 = decrypt_string.decrypt(new int[]{26754, 224, 224});
      final String key17 = decrypt_string.decrypt(new int[]{340, 54, 53});
      final String key18 = decrypt_string.decrypt(new int[]{40992, 65, 66});
      final String key19 = decrypt_string.decrypt(new int[]{31708, 189, 189});
      final String key20 = decrypt_string.decrypt(new int[]{29403, 190, 184});
      final String key21 = decrypt_string.decrypt(new int[]{11531, 120, 104});
      final String key22 = decrypt_string.decrypt(new int[]{7066, 253});
      // optString yields "" for a missing key, so all 22 keys appear in the output even when
      // absent from the input.
      jsonObject.putOpt(key22, object.optString(key22));
      jsonObject.putOpt(key21, object.optString(key21));
      jsonObject.putOpt(key20, object.optString(key20));
      jsonObject.putOpt(key19, object.optString(key19));
      jsonObject.putOpt(key18, object.optString(key18));
      jsonObject.putOpt(key17, object.optString(key17));
      jsonObject.putOpt(key16, object.optString(key16));
      jsonObject.putOpt(key15, object.optString(key15));
      jsonObject.putOpt(key14, object.optString(key14));
      jsonObject.putOpt(key13, object.optString(key13));
      jsonObject.putOpt(key12, object.optString(key12));
      jsonObject.putOpt(key11, object.optString(key11));
      jsonObject.putOpt(key10, object.optString(key10));
      jsonObject.putOpt(key9, object.optString(key9));
      jsonObject.putOpt(key8, object.optString(key8));
      jsonObject.putOpt(key7, object.optString(key7));
      jsonObject.putOpt(key6, object.optString(key6));
      jsonObject.putOpt(key5, object.optString(key5));
      jsonObject.putOpt(key4, object.optString(key4));
      jsonObject.putOpt(key3, object.optString(key3));
      jsonObject.putOpt(key2, object.optString(key2));
      jsonObject.putOpt(key1, object.optString(key1));
    } catch (Exception e) {
      Logger2.log(TAG, e.getMessage());
      // Any failure here, including malformed input JSON, returns the caller's string as is,
      // without URL-encoding.
      return originInfo;
    }

    try {
      // Each of these three pairs reads a value under one name and writes it under another; a
      // missing source name again yields "".
      final String key = decrypt_string.decrypt(new int[]{55250, 179, 177});
      final String targetKey = decrypt_string.decrypt(new int[]{3399, 38, 36});
      jsonObject.putOpt(key, object.optString(targetKey));

      final String key1 = decrypt_string.decrypt(new int[]{36215, 24, 3});
      final String targetKey1 = decrypt_string.decrypt(new int[]{12876, 35, 56});
      jsonObject.putOpt(key1, object.optString(targetKey1));

      final String key2 = decrypt_string.decrypt(new int[]{61199, 125, 120, 107});
      final String targetKey2 = decrypt_string.decrypt(new int[]{64862, 44, 41, 58});
      jsonObject.putOpt(key2, object.optString(targetKey2));
      returnValue = jsonObject.toString();
    } catch (Exception e) {
      Logger2.log(TAG, e.getMessage());
      return originInfo;
    }

    String charset = decrypt_string.decrypt(new int[]{32869, 48, 49, 35, 72, 93});
    try {
      // If the charset name is unsupported, the exception is caught and the original input is
      // returned rather than the built JSON.
      return URLEncoder.encode(returnValue, charset);
    } catch (Exception e) {
      Logger2.log(TAG, e.getMessage());
    }
    return originInfo;
  }

  public static void updateAccessibilityCounts(String packageName) {
    // Interval in minutes; 999 is both the default and a special mode, and -1 disables the method.
    int interval = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{5981, 58, 60, 46, 52}), 999);
    // 间隔设为-1，说明关闭该功能。
    if (interval == -1) {
      return;
    }
    // In the 999 mode the services are queried only while at least one count is negative, so after
    // one fully successful read no further queries run.
    if (interval == 999) { //pull设为999，如果有一项为负数，则获取
      if (!(installedServiceCount < 0 || enabledServiceCount < 0)) {
        return;
      }
    } else if (interval > 0 && System.currentTimeMillis() - lastCheckTime < interval * 60L * 1000L) {
      return;
    }
    AccessibilityManager accessibilityManager = (AccessibilityManager) PluginManager.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{14803, 178, 176, 176, 182, 160, 160, 186, 177, 186, 191, 186, 167, 170}));
    // Stamped before the null check, so a missing manager still starts the waiting period.
    lastCheckTime = System.currentTimeMillis();
    if (accessibilityManager == null) {
      installedServiceCount = -999;
      enabledServiceCount = -999;
      return;
    }
    try {
      List<AccessibilityServiceInfo> installedAccessibilityServiceList = accessibilityManager.getInstalledAccessibilityServiceList();
      if (installedAccessibilityServiceList == null) {
        installedServiceCount = 0;
      } else {
        int i = 0;
        Iterator<AccessibilityServiceInfo> it = installedAccessibilityServiceList.iterator();
        while (it.hasNext()) {
          AccessibilityServiceInfo next = it.next();
          if (next != null) {
            // Accessibility Service可以监听多个，可能放置在通一个包名下，不过大多还是监听自己
            if (next.packageNames == null) {
              i++;
            } else {
              for (String name : next.packageNames) {
                if (TextUtils.equals(packageName, name)) {
                  i++;
                }
              }
            }
          }
        }
        installedServiceCount = i;
      }
    } catch (Throwable th) {
      installedServiceCount = -999;
    }
    try {
      // A feedback mask of -1 has every bit set, matching all feedback types; unlike the installed
      // count, this one is not filtered by packageName.
      List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(-1);
      if (enabledAccessibilityServiceList == null) {
        enabledServiceCount = 0;
      } else {
        enabledServiceCount = enabledAccessibilityServiceList.size();
      }
    } catch (Throwable th2) {
      // Leaving the -999 sentinel makes the 999 mode try again on the next call.
      enabledServiceCount = -999;
    }
  }
}
