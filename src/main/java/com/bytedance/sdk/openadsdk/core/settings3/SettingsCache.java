/*
 * Keeps SDK settings in a process-wide singleton that caches each value in a volatile field and
 * persists it through typed put and get helpers. Most getters load their field from storage on
 * first use, treating a sentinel (null, -1, -1.0f, or a non-positive limit) as not loaded. Most
 * setters update the field and write only when the value changed. Each typed helper picks its
 * backend on every call: the SharedPreferences file opened at construction when
 * SettingsManager.isRemoteEnabled() is false, ProviderStore otherwise. Failures are swallowed, so
 * a read returns the caller's default and a write is dropped. A few entries are JSON wrappers: one
 * holds a default configuration with a constant marker, another pairs a value with its write time.
 */
package com.bytedance.sdk.openadsdk.core.settings3;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.ProviderStore;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Construction opens the SharedPreferences file in a field initializer, so
 * AdSdkContext.getContext() must return a usable context before the first getInstance() call, or
 * building the instance fails.
 */
public class SettingsCache {
    /**
     * A plain literal key shared by getChannel and setChannel; every other key is produced at each
     * call by decrypt_string.decrypt.
     */
    static final String KEY_CHANNEL = "channel";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SettingsCache instance;
    /**
     * Each cache field starts at a sentinel meaning not loaded. A getter that finds the sentinel
     * reads storage and keeps the result, so a stored value equal to the sentinel is read again
     * from storage on every call.
     */
    private volatile String packageInfo;
    private volatile String buildInfo;
    private volatile String extraData;
    private volatile String appName;
    private volatile String configInfo;
    private volatile String localeInfo;
    private volatile JSONArray appList;
    private volatile String deviceData;
    private volatile String networkInfo;
    private volatile String locationInfo;
    private volatile String storageInfo;
    private volatile String domainInfo;
    private volatile String secondaryVersion;
    private volatile String carrierInfo;
    private volatile String appId;
    private volatile String defaultConfig;
    private volatile String token;
    private volatile String displayInfo;
    private volatile String regionInfo;
    private volatile String batteryInfo;
    private volatile String systemInfo;
    private volatile String additionalData;
    /**
     * Public and not volatile, unlike the other cache fields. Reading it directly skips the lazy
     * load in getExtraInfo, so it can still be null even when storage holds a value.
     */
    public String extraInfo;
    private volatile String hardwareInfo;
    private volatile String userInfo;
    private volatile String secureInfo;
    private volatile String primaryVersion;
    private volatile int threshold = -1;
    private volatile long duration = -1L;
    /**
     * getRatio uses this same -1.0f as its storage default. When nothing is stored, every getRatio
     * call therefore goes back to storage.
     */
    private volatile float ratio = -1.0f;
    private volatile int level = -1;
    // Tri-state flags: -1 = not loaded yet, 1 = enabled, 2 = disabled
    private volatile int featureState = -1;
    /**
     * Uses the same 1/2 encoding as featureState and is read by isMonitorEnabled and written by
     * setMonitorEnabled.
     */
    private volatile int monitorState = -1;
    private volatile int offset = -1;
    private volatile int status = -1;
    /**
     * isReportEnabled treats only 1 as enabled and loads 1 when nothing is stored, so a missing
     * entry means enabled.
     */
    private volatile int reportState = -1;
    private volatile int errorCode = -1;
    private volatile int strategy = -1;
    private volatile int mode = -1;
    private volatile int retryCount = -1;
    private volatile int expireTime = -1;
    private volatile int maxCount = -1;
    private volatile int interval = -1;
    /**
     * Starts at 0 rather than -1 because getLimit reloads on any value of 0 or below.
     */
    private volatile int limit = 0;
    /**
     * Mode 0 is Context.MODE_PRIVATE. The typed helpers use this file only when
     * SettingsManager.isRemoteEnabled() is false, but clear() always uses it.
     */
    private volatile SharedPreferences preferences = AdSdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{47806, 205, 206, 225, 219, 198, 219, 221, 225, 217, 219, 202, 223, 218, 225, 221, 209, 208, 216, 215, 217}), 0);

    /**
     * The unsynchronized first check skips the class lock once the instance exists. The second
     * check inside the lock stops two threads that both saw null from building two instances.
     */
    public static SettingsCache getInstance() {
        if (instance == null) {
            synchronized (SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * Loads once with default 10000. For example, with no stored entry the first call caches 10000
     * and later calls return it without touching storage.
     */
    public long getDuration() {
        if (this.duration == -1) {
            this.duration = getLong(decrypt_string.decrypt(new int[]{64190, 218, 203, 204, 223, 202, 215, 209, 208}), 10000L);
        }
        return this.duration;
    }

    /**
     * The skip compares against the cache, not storage. Before any get the cache is still -1, so
     * setDuration(-1) at that point writes nothing even if storage holds another value.
     */
    public void setDuration(long j) {
        if (this.duration == j) {
            return;
        }
        this.duration = j;
        putLong(decrypt_string.decrypt(new int[]{57760, 196, 213, 210, 193, 212, 201, 207, 206}), j);
    }

    /**
     * Default 50 when nothing is stored; same load-once pattern as getDuration.
     */
    public int getThreshold() {
        if (this.threshold == -1) {
            this.threshold = getInt(decrypt_string.decrypt(new int[]{50308, 233, 229, 252}), 50);
        }
        return this.threshold;
    }

    /**
     * Same change-only write as setDuration, compared against the cached field.
     */
    public void setThreshold(int i) {
        if (this.threshold == i) {
            return;
        }
        this.threshold = i;
        putInt(decrypt_string.decrypt(new int[]{25611, 102, 106, 115}), i);
    }

    /**
     * Uses exact float equality, so values that differ only by rounding are written again.
     */
    public void setRatio(float f) {
        if (this.ratio == f) {
            return;
        }
        this.ratio = f;
        putFloat(decrypt_string.decrypt(new int[]{30438, 139, 135, 158}), this.ratio);
    }

    /**
     * The default equals the sentinel, so a missing entry is never cached and each call reads
     * storage.
     */
    public float getRatio() {
        if (this.ratio == -1.0f) {
            this.ratio = getFloat(decrypt_string.decrypt(new int[]{40694, 155, 151, 142}), -1.0f);
        }
        return this.ratio;
    }

    /**
     * The default comes from decrypt_string.decrypt and is cached like a stored value.
     */
    public String getPrimaryVersion() {
        if (this.primaryVersion == null) {
            this.primaryVersion = getString(decrypt_string.decrypt(new int[]{36464, 17, 18, 47, 4, 21, 3, 4, 47, 6, 21, 2, 3, 25, 31, 30}), decrypt_string.decrypt(new int[]{14063}));
        }
        return this.primaryVersion;
    }

    /**
     * A null argument is never compared, so it always resets the cache and reaches putString. On
     * the SharedPreferences backend, putString with null removes the key, and the next get reloads
     * with the default.
     */
    public void setPrimaryVersion(String str) {
        if (str != null && str.equals(this.primaryVersion)) {
            return;
        }
        this.primaryVersion = str;
        putString(decrypt_string.decrypt(new int[]{32876, 13, 14, 51, 24, 9, 31, 24, 51, 26, 9, 30, 31, 5, 3, 2}), str);
    }

    public String getSecondaryVersion() {
        if (this.secondaryVersion == null) {
            this.secondaryVersion = getString(decrypt_string.decrypt(new int[]{32412, 253, 254, 195, 232, 249, 239, 232, 195, 236, 253, 238, 253, 241}), decrypt_string.decrypt(new int[]{37987}));
        }
        return this.secondaryVersion;
    }

    /**
     * Null handling matches setPrimaryVersion: null is written through and leaves the cache empty
     * for the next get to reload.
     */
    public void setSecondaryVersion(String str) {
        if (str != null && str.equals(this.secondaryVersion)) {
            return;
        }
        this.secondaryVersion = str;
        putString(decrypt_string.decrypt(new int[]{20300, 45, 46, 19, 56, 41, 63, 56, 19, 60, 45, 62, 45, 33}), str);
    }

    /**
     * Writes both keys unconditionally, bypassing the equality checks. Both caches get the same
     * value, so later getters return it without reading storage.
     */
    public void resetVersions() {
        String decrypt = decrypt_string.decrypt(new int[]{48465});
        this.secondaryVersion = decrypt;
        this.primaryVersion = decrypt;
        putString(decrypt_string.decrypt(new int[]{28234, 43, 40, 21, 62, 47, 57, 62, 21, 60, 47, 56, 57, 35, 37, 36}), decrypt);
        putString(decrypt_string.decrypt(new int[]{16276, 245, 246, 203, 224, 241, 231, 224, 203, 228, 245, 230, 245, 249}), decrypt);
    }

    /**
     * Default 0 when nothing is stored; a stored -1 would be re-read on each call.
     */
    public int getLevel() {
        if (this.level == -1) {
            this.level = getInt(decrypt_string.decrypt(new int[]{11479, 187, 190, 161, 178, 136, 182, 179, 136, 180, 187, 188, 136, 180, 185, 163}), 0);
        }
        return this.level;
    }

    /**
     * Change-only write compared against the cached level.
     */
    public void setLevel(int i) {
        if (this.level == i) {
            return;
        }
        this.level = i;
        putInt(decrypt_string.decrypt(new int[]{46007, 219, 222, 193, 210, 232, 214, 211, 232, 212, 219, 220, 232, 212, 217, 195}), i);
    }

    /**
     * Loads once; the default is used only when storage has no entry.
     */
    public String getAppId() {
        if (this.appId == null) {
            this.appId = getString(decrypt_string.decrypt(new int[]{23556, 101, 116, 116, 91, 109, 96}), decrypt_string.decrypt(new int[]{14094}));
        }
        return this.appId;
    }

    /**
     * Null is written through as in setPrimaryVersion; equal non-null values are skipped.
     */
    public void setAppId(String str) {
        if (str != null && str.equals(this.appId)) {
            return;
        }
        this.appId = str;
        putString(decrypt_string.decrypt(new int[]{55902, 63, 46, 46, 1, 55, 58}), str);
    }

    /**
     * Same load-once pattern as getAppId with its own default.
     */
    public String getAppName() {
        if (this.appName == null) {
            this.appName = getString(decrypt_string.decrypt(new int[]{1700, 197, 212, 212, 251, 202, 197, 201, 193}), decrypt_string.decrypt(new int[]{12209}));
        }
        return this.appName;
    }

    public void setAppName(String str) {
        if (str != null && str.equals(this.appName)) {
            return;
        }
        this.appName = str;
        putString(decrypt_string.decrypt(new int[]{26863, 142, 159, 159, 176, 129, 142, 130, 138}), str);
    }

    /** The app's channel, kept under the plain key "channel"; null while none is set. */
    public String getChannel() {
        // Not cached: every call reads storage through getString.
        return getString(KEY_CHANNEL, null);
    }

    /**
     * Writes every time, with no equality check, and passes a null channel to putString as is.
     */
    public void setChannel(String channel) {
        putString(KEY_CHANNEL, channel);
    }

    /**
     * defaultValue only matters on the first load when no entry exists: it is mapped to 1 or 2 and
     * cached. Example: isFeatureEnabled(true) with no entry caches 1 and returns true, and a later
     * isFeatureEnabled(false) still returns true.
     */
    public boolean isFeatureEnabled(boolean defaultValue) {
        if (this.featureState == -1) {
            this.featureState = getInt(decrypt_string.decrypt(new int[]{1896, 1, 27, 55, 24, 9, 1, 12}), defaultValue ? 1 : 2);
        }
        return this.featureState == 1;
    }

    /**
     * Always writes, even when the state is unchanged, unlike setMonitorEnabled.
     */
    public void setFeatureEnabled(boolean enabled) {
        this.featureState = enabled ? 1 : 2;
        putInt(decrypt_string.decrypt(new int[]{34076, 117, 111, 67, 108, 125, 117, 120}), this.featureState);
    }

    /**
     * The argument is used only as the default for the first load. Once a token is cached, later
     * calls ignore str.
     */
    public String getToken(String str) {
        if (this.token == null) {
            this.token = getString(decrypt_string.decrypt(new int[]{1437, 249, 248, 235, 173, 174}), str);
        }
        return this.token;
    }

    /**
     * Writes every time. A null token empties the cache, so the next getToken reloads and may fall
     * back to its argument.
     */
    public void setToken(String str) {
        this.token = str;
        putString(decrypt_string.decrypt(new int[]{50453, 113, 112, 99, 37, 38}), this.token);
    }

    /**
     * Change-only write; null is written through and leaves the cache empty.
     */
    public void setDeviceData(String str) {
        if (str != null && str.equals(this.deviceData)) {
            return;
        }
        this.deviceData = str;
        putString(decrypt_string.decrypt(new int[]{17511, 12, 2, 30, 16, 8, 21, 3, 20}), this.deviceData);
    }

    /**
     * The argument is only the first-load default; a cached value wins afterwards.
     */
    public String getDeviceData(String str) {
        if (this.deviceData == null) {
            this.deviceData = getString(decrypt_string.decrypt(new int[]{49199, 68, 74, 86, 88, 64, 93, 75, 92}), str);
        }
        return this.deviceData;
    }

    /**
     * Compared against the cached offset, which is -1 before any load.
     */
    public void setOffset(int i) {
        if (i == this.offset) {
            return;
        }
        this.offset = i;
        putInt(decrypt_string.decrypt(new int[]{19982, 111, 105, 107, 81, 105, 124, 97, 123, 126}), i);
    }

    /**
     * The default Integer.MIN_VALUE differs from the sentinel, so a missing entry is cached as
     * MIN_VALUE and storage is read only once.
     */
    public int getOffset() {
        if (this.offset == -1) {
            this.offset = getInt(decrypt_string.decrypt(new int[]{30508, 77, 75, 73, 115, 75, 94, 67, 89, 92}), Integer.MIN_VALUE);
        }
        return this.offset;
    }

    /**
     * Not cached. The key is a fixed prefix followed by str, so each str names its own entry; a
     * null str concatenates as the text "null".
     */
    public String getPrefixedString(String str, String str2) {
        return getString(decrypt_string.decrypt(new int[]{56844, 111, 99, 104, 105, 83, 107, 126, 99, 121, 124, 83, 126, 101, 120, 83}) + str, str2);
    }

    /**
     * Change-only write compared against the cached status.
     */
    public void setStatus(int i) {
        if (i == this.status) {
            return;
        }
        this.status = i;
        putInt(decrypt_string.decrypt(new int[]{7877, 182, 161, 174, 154, 177, 173, 160, 168, 160, 154, 182, 177, 164, 177, 176, 182}), i);
    }

    /**
     * The argument is only the first-load default, as in getToken.
     */
    public int getStatus(int i) {
        if (this.status == -1) {
            this.status = getInt(decrypt_string.decrypt(new int[]{7161, 138, 157, 146, 166, 141, 145, 156, 148, 156, 166, 138, 141, 152, 141, 140, 138}), i);
        }
        return this.status;
    }

    /**
     * Change-only write; null goes through to putString.
     */
    public void setExtraData(String str) {
        if (str != null && str.equals(this.extraData)) {
            return;
        }
        this.extraData = str;
        putString(decrypt_string.decrypt(new int[]{30258, 87, 74, 70, 64, 83, 109, 86, 83, 70, 83}), str);
    }

    /**
     * The argument is only the first-load default; the cached value is returned afterwards.
     */
    public String getExtraData(String str) {
        if (this.extraData == null) {
            this.extraData = getString(decrypt_string.decrypt(new int[]{31945, 172, 177, 189, 187, 168, 150, 173, 168, 189, 168}), str);
        }
        return this.extraData;
    }

    /**
     * Same null and equality handling as setExtraData, under its own key.
     */
    public void setAdditionalData(String str) {
        if (str != null && str.equals(this.additionalData)) {
            return;
        }
        this.additionalData = str;
        putString(decrypt_string.decrypt(new int[]{51948, 137, 148, 152, 158, 141, 179, 133, 130, 152, 137, 158, 130, 141, 128, 179, 136, 141, 152, 141}), str);
    }

    /**
     * First-load default only, as in getExtraData.
     */
    public String getAdditionalData(String str) {
        if (this.additionalData == null) {
            this.additionalData = getString(decrypt_string.decrypt(new int[]{26674, 87, 74, 70, 64, 83, 109, 91, 92, 70, 87, 64, 92, 83, 94, 109, 86, 83, 70, 83}), str);
        }
        return this.additionalData;
    }

    /**
     * Reloads whenever the cache is null or empty. It reads the stored JSON wrapper and keeps its
     * config string only if the marker matches the constant written by saveDefaultConfig;
     * otherwise it rebuilds the entry from AppConfig.
     */
    public String getDefaultConfig(int i) {
        if (TextUtils.isEmpty(this.defaultConfig)) {
            String decrypt = decrypt_string.decrypt(new int[]{39272, 4, 7, 15, 27, 12, 3, 55, 30, 13, 26, 27, 1, 7, 6});
            String decrypt2 = decrypt_string.decrypt(new int[]{47329});
            try {
                String stored = getString(decrypt, decrypt2);
                if (TextUtils.isEmpty(stored)) {
                    // An empty stored entry means nothing was saved. saveDefaultConfig fills the
                    // field and persists it, and that value is returned at once.
                    saveDefaultConfig();
                    return this.defaultConfig;
                }
                // A parse failure jumps to the catch and leaves the field empty. The empty value
                // is returned and the next call tries again.
                JSONObject jSONObject = new JSONObject(stored);
                String decrypt3 = decrypt_string.decrypt(new int[]{51032, 40, 52, 45, 63, 49, 54, 7, 46, 61, 42, 43, 49, 55, 54});
                // optInt returns 0 when the field is missing or not numeric, which fails the
                // marker check below and forces regeneration.
                int optInt = jSONObject.optInt(decrypt3);
                String decrypt4 = decrypt_string.decrypt(new int[]{1582, 66, 65, 73, 113, 88, 75, 92, 93, 71, 65, 64});
                this.defaultConfig = jSONObject.optString(decrypt4);
                // Regenerate when the stored version marker differs or the config is missing
                if (optInt != 6466 || TextUtils.isEmpty(this.defaultConfig)) {
                    saveDefaultConfig();
                }
            } catch (Exception ignored) {
            }
        }
        return this.defaultConfig;
    }

    /**
     * The field is assigned before the JSON is built. If building throws, memory holds the new
     * config while storage keeps the old entry, and getDefaultConfig returns the in-memory value.
     */
    private void saveDefaultConfig() {
        try {
            this.defaultConfig = AppConfig.getInstance().getDefaultConfig();
            JSONObject jSONObject = new JSONObject();
            String decrypt = decrypt_string.decrypt(new int[]{44567, 103, 123, 98, 112, 126, 121, 72, 97, 114, 101, 100, 126, 120, 121});
            // Writes the same constant 6466 that getDefaultConfig compares against, so this entry
            // passes that check on later loads.
            jSONObject.put(decrypt, 6466);
            String decrypt2 = decrypt_string.decrypt(new int[]{57700, 8, 11, 3, 59, 18, 1, 22, 23, 13, 11, 10});
            jSONObject.put(decrypt2, this.defaultConfig);
            String decrypt3 = decrypt_string.decrypt(new int[]{46152, 36, 39, 47, 59, 44, 35, 23, 62, 45, 58, 59, 33, 39, 38});
            putString(decrypt3, jSONObject.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Null is ignored, so this setter cannot clear the entry. An equal value is also skipped.
     */
    public void setUserInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.userInfo)) {
            return;
        }
        this.userInfo = str;
        putString(decrypt_string.decrypt(new int[]{52808, 44, 45, 62, 120, 121}), str);
    }

    /**
     * The argument is only the first-load default; once cached, str is ignored.
     */
    public String getUserInfo(String str) {
        if (this.userInfo == null) {
            this.userInfo = getString(decrypt_string.decrypt(new int[]{42476, 136, 137, 154, 220, 221}), str);
        }
        return this.userInfo;
    }

    /**
     * The cache holds the plain string while storage holds StringCodec.encode of it. The equality
     * check therefore compares plain values.
     */
    public void setSecureInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.secureInfo)) {
            return;
        }
        this.secureInfo = str;
        putString(decrypt_string.decrypt(new int[]{43610, 62, 63, 44, 106, 104}), StringCodec.encode(str));
    }

    /**
     * Whatever getString returns, including its null default when there is no entry, is passed
     * through StringCodec.decode before caching.
     */
    public String getSecureInfo() {
        if (this.secureInfo == null) {
            this.secureInfo = StringCodec.decode(getString(decrypt_string.decrypt(new int[]{49021, 25, 24, 11, 77, 79}), null));
        }
        return this.secureInfo;
    }

    /**
     * Follows the same pattern as setUserInfo: null and unchanged values are skipped, other values
     * are cached and written.
     */
    public void setSystemInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.systemInfo)) {
            return;
        }
        this.systemInfo = str;
        putString(decrypt_string.decrypt(new int[]{10639, 235, 234, 249, 191, 187}), str);
    }

    /**
     * Loads once with a null default. A missing entry stays null, so storage is read again on each
     * call.
     */
    public String getSystemInfo() {
        if (this.systemInfo == null) {
            this.systemInfo = getString(decrypt_string.decrypt(new int[]{37222, 2, 3, 16, 86, 82}), null);
        }
        return this.systemInfo;
    }

    /**
     * Same null-ignoring, change-only write as setSystemInfo.
     */
    public void setBuildInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.buildInfo)) {
            return;
        }
        this.buildInfo = str;
        putString(decrypt_string.decrypt(new int[]{50522, 62, 63, 44, 106, 111}), str);
    }

    /**
     * Null default; a missing entry is re-read on each call.
     */
    public String getBuildInfo() {
        if (this.buildInfo == null) {
            this.buildInfo = getString(decrypt_string.decrypt(new int[]{15025, 213, 212, 199, 129, 132}), null);
        }
        return this.buildInfo;
    }

    /**
     * Writes every time, with no equality check. Any value other than 1 makes isReportEnabled
     * return false.
     */
    public void setReportState(int i) {
        this.reportState = i;
        putInt(decrypt_string.decrypt(new int[]{64494, 138, 130, 177, 157, 154, 129, 156, 143, 137, 139, 177, 135, 128, 154, 139, 156, 128, 143, 130}), i);
    }

    /**
     * Loads with default 1, so a missing entry reports enabled; any other stored number reports
     * disabled.
     */
    public boolean isReportEnabled() {
        if (this.reportState == -1) {
            this.reportState = getInt(decrypt_string.decrypt(new int[]{62734, 106, 98, 81, 125, 122, 97, 124, 111, 105, 107, 81, 103, 96, 122, 107, 124, 96, 111, 98}), 1);
        }
        return this.reportState == 1;
    }

    /**
     * Null-ignoring, change-only write.
     */
    public void setCarrierInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.carrierInfo)) {
            return;
        }
        this.carrierInfo = str;
        putString(decrypt_string.decrypt(new int[]{65469, 217, 216, 203, 141, 138}), str);
    }

    /**
     * Null default; reloads while nothing is stored.
     */
    public String getCarrierInfo() {
        if (this.carrierInfo == null) {
            this.carrierInfo = getString(decrypt_string.decrypt(new int[]{53205, 177, 176, 163, 229, 226}), null);
        }
        return this.carrierInfo;
    }

    /**
     * Null-ignoring, change-only write.
     */
    public void setLocaleInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.localeInfo)) {
            return;
        }
        this.localeInfo = str;
        putString(decrypt_string.decrypt(new int[]{10056, 44, 45, 62, 120, 112}), str);
    }

    /**
     * Null default; reloads while nothing is stored.
     */
    public String getLocaleInfo() {
        if (this.localeInfo == null) {
            this.localeInfo = getString(decrypt_string.decrypt(new int[]{36626, 118, 119, 100, 34, 42}), null);
        }
        return this.localeInfo;
    }

    /**
     * Null-ignoring, change-only write.
     */
    public void setDisplayInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.displayInfo)) {
            return;
        }
        this.displayInfo = str;
        putString(decrypt_string.decrypt(new int[]{54523, 159, 158, 141, 202, 204}), str);
    }

    /**
     * Null default; reloads while nothing is stored.
     */
    public String getDisplayInfo() {
        if (this.displayInfo == null) {
            this.displayInfo = getString(decrypt_string.decrypt(new int[]{35962, 30, 31, 12, 75, 77}), null);
        }
        return this.displayInfo;
    }

    /**
     * Null-ignoring, change-only write.
     */
    public void setHardwareInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.hardwareInfo)) {
            return;
        }
        this.hardwareInfo = str;
        putString(decrypt_string.decrypt(new int[]{32105, 13, 12, 31, 88, 81}), str);
    }

    /**
     * Null default; reloads while nothing is stored.
     */
    public String getHardwareInfo() {
        if (this.hardwareInfo == null) {
            this.hardwareInfo = getString(decrypt_string.decrypt(new int[]{44757, 177, 176, 163, 228, 237}), null);
        }
        return this.hardwareInfo;
    }

    /**
     * Null-ignoring, change-only write.
     */
    public void setStorageInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.storageInfo)) {
            return;
        }
        this.storageInfo = str;
        putString(decrypt_string.decrypt(new int[]{49679, 107, 106, 121, 63, 54}), str);
    }

    /**
     * Null default; reloads while nothing is stored.
     */
    public String getStorageInfo() {
        if (this.storageInfo == null) {
            this.storageInfo = getString(decrypt_string.decrypt(new int[]{5771, 239, 238, 253, 187, 178}), null);
        }
        return this.storageInfo;
    }

    /**
     * Null-ignoring, change-only write.
     */
    public void setBatteryInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.batteryInfo)) {
            return;
        }
        this.batteryInfo = str;
        putString(decrypt_string.decrypt(new int[]{48023, 243, 242, 225, 166, 167}), str);
    }

    /**
     * Null default; reloads while nothing is stored.
     */
    public String getBatteryInfo() {
        if (this.batteryInfo == null) {
            this.batteryInfo = getString(decrypt_string.decrypt(new int[]{12662, 18, 19, 0, 71, 70}), null);
        }
        return this.batteryInfo;
    }

    /**
     * Null-ignoring, change-only write.
     */
    public void setPackageInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.packageInfo)) {
            return;
        }
        this.packageInfo = str;
        putString(decrypt_string.decrypt(new int[]{26872, 156, 157, 142, 201, 201}), str);
    }

    /**
     * Null default; reloads while nothing is stored.
     */
    public String getPackageInfo() {
        if (this.packageInfo == null) {
            this.packageInfo = getString(decrypt_string.decrypt(new int[]{28235, 47, 46, 61, 122, 122}), null);
        }
        return this.packageInfo;
    }

    /**
     * Compares by serialized text, not by identity. For example, a new array whose toString()
     * equals the cached one's is skipped, while the same entries in another order count as a
     * change. The cache keeps the caller's array object.
     */
    public void setAppList(JSONArray jSONArray) {
        String current;
        if (jSONArray == null) {
            return;
        }
        if (this.appList == null) {
            current = null;
        } else {
            current = this.appList.toString();
        }
        if (jSONArray.toString().equals(current)) {
            return;
        }
        this.appList = jSONArray;
        putString(decrypt_string.decrypt(new int[]{26329, 189, 188, 175, 232, 235}), jSONArray.toString());
    }

    /**
     * Parses the stored text on first use. A parse error prints a stack trace and leaves the cache
     * null, so the next call retries.
     */
    public JSONArray getAppList() {
        String stored;
        if (this.appList == null && (stored = getString(decrypt_string.decrypt(new int[]{62330, 30, 31, 12, 75, 72}), null)) != null) {
            try {
                this.appList = new JSONArray(stored);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this.appList;
    }

    /**
     * The cache keeps the bare value, but storage receives the timestamped JSON wrapper built by
     * putTimedString.
     */
    public void setLocationInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.locationInfo)) {
            return;
        }
        this.locationInfo = str;
        putTimedString(decrypt_string.decrypt(new int[]{4061, 185, 184, 171, 236, 238}), str);
    }

    /**
     * Reads the stored entry with getString as is, without unwrapping it or checking its age.
     */
    public String getLocationInfo() {
        if (this.locationInfo == null) {
            this.locationInfo = getString(decrypt_string.decrypt(new int[]{23813, 97, 96, 115, 52, 54}), null);
        }
        return this.locationInfo;
    }

    /**
     * Like setLocationInfo, storage gets the timestamped wrapper while the cache keeps the bare
     * value.
     */
    public void setNetworkInfo(String str) {
        if (str == null) {
            return;
        }
        if (str.equals(this.networkInfo)) {
            return;
        }
        this.networkInfo = str;
        putTimedString(decrypt_string.decrypt(new int[]{16273, 245, 244, 231, 160, 164}), str);
    }

    /**
     * Returns the raw stored text through getString, with no age check.
     */
    public String getNetworkInfo() {
        if (this.networkInfo == null) {
            this.networkInfo = getString(decrypt_string.decrypt(new int[]{48834, 166, 167, 180, 243, 247}), null);
        }
        return this.networkInfo;
    }

    /**
     * Not cached: each call reads storage, with default -1 when no entry exists.
     */
    public int getPendingCount() {
        return getInt(decrypt_string.decrypt(new int[]{15197, 46, 45, 2, 57, 56, 43, 52, 62, 56, 2, 60, 45, 45, 2, 57, 52, 47, 56, 62, 41, 52, 50, 51}), -1);
    }

    /**
     * Writes every time, with no cache and no equality check.
     */
    public void setPendingCount(int i) {
        putInt(decrypt_string.decrypt(new int[]{27397, 118, 117, 90, 97, 96, 115, 108, 102, 96, 90, 100, 117, 117, 90, 97, 108, 119, 96, 102, 113, 108, 106, 107}), i);
    }

    /**
     * Default 40001 when nothing is stored; cached after the first load.
     */
    public int getErrorCode() {
        if (this.errorCode == -1) {
            this.errorCode = getInt(decrypt_string.decrypt(new int[]{2669, 14, 20, 29, 5, 8, 31, 50, 27, 8, 31, 30, 4, 2, 3}), 40001);
        }
        return this.errorCode;
    }

    /**
     * Change-only write compared against the cached error code.
     */
    public void setErrorCode(int i) {
        if (this.errorCode == i) {
            return;
        }
        this.errorCode = i;
        putInt(decrypt_string.decrypt(new int[]{27731, 48, 42, 35, 59, 54, 33, 12, 37, 54, 33, 32, 58, 60, 61}), i);
    }

    /**
     * Only 3 and 4 reach SettingsManager.isAllowed; any other type returns false without asking
     * it, because of the short-circuit &&.
     */
    public boolean isTypeSupported(int i) {
        return (i == 3 || i == 4) && SettingsManager.getInstance().isAllowed(i);
    }

    /**
     * Loads once, with a default supplied by decrypt_string.decrypt.
     */
    public String getRegionInfo() {
        if (this.regionInfo == null) {
            this.regionInfo = getString(decrypt_string.decrypt(new int[]{23728, 212, 213, 198, 129, 134}), decrypt_string.decrypt(new int[]{18385}));
        }
        return this.regionInfo;
    }

    /**
     * Null is written through; equal non-null values are skipped.
     */
    public void setRegionInfo(String str) {
        if (str != null && str.equals(this.regionInfo)) {
            return;
        }
        this.regionInfo = str;
        putString(decrypt_string.decrypt(new int[]{62552, 60, 61, 46, 105, 110}), str);
    }

    /**
     * Not cached; default false when nothing is stored.
     */
    public boolean isCacheEnabled() {
        return getBoolean(decrypt_string.decrypt(new int[]{23574, 127, 101, 73, 101, 102, 122, 73, 117, 119, 117, 126, 115, 73, 100, 115, 123, 121, 96, 115, 73, 117, 126, 119, 120, 113, 115}), false);
    }

    public void setCacheEnabled(boolean enabled) {
        // Writes every time, with no cache.
        putBoolean(decrypt_string.decrypt(new int[]{52921, 208, 202, 230, 202, 201, 213, 230, 218, 216, 218, 209, 220, 230, 203, 220, 212, 214, 207, 220, 230, 218, 209, 216, 215, 222, 220}), enabled);
    }

    /**
     * Change-only write; the matching getter loads with default 0.
     */
    public void setRetryCount(int i) {
        if (this.retryCount == i) {
            return;
        }
        this.retryCount = i;
        putInt(decrypt_string.decrypt(new int[]{49043, 224, 227, 255, 204, 240, 242, 240, 251, 246, 204, 240, 252, 253, 245}), i);
    }

    public int getRetryCount() {
        if (this.retryCount == -1) {
            this.retryCount = getInt(decrypt_string.decrypt(new int[]{33180, 239, 236, 240, 195, 255, 253, 255, 244, 249, 195, 255, 243, 242, 250}), 0);
        }
        return this.retryCount;
    }

    /**
     * Change-only write; the matching getter loads with default 0.
     */
    public void setMaxCount(int i) {
        if (this.maxCount == i) {
            return;
        }
        this.maxCount = i;
        putInt(decrypt_string.decrypt(new int[]{62456, 139, 136, 148, 167, 140, 144, 138, 157, 153, 156, 167, 155, 151, 150, 158}), i);
    }

    public int getMaxCount() {
        if (this.maxCount == -1) {
            this.maxCount = getInt(decrypt_string.decrypt(new int[]{51568, 3, 0, 28, 47, 4, 24, 2, 21, 17, 20, 47, 19, 31, 30, 22}), 0);
        }
        return this.maxCount;
    }

    /**
     * Change-only write; the matching getter loads with default 0.
     */
    public void setInterval(int i) {
        if (this.interval == i) {
            return;
        }
        this.interval = i;
        putInt(decrypt_string.decrypt(new int[]{19637, 198, 197, 217, 234, 214, 218, 216, 216, 234, 214, 218, 219, 211}), i);
    }

    public int getInterval() {
        if (this.interval == -1) {
            this.interval = getInt(decrypt_string.decrypt(new int[]{24505, 202, 201, 213, 230, 218, 214, 212, 212, 230, 218, 214, 215, 223}), 0);
        }
        return this.interval;
    }

    /**
     * Change-only write compared against the cached int.
     */
    public void setExpireTime(int i) {
        if (this.expireTime == i) {
            return;
        }
        this.expireTime = i;
        putInt(decrypt_string.decrypt(new int[]{23578, 105, 106, 118, 69, 121, 123, 121, 114, 127, 69, 127, 98, 106, 115, 104, 127, 126}), i);
    }

    /**
     * The field is an int that is widened to long on return. Default 0 when nothing is stored.
     */
    public long getExpireTime() {
        if (this.expireTime == -1) {
            this.expireTime = getInt(decrypt_string.decrypt(new int[]{53044, 71, 68, 88, 107, 87, 85, 87, 92, 81, 107, 81, 76, 68, 93, 70, 81, 80}), 0);
        }
        return this.expireTime;
    }

    /**
     * Loads into the public extraInfo field; callers reading that field directly bypass this load.
     */
    public String getExtraInfo() {
        if (this.extraInfo == null) {
            this.extraInfo = getString(decrypt_string.decrypt(new int[]{39009, 5, 19, 14, 17, 62, 2, 0, 2, 9, 4, 62, 3, 13, 0, 2, 10, 62, 2, 14, 15, 7}), decrypt_string.decrypt(new int[]{58055}));
        }
        return this.extraInfo;
    }

    /**
     * Null is written through; equal non-null values are skipped.
     */
    public void setExtraInfo(String str) {
        if (str != null && str.equals(this.extraInfo)) {
            return;
        }
        this.extraInfo = str;
        putString(decrypt_string.decrypt(new int[]{8906, 174, 184, 165, 186, 149, 169, 171, 169, 162, 175, 149, 168, 166, 171, 169, 161, 149, 169, 165, 164, 172}), str);
    }

    /**
     * Compared against the cached limit, which starts at 0. A fresh setLimit(0) therefore writes
     * nothing.
     */
    public void setLimit(int i) {
        if (this.limit == i) {
            return;
        }
        this.limit = i;
        putInt(decrypt_string.decrypt(new int[]{1245, 174, 173, 177, 188, 174, 181, 130, 175, 184, 179, 185, 184, 175, 130, 169, 180, 176, 184, 178, 168, 169, 130, 191, 188, 190, 182, 168, 173}), i);
    }

    /**
     * Any value of 0 or below counts as not loaded, with default 100. Example: after setLimit(-5)
     * stores -5, the next getLimit reloads -5 and returns it. Each later call then reads storage
     * again, because -5 still counts as not loaded.
     */
    public int getLimit() {
        if (this.limit <= 0) {
            this.limit = getInt(decrypt_string.decrypt(new int[]{11829, 70, 69, 89, 84, 70, 93, 106, 71, 80, 91, 81, 80, 71, 106, 65, 92, 88, 80, 90, 64, 65, 106, 87, 84, 86, 94, 64, 69}), 100);
        }
        return this.limit;
    }

    /**
     * defaultValue matters only for the first load without an entry, as in isFeatureEnabled.
     */
    public boolean isMonitorEnabled(boolean defaultValue) {
        if (this.monitorState == -1) {
            this.monitorState = getInt(decrypt_string.decrypt(new int[]{18097, 216, 194, 238, 196, 194, 212, 238, 220, 212, 213, 216, 208, 197, 216, 222, 223}), defaultValue ? 1 : 2);
        }
        return this.monitorState == 1;
    }

    /**
     * Maps to 1 or 2 and writes only when the state changes.
     */
    public void setMonitorEnabled(boolean enabled) {
        int state = enabled ? 1 : 2;
        if (this.monitorState != state) {
            this.monitorState = state;
            putInt(decrypt_string.decrypt(new int[]{32660, 253, 231, 203, 225, 231, 241, 203, 249, 241, 240, 253, 245, 224, 253, 251, 250}), state);
        }
    }

    /**
     * The same key names both the JSON field read here and the storage entry written. A missing or
     * non-numeric field yields 0. Example: with the cache at -1, {key: 2} caches and stores 2, and
     * a second identical call writes nothing.
     */
    public void updateStrategy(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{12598, 69, 70, 90, 87, 69, 94, 105, 70, 89, 90, 95, 85, 79});
        int optInt = jSONObject.optInt(key, 0);
        if (this.strategy == optInt) {
            return;
        }
        this.strategy = optInt;
        putInt(key, optInt);
    }

    /**
     * Default 0 when nothing is stored; cached after the first load.
     */
    public int getStrategy() {
        if (this.strategy == -1) {
            this.strategy = getInt(decrypt_string.decrypt(new int[]{51082, 249, 250, 230, 235, 249, 226, 213, 250, 229, 230, 227, 233, 243}), 0);
        }
        return this.strategy;
    }

    /**
     * Change-only write compared against the cached mode.
     */
    public void setMode(int i) {
        if (this.mode == i) {
            return;
        }
        this.mode = i;
        putInt(decrypt_string.decrypt(new int[]{50642, 182, 183, 164, 141, 190, 183, 164, 183, 190}), i);
    }

    /**
     * Loads once, with a default supplied by decrypt_string.decrypt.
     */
    public String getDomainInfo() {
        if (this.domainInfo == null) {
            this.domainInfo = getString(decrypt_string.decrypt(new int[]{49458, 92, 87, 70, 109, 67, 70, 75}), decrypt_string.decrypt(new int[]{47179}));
        }
        return this.domainInfo;
    }

    /**
     * Null is written through; equal non-null values are skipped.
     */
    public void setDomainInfo(String str) {
        if (str != null && str.equals(this.domainInfo)) {
            return;
        }
        this.domainInfo = str;
        putString(decrypt_string.decrypt(new int[]{642, 236, 231, 246, 221, 243, 246, 251}), str);
    }

    /**
     * Loads once, with a default supplied by decrypt_string.decrypt.
     */
    public String getConfigInfo() {
        if (this.configInfo == null) {
            this.configInfo = getString(decrypt_string.decrypt(new int[]{40144, 163, 160, 188, 143, 163, 164, 162, 177, 164, 181, 183, 169}), decrypt_string.decrypt(new int[]{64040}));
        }
        return this.configInfo;
    }

    /**
     * Writes the field just assigned; null passes through as in the other setters of this form.
     */
    public void setConfigInfo(String str) {
        if (str != null && str.equals(this.configInfo)) {
            return;
        }
        this.configInfo = str;
        putString(decrypt_string.decrypt(new int[]{54628, 23, 20, 8, 59, 23, 16, 22, 5, 16, 1, 3, 29}), this.configInfo);
    }

    // Storage helpers: SharedPreferences in a single process, the provider store otherwise

    public void putBoolean(String str, boolean z) {
        // A Throwable from isRemoteEnabled or the editor drops the write without trying
        // ProviderStore. apply() queues the disk write instead of blocking.
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                SharedPreferences.Editor edit = getPreferences().edit();
                edit.putBoolean(str, z);
                edit.apply();
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        // Reached only when isRemoteEnabled() returned true. A ProviderStore failure is swallowed
        // and nothing is written.
        String providerName = decrypt_string.decrypt(new int[]{24442, 9, 10, 37, 31, 2, 31, 25, 37, 29, 31, 14, 27, 30, 37, 25, 21, 20, 28, 19, 29});
        try {
            ProviderStore.putBoolean(providerName, str, Boolean.valueOf(z));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the default z if isRemoteEnabled or the preferences read throws.
     */
    public boolean getBoolean(String str, boolean z) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                return getPreferences().getBoolean(str, z);
            }
        } catch (Throwable ignored) {
            return z;
        }
        // Provider branch. Any failure here also falls through to return z.
        String providerName = decrypt_string.decrypt(new int[]{52968, 155, 152, 183, 141, 144, 141, 139, 183, 143, 141, 156, 137, 140, 183, 139, 135, 134, 142, 129, 143});
        try {
            return ProviderStore.getBoolean(providerName, str, z);
        } catch (Throwable ignored) {
        }
        return z;
    }

    /**
     * Same backend choice and failure handling as putBoolean, for long values.
     */
    public void putLong(String str, long j) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                SharedPreferences.Editor edit = getPreferences().edit();
                edit.putLong(str, j);
                edit.apply();
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        String providerName = decrypt_string.decrypt(new int[]{43535, 124, 127, 80, 106, 119, 106, 108, 80, 104, 106, 123, 110, 107, 80, 108, 96, 97, 105, 102, 104});
        try {
            ProviderStore.putLong(providerName, str, Long.valueOf(j));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same backend choice as getBoolean; the default j is returned on any failure.
     */
    public long getLong(String str, long j) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                return getPreferences().getLong(str, j);
            }
        } catch (Throwable ignored) {
            return j;
        }
        String providerName = decrypt_string.decrypt(new int[]{16528, 227, 224, 207, 245, 232, 245, 243, 207, 247, 245, 228, 241, 244, 207, 243, 255, 254, 246, 249, 247});
        try {
            return ProviderStore.getLong(providerName, str, j);
        } catch (Throwable ignored) {
        }
        return j;
    }

    /**
     * Same pattern as putBoolean, for float values.
     */
    public void putFloat(String str, float f) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                SharedPreferences.Editor edit = getPreferences().edit();
                edit.putFloat(str, f);
                edit.apply();
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        String providerName = decrypt_string.decrypt(new int[]{54941, 238, 237, 194, 248, 229, 248, 254, 194, 250, 248, 233, 252, 249, 194, 254, 242, 243, 251, 244, 250});
        try {
            ProviderStore.putFloat(providerName, str, Float.valueOf(f));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same pattern as getBoolean; the default f covers a missing entry and any failure.
     */
    public float getFloat(String str, float f) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                return getPreferences().getFloat(str, f);
            }
        } catch (Throwable ignored) {
            return f;
        }
        String providerName = decrypt_string.decrypt(new int[]{38261, 6, 5, 42, 16, 13, 16, 22, 42, 18, 16, 1, 20, 17, 42, 22, 26, 27, 19, 28, 18});
        try {
            return ProviderStore.getFloat(providerName, str, f);
        } catch (Throwable ignored) {
        }
        return f;
    }

    /**
     * Same pattern as putBoolean, for int values.
     */
    public void putInt(String str, int i) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                SharedPreferences.Editor edit = getPreferences().edit();
                edit.putInt(str, i);
                edit.apply();
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        String providerName = decrypt_string.decrypt(new int[]{19614, 237, 238, 193, 251, 230, 251, 253, 193, 249, 251, 234, 255, 250, 193, 253, 241, 240, 248, 247, 249});
        try {
            ProviderStore.putInt(providerName, str, Integer.valueOf(i));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same pattern as getBoolean. The int getters above rely on this to return their defaults on
     * errors.
     */
    public int getInt(String str, int i) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                return getPreferences().getInt(str, i);
            }
        } catch (Throwable ignored) {
            return i;
        }
        String providerName = decrypt_string.decrypt(new int[]{5123, 112, 115, 92, 102, 123, 102, 96, 92, 100, 102, 119, 98, 103, 92, 96, 108, 109, 101, 106, 100});
        try {
            return ProviderStore.getInt(providerName, str, i);
        } catch (Throwable ignored) {
        }
        return i;
    }

    /**
     * Same pattern as putBoolean. A null str2 reaches the chosen backend unchanged.
     */
    public void putString(String str, String str2) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                SharedPreferences.Editor edit = getPreferences().edit();
                edit.putString(str, str2);
                edit.apply();
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        String providerName = decrypt_string.decrypt(new int[]{44066, 81, 82, 125, 71, 90, 71, 65, 125, 69, 71, 86, 67, 70, 125, 65, 77, 76, 68, 75, 69});
        try {
            ProviderStore.putString(providerName, str, str2);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same pattern as getBoolean. The string getters and the timed-string reader go through here.
     */
    public String getString(String str, String str2) {
        try {
            if (!SettingsManager.getInstance().isRemoteEnabled()) {
                return getPreferences().getString(str, str2);
            }
        } catch (Throwable ignored) {
            return str2;
        }
        String providerName = decrypt_string.decrypt(new int[]{14618, 105, 106, 69, 127, 98, 127, 121, 69, 125, 127, 110, 123, 126, 69, 121, 117, 116, 124, 115, 125});
        try {
            return ProviderStore.getString(providerName, str, str2);
        } catch (Throwable ignored) {
        }
        return str2;
    }

    /**
     * Reads a value stored by {@link #putTimedString(String, String)}; returns null when it is
     * missing, unreadable or older than the given age in milliseconds.
     */
    public String getTimedString(String str, long j) {
        // An empty or null key returns null before touching storage.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String decrypt = decrypt_string.decrypt(new int[]{35966});
        String timeKey = decrypt_string.decrypt(new int[]{44851, 71, 90, 94, 86});
        String valueKey = decrypt_string.decrypt(new int[]{21171, 197, 210, 223, 198, 214});
        try {
            // A missing entry yields the default from decrypt_string.decrypt; an empty result
            // counts as absent.
            String stored = getString(str, decrypt);
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(stored);
            // Age is the current time minus the stored time. Example: written at 1000000 and read
            // at 1000600, the age is 600 ms. With j = 500 the result is null; with j = 1000 the
            // value is returned. An age exactly equal to j is still accepted.
            if (System.currentTimeMillis() - jSONObject.getLong(timeKey) > j) {
                return null;
            }
            return jSONObject.getString(valueKey);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Stores the value together with the current time.
     */
    public void putTimedString(String str, String str2) {
        // An empty or null key or value is skipped silently, so the existing entry is left in
        // place rather than cleared.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(decrypt_string.decrypt(new int[]{17279, 9, 30, 19, 10, 26}), str2);
                jSONObject.put(decrypt_string.decrypt(new int[]{5512, 252, 225, 229, 237}), System.currentTimeMillis());
                // Goes through putString, so the wrapper lands in whichever backend
                // isRemoteEnabled selects at that moment.
                putString(str, jSONObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears only the SharedPreferences file, never the ProviderStore entries. Cached fields keep
     * their values, so getters still return what they loaded before the clear.
     */
    public void clear() {
        try {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.clear();
            edit.apply();
        } catch (Throwable ignored) {
        }
    }
}
