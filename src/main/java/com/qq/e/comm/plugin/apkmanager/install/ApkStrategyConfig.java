/*
 * Reads install-strategy integers from the plugin data cache. Small values are used directly,
 * while larger ones act as keys resolved through ConfigCenter. The mode predicates recompute their
 * booleans from these limits on every call. getCachedStrategy keeps its result in static fields
 * once it is 1 or more and records a name that getTypeName returns.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.settings.ConfigCenter;

import java.util.HashMap;
import java.util.Map;

public class ApkStrategyConfig {
  /**
   * Integer.MIN_VALUE marks the value as not yet resolved; any value below 1 is treated the same
   * way and re-read on each call.
   */
  private static int cachedStrategy = -2147483648;
  
  /**
   * Map from strategy values 1 to 4 to names, filled on first use.
   */
  private static Map<Integer, String> typeNames;
  
  /**
   * Stays null until getCachedStrategy resolves a value above 10000, and is set to null for
   * resolved values outside 1 to 4.
   */
  private static String cachedTypeName;
  
  public static int getPrimaryLimit() {
    ConfigManager configManager = PluginManager.getInstance().getDataCache();
    int i = configManager.getInt(decrypt_string.decrypt(new int[] { 47168, 50, 41, 33, 36, 35 }), 0);
    // Values up to 10 are used as limits; a larger value is a ConfigCenter key, so 12345 reads key
    // "12345" with a default of 0.
    if (i <= 10)
      return i; 
    ConfigCenter configCenter = ConfigCenter.getInstance();
    return configCenter.getInt(String.valueOf(i), 0);
  }
  
  public static int getRetryCount(AdInfo2 paramAdInfo2) {
    ConfigManager configManager = PluginManager.getInstance().getDataCache();
    String str = paramAdInfo2.getConfigId();
    int i = configManager.getIntWithDefault(decrypt_string.decrypt(new int[] { 57050, 187, 190, 187, 185, 174 }), str, 3);
    // Floors the count at 1, so a configured 0 or negative value gives 1; the default is 3.
    return Math.max(1, i);
  }
  
  /**
   * Same threshold rule as getPrimaryLimit, read through its own key table.
   */
  public static final int getPrimaryLimitValue() {
    ConfigManager configManager = PluginManager.getInstance().getDataCache();
    int i = configManager.getInt(decrypt_string.decrypt(new int[] { 12697, 243, 236, 234, 244, 250 }), 0);
    if (i <= 10)
      return i; 
    ConfigCenter configCenter = ConfigCenter.getInstance();
    return configCenter.getInt(String.valueOf(i), 0);
  }
  
  public static int getCachedStrategy(AdInfo2 adInfo2) {
    if (cachedStrategy >= 1)
      return cachedStrategy; 
    ConfigManager configManager = PluginManager.getInstance().getDataCache();
    String str = adInfo2.getConfigId();
    int i = configManager.getIntWithDefault(decrypt_string.decrypt(new int[] { 10415, 206, 203, 204, 203, 219 }), str, 4);
    // Values above 10000 are resolved through the ad's remote config with 4 as the fallback, and
    // only this branch updates the type name.
    if (i > 10000) {
      ConfigCenter configCenter = ConfigCenter.getInstance();
      RemoteConfig str1 = adInfo2.getRemoteConfig();
      i = configCenter.getIntValue(str1, String.valueOf(i), 4);
      if (typeNames == null) {
        typeNames = new HashMap<Integer, String>();
        typeNames.put(Integer.valueOf(1), decrypt_string.decrypt(new int[] { 664, 217, 217 }));
        typeNames.put(Integer.valueOf(2), decrypt_string.decrypt(new int[] { 23914, 43, 40 }));
        typeNames.put(Integer.valueOf(3), decrypt_string.decrypt(new int[] { 20341, 52, 54 }));
        typeNames.put(Integer.valueOf(4), decrypt_string.decrypt(new int[] { 58279, 230, 227 }));
      } 
      cachedTypeName = typeNames.get(Integer.valueOf(i));
    } 
    // Stored even when below 1, but the early return ignores such values.
    cachedStrategy = i;
    return i;
  }
  
  private static int getSecondaryLimit() {
    ConfigManager configManager = PluginManager.getInstance().getDataCache();
    int i = configManager.getInt(decrypt_string.decrypt(new int[] { 1936, 226, 228, 249, 241, 243 }), 0);
    // The threshold here is 3 rather than 10.
    if (i <= 3)
      return i; 
    ConfigCenter configCenter = ConfigCenter.getInstance();
    return configCenter.getInt(String.valueOf(i), 0);
  }
  
  private static int getTertiaryLimit() {
    ConfigManager configManager = PluginManager.getInstance().getDataCache();
    // Defaults to 2 both in the data cache and in ConfigCenter.
    int i = configManager.getInt(decrypt_string.decrypt(new int[] { 28507, 41, 63, 62, 56 }), 2);
    if (i <= 3)
      return i; 
    ConfigCenter configCenter = ConfigCenter.getInstance();
    return configCenter.getInt(String.valueOf(i), 2);
  }
  
  public static String getTypeName() {
    return cachedTypeName;
  }
  
  public static final boolean shouldUseMode1() {
    int i = getSecondaryLimit();
    // Values 1 and 3 enable mode 1 and values 2 and 3 enable mode 2, so 3 turns on both and 0
    // turns on neither.
    return (i == 1 || i == 3);
  }
  
  public static final boolean shouldUseMode2() {
    int i = getSecondaryLimit();
    return (i == 2 || i == 3);
  }
  
  public static boolean isNotMode1() {
    // With the default of 2, isNotMode1 and isMode2 are both true.
    return (getTertiaryLimit() != 1);
  }
  
  public static boolean isMode2() {
    return (getTertiaryLimit() == 2);
  }
}
