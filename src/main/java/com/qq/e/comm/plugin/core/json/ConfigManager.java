/*
 * Layers several key-value configuration sources and answers each lookup from the first one that
 * holds a non-null value. The constructor reads a local text file, then the saved remote, settings
 * and parameter stores, and only after that marks the instance initialized. Because of that order,
 * the remote JSON reaches the analytics and filter registries only when a later saveRemoteStore or
 * reloadRemoteStore runs. Lookups by one key walk the edge-analytics values, then the item,
 * memory, file, temporary, remote and default stores, in that order. Lookups with a secondary key
 * try other stores first and then fall back to the one-key path. The save methods write through
 * ConfigFiles first and replace the in-memory store only when that write reports success.
 */
package com.qq.e.comm.plugin.core.json;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsStore;
import com.qq.e.comm.plugin.report.FilterManager;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigManager {

  /**
   * Holds one JSON object per key, set by setJsonConfig and putMapObject; only two-key lookups and
   * getMapObject read it.
   */
  private final MapStore mapStore;
  /**
   * Filled from a sub-object of the JSON handed to setJsonConfig; getObject reads it second, after
   * the edge-analytics values.
   */
  private final ItemStore itemStore;

  private String cacheDirName;
  private String localConfig;
  /**
   * setAppKey replaces this value, and getAppKey returns whichever value was set last.
   */
  private String appKey = decrypt_string.decrypt(new int[]{10506});

  /**
   * Stays false while the constructor runs, so setRemoteStore does not push the remote JSON into
   * the registries during the initial load.
   */
  private boolean initialized;
  private Context context;
  /**
   * Not final because initMemoryStore replaces it as a whole; in lookups it outranks both
   * fileStore and tempStore.
   */
  private SettingsStore memoryStore;
  /**
   * Written only through put and putWithSource; it ranks below memoryStore and fileStore, so a
   * value put here is hidden whenever either of those holds the same key.
   */
  private final SettingsStore tempStore;
  private final JsonConfig defaultStore;
  protected ParamStore paramStore;
  /**
   * Set together with storeName, by loadMemoryStore at start and later by saveMemoryStore.
   */
  protected SettingsStore fileStore;
  /**
   * Null until a remote config is loaded or saved; getMd5 and reloadRemoteStore both depend on it.
   */
  protected JsonConfig remoteStore;
  protected String storeName;
  /**
   * Name that came with the last remote config; getSourceId returns it.
   */
  private String sourceId;

  public ConfigManager(Context context) {
    this.context = context;
    this.memoryStore = new SettingsStore();
    this.tempStore = new SettingsStore();
    this.defaultStore = new DefaultConfig();
    this.paramStore = new ParamStore();
    this.mapStore = new MapStore();
    this.itemStore = new ItemStore();

    this.cacheDirName =
        CacheFileUtil.appendDefaultSuffix(decrypt_string.decrypt(new int[]{65243, 190, 132, 170, 170, 132, 184, 180, 182, 132, 168, 190, 175, 175, 178, 181, 188}));
    // Order matters: initialized is still false during these loads, so setRemoteStore keeps the
    // remote config without calling loadFromJson.
    this.loadLocalConfig();
    this.loadRemoteStore();
    this.loadMemoryStore();
    this.loadParamStore();
    this.initialized = true;
  }

  private void loadMemoryStore() {
    // A null result means there are no saved settings; fileStore and storeName then stay null, and
    // lookups skip that layer.
    ConfigFiles.Loaded<SettingsStore> loaded = ConfigFiles.loadSettings(this.context);
    if (loaded != null) {
      this.setStores(loaded.getName(), loaded.getStore());
    } else {
      GDTLogger.d(decrypt_string.decrypt(new int[]{55720, 228, 199, 201, 204, 136, 228, 199, 203, 201, 196, 136, 236, 237, 254, 136, 235, 196, 199, 221, 204, 136, 219, 205, 220, 220, 193, 198, 207, 136, 206, 201, 193, 196}));
    }
  }

  private void loadRemoteStore() {
    ConfigFiles.Loaded<JsonConfig> loaded = ConfigFiles.loadRemote(this.context);
    if (loaded != null) {
      this.setRemoteStore(loaded.getName(), loaded.getStore());
    } else {
      GDTLogger.d(decrypt_string.decrypt(new int[]{536, 84, 119, 121, 124, 56, 84, 119, 123, 121, 116, 56, 75, 92, 83, 56, 91, 116, 119, 109, 124, 56, 107, 125, 108, 108, 113, 118, 127, 56, 126, 121, 113, 116}));
    }
  }

  private void loadParamStore() {
    // On null, the empty ParamStore built in the constructor stays in place.
    ConfigFiles.Loaded<ParamStore> loaded = ConfigFiles.loadParams(this.context);
    if (loaded != null) {
      this.setParamStore(loaded.getName(), loaded.getStore());
    } else {
      GDTLogger.d(decrypt_string.decrypt(new int[]{42853, 41, 10, 4, 1, 69, 41, 10, 6, 4, 9, 69, 33, 32, 51, 69, 38, 9, 10, 16, 1, 69, 22, 0, 17, 17, 12, 11, 2, 69, 3, 4, 12, 9}));
    }
  }

  private void setStores(String name, SettingsStore fileStore) {
    this.storeName = name;
    this.fileStore = fileStore;
  }

  /**
   * The key argument is not stored; only the store reference is swapped.
   */
  private void setParamStore(String key, ParamStore paramStore) {
    this.paramStore = paramStore;
  }

  private void setRemoteStore(String storeName, JsonConfig remoteStore) {
    this.sourceId = storeName;
    this.remoteStore = remoteStore;
    // Once initialized, every later remote save clears the registries and registers all remote
    // keys again.
    if (this.initialized && remoteStore != null) {
      this.loadFromJson(remoteStore.getData(), true);
    }
  }

  // No-op hook called before key lookups.
  private void touchKey(String key) {
  }

  private void loadLocalConfig() {
    try {
      // Mode 0 opens a directory private to the app; getDir creates the directory when it is
      // absent.
      File dataDir = this.context.getDir(this.cacheDirName, 0);
      String fileName = decrypt_string.decrypt(new int[]{17295, 232, 235, 251, 208, 252, 250, 230, 235});
      this.localConfig = CacheFileUtil.readFileAsString(new File(dataDir, fileName));
      return;
    } catch (Throwable e) {
      // falls through to reset and log
    }

    // Any failure in getDir or in the read leaves localConfig null rather than holding a partial
    // value.
    this.localConfig = null;
    GDTLogger.d(decrypt_string.decrypt(new int[]{42031, 102, 96, 15, 106, 87, 76, 74, 95, 91, 70, 64, 65, 15, 88, 71, 70, 67, 74, 15, 67, 64, 78, 75, 70, 65, 72, 15, 92, 90, 70, 75}));
  }

  public int getInt(String key, int defaultValue) {
    this.touchKey(key);
    // Only a boxed Integer is returned; a Long or a numeric String stored under the key yields
    // defaultValue.
    Object obj = this.getObject(key);
    return obj != null && obj instanceof Integer ? (Integer) obj : defaultValue;
  }

  /**
   * Applies the same type rule as getInt, but over the two-key lookup.
   */
  public int getIntWithDefault(String key, String defaultKey, int defaultValue) {
    Object obj = this.getObjectWithDefault(key, defaultKey);
    return obj != null && obj instanceof Integer ? (Integer) obj : defaultValue;
  }

  public Object getObject(String key) {
    // A null or empty key returns null without consulting any store.
    if (TextUtils.isEmpty(key)) {
      return null;
    } else {
      Object result = null;

      try {
        // Values that loadFromJson registered in the edge-analytics store outrank every local
        // store.
        result = EdgeAnalyticsStore.getValue(key, null);
        if (result != null) {
          return result;
        }

        result = this.itemStore.get(key);
        if (result != null) {
          return result;
        }

        if (this.memoryStore != null) {
          result = this.memoryStore.get(key);
          if (result != null) {
            return result;
          }
        }

        if (this.fileStore != null) {
          result = this.fileStore.get(key);
          if (result != null) {
            return result;
          }
        }

        if (this.tempStore != null) {
          result = this.tempStore.get(key);
          if (result != null) {
            return result;
          }
        }

        if (this.remoteStore != null) {
          result = this.remoteStore.get(key);
          if (result != null) {
            return result;
          }
        }

        // The default config is the last resort, and it may still return null.
        return this.defaultStore != null ? this.defaultStore.get(key) : null;
      } catch (Throwable var4) {
        // An exception from any store is logged and reported as a missing value instead of being
        // thrown to the caller.
        GDTLogger.d(decrypt_string.decrypt(new int[]{27989, 16, 45, 54, 48, 37, 33, 60, 58, 59, 117, 60, 59, 117, 38, 48, 33, 33, 60, 59, 50, 24, 52, 59, 52, 50, 48, 39, 123, 50, 48, 33, 117, 6, 48, 33, 33, 60, 59, 50, 117, 51, 58, 39, 117, 62, 48, 44}));
        return null;
      }
    }
  }

  /**
   * Resolves a value for key scoped by defaultKey; an empty defaultKey reduces this to
   * getObject(key).
   */
  public Object getObjectWithDefault(String key, String defaultKey) {
    if (TextUtils.isEmpty(key)) {
      return null;
    } else if (TextUtils.isEmpty(defaultKey)) {
      return this.getObject(key);
    } else {
      Object result = null;

      try {
        result = EdgeAnalyticsStore.getValue(key, defaultKey);
        if (result != null) {
          return result;
        }

        // Only this method reads mapStore and paramStore; getObject never consults them.
        result = this.mapStore.get(key, defaultKey);
        if (result != null) {
          return result;
        }

        if (this.paramStore != null) {
          result = this.paramStore.get(key, defaultKey);
          if (result != null) {
            return result;
          }
        }

        if (this.memoryStore != null) {
          // The settings stores are read with getNested, which takes both keys; remoteStore and
          // defaultStore are reached only through the fallback below.
          result = this.memoryStore.getNested(key, defaultKey);
          if (result != null) {
            return result;
          }
        }

        if (this.fileStore != null) {
          result = this.fileStore.getNested(key, defaultKey);
          if (result != null) {
            return result;
          }
        }

        if (this.tempStore != null) {
          result = this.tempStore.getNested(key, defaultKey);
          if (result != null) {
            return result;
          }
        }

        // When nothing is found under the pair, this falls back to the plain key, so key "x" with
        // no pair entry can still be found in remoteStore.
        return this.getObject(key);
      } catch (Throwable var5) {
        GDTLogger.d(decrypt_string.decrypt(new int[]{12658, 55, 10, 17, 23, 2, 6, 27, 29, 28, 82, 27, 28, 82, 1, 23, 6, 6, 27, 28, 21, 63, 19, 28, 19, 21, 23, 0, 92, 21, 23, 6, 52, 29, 0, 34, 30, 19, 17, 23, 31, 23, 28, 6}));
        return null;
      }
    }
  }

  /** The digest of the server config in force (the hash of its text), null while none is loaded. */
  public Integer getMd5() {
    // The local copy makes the null check and getData act on the same object even if remoteStore
    // is replaced in between.
    JsonConfig remote = this.remoteStore;
    // Identical JSON text always yields the same number; a missing remote store yields null.
    return remote == null ? null : remote.getData().toString().hashCode();
  }

  public String getStoreName() {
    return this.storeName;
  }

  public String getStringOrDefault(String key, String defaultKey, String defaultValue) {
    Object obj = this.getObjectWithDefault(key, defaultKey);
    // Any non-null value is turned to text with toString, so a stored number 5 comes back as "5".
    return obj == null ? defaultValue : obj.toString();
  }

  public void put(String key, Object value) {
    // Stored in tempStore, which getObject reads only after memoryStore and fileStore.
    this.tempStore.put(key, value);
  }

  public void putWithSource(String key, Object value, String source) {
    // Stored as a nested entry under key and source; the two-key lookup reads it through
    // tempStore.getNested.
    this.tempStore.putNested(key, value, source);
  }

  public void setJsonConfig(String adxInfo, JSONObject jsonObject) {
    Logger2.logArgs(decrypt_string.decrypt(new int[]{33734, 162, 175, 181, 182, 170, 167, 191, 230, 165, 169, 168, 160, 175, 161, 230, 227, 181}), new Object[] {
        jsonObject
    });
    // A null config clears the item store and removes the map entry for adxInfo.
    if (jsonObject == null) {
      this.itemStore.load(null);
      this.mapStore.put(adxInfo, null);
    } else {
      // When the sub-object is missing, optJSONObject returns null, so the item store is loaded
      // with null just as it is for a null config.
      JSONObject items = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{32739, 130, 147, 147}));
      this.itemStore.load(items);
      JSONObject array =
          jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{28799, 15, 19, 30, 28, 26, 18, 26, 17, 11}));
      this.mapStore.put(adxInfo, array);
    }
  }

  /**
   * Registers every top-level key of the JSON with the analytics store and each string value with
   * the filter manager; with reset, both registries are cleared first.
   */
  protected final void loadFromJson(JSONObject jsonObject, boolean reset) {
    // Null or empty JSON leaves the registries untouched, even when reset is true.
    if (jsonObject != null && jsonObject.length() != 0) {
      try {
        if (reset) {
          FilterManager.clearKeys();
          EdgeAnalyticsStore.clear();
        }

        Iterator keys = jsonObject.keys();

        while (keys.hasNext()) {
          String key = (String) keys.next();
          // optString returns the value as text, so numbers and nested objects are registered in
          // their string form.
          String value = jsonObject.optString(key);
          FilterManager.addKey(value);
          EdgeAnalyticsStore.register(key, value);
        }
      } catch (Throwable var6) {
        Logger2.logException(decrypt_string.decrypt(new int[]{64398, 254, 239, 252, 253, 235, 205, 226, 225, 251, 234, 221, 234, 229, 221, 235, 250, 250, 231, 224, 233, 253, 174, 235, 252, 252, 225, 252}), var6);
      }
    }

  }

  public Object getMapObject(String key) {
    // Returns what setJsonConfig or putMapObject stored under key.
    return this.mapStore.get(key);
  }

  /** Puts back the map that setJsonConfig keeps under the key; null drops it. */
  public void putMapObject(String key, JSONObject object) {
    this.mapStore.put(key, object);
  }

  public String getSourceId() {
    return this.sourceId;
  }

  public String getStringWithDefault(String key, String defaultValue) {
    this.touchKey(key);
    Object obj = this.getObject(key);
    return obj == null ? defaultValue : obj.toString();
  }

  public String getCacheDirName() {
    return this.cacheDirName;
  }

  public String getString(String key) {
    this.touchKey(key);
    Object obj = this.getObject(key);
    return obj == null ? null : obj.toString();
  }

  public String getStringOrNull(String key, String defaultValue) {
    // The second argument is passed as the secondary key and null as the fallback, so this returns
    // null when neither lookup finds a value.
    return this.getStringOrDefault(key, defaultValue, null);
  }

  public String getAppKey() {
    return this.appKey;
  }

  public void saveMemoryStore(String name, String data) {
    // The in-memory store changes only after the write reports success; a failed save keeps the
    // previous fileStore.
    if (ConfigFiles.saveSettings(this.context, name, data)) {
      try {
        // If decoding fails, the data is already saved, but fileStore and storeName keep their old
        // values until the next load.
        SettingsStore store = new SettingsStore(ConfigFiles.decode(data));
        this.setStores(name, store);
      } catch (UnsupportedEncodingException var5) {
        Logger2.logException(var5.getMessage(), var5);
      }
    }

  }

  public String getLocalConfig() {
    return this.localConfig;
  }

  /**
   * Replaces memoryStore, the highest-ranked settings layer, without saving it anywhere; empty
   * data gives an empty store.
   */
  public void initMemoryStore(String data) {
    try {
      SettingsStore store = new SettingsStore();
      if (!TextUtils.isEmpty(data)) {
        store = new SettingsStore(ConfigFiles.decode(data));
      }

      this.memoryStore = store;
    } catch (Throwable var3) {
      // On failure, the previous memoryStore is kept.
      GDTLogger.d(decrypt_string.decrypt(new int[]{3936, 37, 24, 3, 5, 16, 20, 9, 15, 14, 64, 23, 8, 9, 12, 5, 64, 21, 16, 4, 1, 20, 5, 64, 35, 15, 14, 20, 5, 24, 20, 64, 51, 5, 20, 20, 9, 14, 7}));
    }

  }

  public void saveParamStore(String name, String data) {
    // Both name and data empty means a reset: the saved params are cleared and an empty store is
    // installed.
    if (TextUtils.isEmpty(name) && TextUtils.isEmpty(data)) {
      ConfigFiles.clearParams(this.context);
      this.paramStore = new ParamStore();
    } else if (ConfigFiles.saveParams(this.context, name, data)) {
      try {
        ParamStore store = new ParamStore(ConfigFiles.decode(data));
        this.setParamStore(name, store);
      } catch (UnsupportedEncodingException var5) {
        Logger2.logException(var5.getMessage(), var5);
      }
    }

  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void saveRemoteStore(String sourceId, String data) {
    // After a successful save, setRemoteStore runs loadFromJson with reset, because initialized is
    // true by this point.
    if (ConfigFiles.saveRemote(this.context, sourceId, data)) {
      try {
        JsonConfig config = new JsonConfig(ConfigFiles.decode(data));
        this.setRemoteStore(sourceId, config);
      } catch (UnsupportedEncodingException var5) {
        Logger2.logException(var5.getMessage(), var5);
      }
    }

  }

  public void setLocalConfig(String localConfig) {
    this.localConfig = localConfig;
    // Writes to a file in the same private directory that loadLocalConfig reads from; the field is
    // already set before the write runs.
    File dataDir = this.context.getDir(this.cacheDirName, 0);
    File file = new File(dataDir, decrypt_string.decrypt(new int[]{36074, 141, 142, 158, 181, 153, 159, 131, 142}));
    CacheFileUtil.writeTextSafely(file, localConfig);
  }

  public void reloadRemoteStore() {
    // Clears the registries and registers the current remote keys again; does nothing before any
    // remote config exists.
    if (this.remoteStore != null) {
      this.loadFromJson(this.remoteStore.getData(), true);
    }

  }

  /**
   * Joins the prefix, a fixed separator and the ad type's id into one key.
   */
  public static String buildKey(String prefix, AdType adType) {
    return prefix + decrypt_string.decrypt(new int[]{21282, 125}) + adType.getId();
  }
}
