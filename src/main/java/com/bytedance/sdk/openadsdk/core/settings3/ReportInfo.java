/*
 * Builds the JSON device and app report that goes with settings requests, either as a plain
 * collection or as a detailed one that reuses values stored in SettingsCache. getReport picks the
 * path with SettingsManager.isAllowed(i). The detailed path reads the cache only while isStale()
 * is false: either markStartTime() never ran, or less than 60 seconds have passed since it did. It
 * writes fresh values back so later reports can reuse them. attachSchemes and addSchemeLists add
 * scheme arrays taken from FlagCache, serving a stored list and refreshing it in the background
 * under the shared syncing flag, while getIpPair, resolveIp and getCachedToken apply the same
 * allow check and caches to single values.
 */
package com.bytedance.sdk.openadsdk.core.settings3;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.DeviceProperties;
import com.bytedance.sdk.openadsdk.core.config.JsonConfig;
import com.bytedance.sdk.openadsdk.core.permission.RequestState;
import com.bytedance.sdk.openadsdk.core.util.AdDefaults;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ConfigValueCache;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.FlagCache;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.util.SystemInfoReporter;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHelper;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;
import com.bytedance.sdk.openadsdk.security.MetaSecHelper;
import com.common.decrypt_string;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取上报信息
 */
public class ReportInfo {
    /**
     * Latched to true once isStale() sees more than 60000 ms since startTime and never reset, so
     * from then on every detailed report skips the cache and every allowed getIpPair call asks for
     * fresh addresses.
     */
    private static boolean stale;
    /**
     * -1 means markStartTime() has not run yet; isStale() answers false in that case, so cached
     * values stay in use until a start is marked.
     */
    private static long startTime = -1;

    /**
     * Shared by attachSchemes and the task it queues, so that a second refresh is not queued while
     * one is running; the task clears it after addSchemeLists returns or throws, because the
     * exception is caught before the reset.
     */
    private static AtomicBoolean syncing = new AtomicBoolean(false);

    /**
     * volatile so that a token stored by one thread is seen by callers on others; filled on first
     * use by getCachedToken and then returned without another cache read.
     */
    private static volatile String cachedToken;

    /** Set to 0 where a stored location is used however old, without a new lookup. */
    public static final String KEY_LOCATION_REFRESH = "location_refresh";

    /** Whether an old stored location is looked up anew; so while the settings say nothing. */
    public static boolean isLocationRefreshEnabled() {
        JSONObject config = AdSdkContext.getSettings().getConfig();
        // A null config counts as enabled, and a missing key defaults to 1, so only an explicit
        // value other than 1 turns refresh off; for example {"location_refresh":2} also returns
        // false.
        return config == null || config.optInt(KEY_LOCATION_REFRESH, 1) == 1;
    }

    /* 标记启动时间 */
    public static void markStartTime() {
        // Only the first call records a time; later calls return here, so the 60-second window
        // always counts from the first mark.
        if (startTime > -1L)
            return;
        startTime = SystemClock.elapsedRealtime();
    }

    /* 是否过期 */
    public static boolean isStale() {
        if (stale) return true;
        if (startTime == -1L) return false;
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes, so
        // the window is measured in real time since the mark.
        long i = SystemClock.elapsedRealtime() - startTime;
        // Example: marked at 10000 ms and now 75000 ms gives 65000 > 60000, so stale becomes true
        // and stays true; at exactly 60000 ms it is still false.
        stale = i > 60000L;
        return stale;
    }

    /** 获取报告 */
    public static JSONObject getReport(Context context, int i) {
        // An allowed type gets the detailed report with cache reuse and a shared RequestState, and
        // any other type gets the simple report built without caches.
        return SettingsManager.getInstance().isAllowed(i) ? buildDetailedReport(context, i) : buildReport(context);
    }

    /* 构建简单报告  */
    public static JSONObject buildReport(Context context) {
        // Decoded once and appended to the boot-time, uptime and release values below; the
        // concatenation turns those numbers into JSON strings.
        String skuKey = decrypt_string.decrypt(new int[]{42603});

        JSONObject jsonObject = new JSONObject();
        // The whole body sits in one try, so any Throwable stops filling and the caller receives
        // only the keys put before the failure.
        try {
            boolean isMobileAllowed, isWifiAllowed, isBackgroundAllowed;

            /* 下载设置信息 */
            DownloadSettingsInfo downloadSettingsInfo = AdSdkManager.getInstance().getDownloadSettings();
            // The three flags decide how the DeviceProperties getters below behave; with no
            // download settings, all three default to true.
            if (downloadSettingsInfo != null) {
                isMobileAllowed = downloadSettingsInfo.isMobileAllowed();
                isWifiAllowed = downloadSettingsInfo.isWifiAllowed();
                isBackgroundAllowed = downloadSettingsInfo.isBackgroundAllowed();
            } else {
                isMobileAllowed = isWifiAllowed = isBackgroundAllowed = true;
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{37263, 230, 226, 234, 230}), DeviceProperties.getAdvertisingId(isMobileAllowed));

            jsonObject.put(decrypt_string.decrypt(new int[]{5008, 241, 254, 244, 226, 255, 249, 244, 207, 249, 244}), DeviceProperties.getImei());

            jsonObject.put(decrypt_string.decrypt(new int[]{63906, 215, 215, 203, 198}), getCachedToken());

            jsonObject.put(decrypt_string.decrypt(new int[]{47285, 198, 198, 220, 209}), DeviceProperties.getNetworkInfo(isWifiAllowed, isBackgroundAllowed));

            jsonObject.put(decrypt_string.decrypt(new int[]{56288, 151, 137, 134, 137, 191, 141, 129, 131}), DeviceProperties.getOperatorInfo(isWifiAllowed, isBackgroundAllowed));

            jsonObject.put(decrypt_string.decrypt(new int[]{25586, 155, 159, 129, 155}), DeviceProperties.getMacAddress(isMobileAllowed));

            // Current wall time minus time since boot gives the boot moment in epoch milliseconds;
            // for example, a clock of 5000000 and an uptime of 1200000 give 3800000.
            jsonObject.put(decrypt_string.decrypt(new int[]{21958, 164, 169, 169, 178}), System.currentTimeMillis() - SystemClock.elapsedRealtime() + skuKey);

            jsonObject.put(decrypt_string.decrypt(new int[]{50775, 39, 56, 32, 50, 37, 8, 56, 57, 8, 35, 62, 58, 50}), SystemClock.elapsedRealtime() + skuKey);

            jsonObject.put(decrypt_string.decrypt(new int[]{24839, 117, 104, 106, 88, 113, 98, 117, 116, 110, 104, 105}), RomInfo.getRomInfo());

            jsonObject.put(decrypt_string.decrypt(new int[]{9607, 245, 232, 234, 216, 233, 226, 240, 216, 241, 226, 245, 244, 238, 232, 233}), RomInfo.getRomName());

            jsonObject.put(decrypt_string.decrypt(new int[]{55934, 13, 7, 13, 33, 29, 17, 19, 14, 23, 18, 23, 16, 25, 33, 10, 23, 19, 27}), DeviceProperties.getDeviceModel());

            jsonObject.put(decrypt_string.decrypt(new int[]{65485, 185, 180, 189, 168}), DeviceInfo.getDeviceType(context, false));

            // Always the constant 1 in this report, and likewise in the detailed one.
            jsonObject.put(decrypt_string.decrypt(new int[]{26172, 83, 79}), 1);

            jsonObject.put(decrypt_string.decrypt(new int[]{27471, 32, 60, 16, 46, 63, 38}), Build.VERSION.SDK_INT);

            jsonObject.put(decrypt_string.decrypt(new int[]{36118, 121, 101, 73, 96, 115, 100, 101, 127, 121, 120}), Build.VERSION.RELEASE + skuKey);

            jsonObject.put(decrypt_string.decrypt(new int[]{59457, 55, 36, 47, 37, 46, 51}), Build.MANUFACTURER);

            jsonObject.put(decrypt_string.decrypt(new int[]{5675, 70, 68, 79, 78, 71}), DeviceProperties.getDeviceBrand());

            jsonObject.put(decrypt_string.decrypt(new int[]{20895, 243, 254, 241, 248, 234, 254, 248, 250}), Locale.getDefault().getLanguage());

            jsonObject.put(decrypt_string.decrypt(new int[]{12332, 79, 67, 66, 66, 115, 88, 85, 92, 73}), DeviceInfo.getNetworkType());

            jsonObject.put(decrypt_string.decrypt(new int[]{47894, 123, 119, 117}), DeviceProperties.getSerialNumber(isWifiAllowed));

            // Index 0 and index 1 go under two separate keys, so ViewUtils must return at least
            // two entries or the index error ends the report here.
            int[] screenSize = ViewUtils.getScreenSize(context);

            jsonObject.put(decrypt_string.decrypt(new int[]{41832, 27, 11, 26, 13, 13, 6, 55, 31, 1, 12, 28, 0}), screenSize[0]);

            jsonObject.put(decrypt_string.decrypt(new int[]{700, 207, 223, 206, 217, 217, 210, 227, 212, 217, 213, 219, 212, 200}), screenSize[1]);

            jsonObject.put(decrypt_string.decrypt(new int[]{22598, 41, 39, 47, 34}), ConfigValueCache.getValue());

            jsonObject.put(decrypt_string.decrypt(new int[]{60632, 190, 170, 189, 189, 135, 171, 168, 185, 187, 189}), AdDefaults.defaults);

            jsonObject.put(decrypt_string.decrypt(new int[]{9153, 173, 174, 162, 160, 173, 164, 158, 173, 160, 175, 166, 180, 160, 166, 164}), DeviceInfo.getLanguage3());

            float brightness3 = DeviceInfo.getBrightness();

            // Rounds brightness up to one decimal place: 0.5 becomes ceil(5.0)/10 = 0.5. A float
            // product just above a whole number, such as 4.0000001, rounds up to the next tenth.
            jsonObject.put(decrypt_string.decrypt(new int[]{29189, 118, 102, 119, 96, 96, 107, 90, 103, 119, 108, 98, 109, 113}), Math.ceil(brightness3 * 10) / 10);

            jsonObject.put(decrypt_string.decrypt(new int[]{40162, 139, 145, 189, 145, 129, 144, 135, 135, 140, 189, 141, 132, 132}),
                    DeviceInfo.isScreenOn() ? 0 : 1);

            jsonObject.put(decrypt_string.decrypt(new int[]{58285, 206, 221, 216, 242, 195, 216, 192}), AdPolicy.getCachedCpuCount());

            jsonObject.put(decrypt_string.decrypt(new int[]{45009, 178, 161, 164, 142, 188, 176, 169, 142, 183, 163, 180, 160}), AdPolicy.getCachedMaxCount());

            jsonObject.put(decrypt_string.decrypt(new int[]{48018, 241, 226, 231, 205, 255, 251, 252, 205, 244, 224, 247, 227}), AdPolicy.getCachedFrameCount());

            // The int cast drops any fractional part of the level.
            jsonObject.put(decrypt_string.decrypt(new int[]{47412, 86, 85, 64, 64, 81, 70, 77, 107, 70, 81, 89, 85, 93, 90, 93, 90, 83, 107, 68, 87, 64}),
                    (int) DeviceInfo.BatteryState.getLevel(context));

            jsonObject.put(decrypt_string.decrypt(new int[]{17506, 11, 17, 61, 1, 10, 3, 16, 5, 11, 12, 5}), DeviceInfo.BatteryState.getStatus(context));

            String cachedDeviceId = AdPolicy.getCachedDeviceId();
            // The cached value must parse as a long; it is multiplied by 1024 and sent as a
            // string, for example "2048" becomes "2097152". A null or non-numeric value throws,
            // and the outer catch ends the report here.
            jsonObject.put(decrypt_string.decrypt(new int[]{19428, 144, 139, 144, 133, 136, 187, 137, 129, 137}), String.valueOf(
                    1024L * Long.parseLong(cachedDeviceId)));

            jsonObject.put(decrypt_string.decrypt(new int[]{2156, 24, 3, 24, 13, 0, 51, 31, 28, 13, 15, 9}),
                    String.valueOf(AdPolicy.getCachedTotalStorage(context)));

            jsonObject.put(decrypt_string.decrypt(new int[]{61522, 52, 32, 55, 55, 13, 33, 34, 51, 49, 55, 13, 59, 60}),
                    String.valueOf(AdPolicy.getCachedFreeStorage(context)));

            jsonObject.put(decrypt_string.decrypt(new int[]{65504, 147, 132, 131, 129, 146, 132, 191, 147, 137, 154, 133}), String.valueOf(AdPolicy.getCachedFreeMemory(context)));

            // Unlike the three values above it, this one is put as returned, without
            // String.valueOf.
            jsonObject.put(decrypt_string.decrypt(new int[]{13551, 157, 128, 128, 155, 138, 139}), AdPolicy.getCachedStorageLimit(context));

            jsonObject.put(decrypt_string.decrypt(new int[]{36267, 206, 197, 202, 201, 199, 206, 244, 202, 216, 216, 194, 216, 223, 206, 207, 244, 200, 199, 194, 200, 192, 194, 197, 204}),
                    DeviceInfo.isAccessibilityEnabled());

            jsonObject.put(decrypt_string.decrypt(new int[]{50925, 128, 131, 142}), DeviceProperties.getSimSerial());

            jsonObject.put(decrypt_string.decrypt(new int[]{21073, 60, 50, 50}), DeviceProperties.getSubscriberId());

            jsonObject.put(decrypt_string.decrypt(new int[]{27832, 213, 214, 219, 231, 138}), DeviceProperties.getWifiMac());

            jsonObject.put(decrypt_string.decrypt(new int[]{1456, 221, 211, 211, 239, 130}), DeviceProperties.getBootId());

            jsonObject.put(decrypt_string.decrypt(new int[]{61362, 214, 221, 197, 220, 222, 221, 211, 214, 237, 209, 218, 211, 220, 220, 215, 222}),
                    AppInfoHelper.getMetaDataJson(context));

            jsonObject.put(decrypt_string.decrypt(new int[]{44928, 233, 243, 223, 225, 240, 240, 223, 236, 239, 231, 223, 227, 239, 238}),
                    ReportUtils.getLastReport());

            jsonObject.put(decrypt_string.decrypt(new int[]{61106, 211, 194, 194, 222, 221, 213, 237, 214, 219, 214}), AppConfig.getInstance().getConfigValue());

            jsonObject.put(decrypt_string.decrypt(new int[]{4171, 56, 46, 40, 20, 47, 34, 47}), MetaSecHelper.getToken());

            long storedId = DeviceInfo.getStoredId();
            // -1 means nothing is stored, and the key is then left out instead of being sent as
            // -1.
            if (storedId != -1L) {
                jsonObject.put(decrypt_string.decrypt(new int[]{21434, 217, 214, 211, 223, 212, 206, 229, 221, 214, 213, 216, 219, 214, 229, 222, 211, 222}), storedId);
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{7155, 128, 138, 128, 172, 133, 156, 159}), DeviceInfo.getVolume());

            String cachedConfig = SystemInfoReporter.getCachedConfig();
            // The key appears only when a config has been cached; a null value adds nothing.
            if (cachedConfig != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{7633, 164, 181}), cachedConfig);
            }

            // Receives the object after every key above is in place and adds its own fields to the
            // same object.
            DeviceInfo.fillDeviceInfo(jsonObject);

        } catch (Throwable th) {
            // The error is only printed, and the partly filled object is still returned below.
            th.printStackTrace();
        }
        return jsonObject;
    }

    /** 用详细信息构建报告。 */
    public static JSONObject buildDetailedReport(Context context, int i) {
        // Unlike in buildReport, this decoded string is the key for the numeric config value put
        // at the end, not a suffix.
        String skuKey = decrypt_string.decrypt(new int[]{36368, 116, 117, 102, 121, 115, 117, 79, 99, 115, 127, 98, 117});

        JSONObject jsonObject = new JSONObject();
        try {
            /* 获取请求状态 */
            RequestState requestState = new RequestState();

            // Decided once per report, so every cache-or-fetch branch below follows the same
            // choice.
            boolean useCache = !isStale();

            String key = decrypt_string.decrypt(new int[]{52501, 124, 120, 112, 124});
            // 值为空时写入缓存的替代值，也用作字符串后缀
            String fallbackValue = decrypt_string.decrypt(new int[]{3212});
            String s3 = null;
            // Reuse pattern repeated for most identifiers below. With the cache in use and a
            // stored value present, an empty stored string becomes null, and org.json's put
            // removes the key for a null value. Otherwise the value is fetched fresh, and a null
            // result is stored as fallbackValue so that the next call within the window finds a
            // non-null entry and skips the lookup.
            if (useCache && (s3 = SettingsCache.getInstance().getUserInfo(null)) != null) {
                jsonObject.put(key, TextUtils.isEmpty(s3) ? null : s3);
            } else {
                // The single RequestState made above is passed to every getter that takes one, so
                // they all share one state object for this report.
                String advertisingId = DeviceProperties.getAdvertisingId(requestState);
                jsonObject.put(key, advertisingId);
                SettingsCache.getInstance().setUserInfo(advertisingId == null ? fallbackValue : advertisingId);
            }

            String key2 = decrypt_string.decrypt(new int[]{30316, 13, 2, 8, 30, 3, 5, 8, 51, 5, 8});
            if (useCache && (s3 = SettingsCache.getInstance().getSecureInfo()) != null) {
                jsonObject.put(key2, TextUtils.isEmpty(s3) ? null : s3);
            } else {
                String imei = DeviceProperties.getImei();
                jsonObject.put(key2, imei);
                SettingsCache.getInstance().setSecureInfo(imei == null ? fallbackValue : imei);
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{24410, 47, 47, 51, 62}), getCachedToken());

            String key3 = decrypt_string.decrypt(new int[]{61457, 98, 98, 120, 117});
            if (useCache && (s3 = SettingsCache.getInstance().getBuildInfo()) != null) {
                jsonObject.put(key3, TextUtils.isEmpty(s3) ? null : s3);
            } else {
                String serialNumber = DeviceProperties.getSerialNumber(requestState);
                jsonObject.put(key3, serialNumber);
                SettingsCache.getInstance().setBuildInfo(serialNumber == null ? fallbackValue : serialNumber);
            }

            // When the type is supported, the default user agent is sent and the accessibility
            // flag further down is left out; otherwise the agent comes through RequestState and
            // the flag is added.
            boolean compliantType = SettingsCache.getInstance().isTypeSupported(i);

            String key4 = decrypt_string.decrypt(new int[]{53433, 206, 208, 223, 208, 230, 212, 216, 218});
            if (compliantType) {
                jsonObject.put(key4, DeviceProperties.getDefaultUserAgent());
            } else {
                jsonObject.put(key4, DeviceProperties.getUserAgent(requestState));
            }

            String key5 = decrypt_string.decrypt(new int[]{48162, 75, 79, 81, 75});
            String s4 = null;
            if (useCache && (s4 = SettingsCache.getInstance().getHardwareInfo()) != null) {
                jsonObject.put(key5, TextUtils.isEmpty(s4) ? null : s4);
            } else {
                String macAddress = DeviceProperties.getMacAddress(requestState);
                jsonObject.put(key5, macAddress);
                SettingsCache.getInstance().setHardwareInfo(macAddress == null ? fallbackValue : macAddress);
            }

            /* 启动时间 */
            jsonObject.put(decrypt_string.decrypt(new int[]{14759, 197, 200, 200, 211}), System.currentTimeMillis() - SystemClock.elapsedRealtime() + fallbackValue);

            jsonObject.put(decrypt_string.decrypt(new int[]{10733, 157, 130, 154, 136, 159, 178, 130, 131, 178, 153, 132, 128, 136}),
                    SystemClock.elapsedRealtime() + fallbackValue);

            jsonObject.put(decrypt_string.decrypt(new int[]{64888, 10, 23, 21, 39, 14, 29, 10, 11, 17, 23, 22}), RomInfo.getRomInfo());

            jsonObject.put(decrypt_string.decrypt(new int[]{37748, 6, 27, 25, 43, 26, 17, 3, 43, 2, 17, 6, 7, 29, 27, 26}),
                    RomInfo.getRomName());

            jsonObject.put(decrypt_string.decrypt(new int[]{912, 227, 233, 227, 207, 243, 255, 253, 224, 249, 252, 249, 254, 247, 207, 228, 249, 253, 245}),
                    DeviceProperties.getDeviceModel());

            // Receives useCache, while the simple report always passes false to the same call.
            jsonObject.put(decrypt_string.decrypt(new int[]{4275, 199, 202, 195, 214}), DeviceInfo.getDeviceType(context, useCache));

            jsonObject.put(decrypt_string.decrypt(new int[]{33816, 119, 107}), 1);

            jsonObject.put(decrypt_string.decrypt(new int[]{36766, 241, 237, 193, 255, 238, 247}), Build.VERSION.SDK_INT);

            jsonObject.put(decrypt_string.decrypt(new int[]{49163, 100, 120, 84, 125, 110, 121, 120, 98, 100, 101}), Build.VERSION.RELEASE + fallbackValue);

            jsonObject.put(decrypt_string.decrypt(new int[]{57155, 53, 38, 45, 39, 44, 49}), Build.MANUFACTURER);

            jsonObject.put(decrypt_string.decrypt(new int[]{11189, 216, 218, 209, 208, 217}), DeviceProperties.getDeviceBrand());

            jsonObject.put(decrypt_string.decrypt(new int[]{56081, 125, 112, 127, 118, 100, 112, 118, 116}), Locale.getDefault().getLanguage());

            // Uses the checked network-type getter instead of the plain one used by buildReport.
            jsonObject.put(decrypt_string.decrypt(new int[]{51119, 204, 192, 193, 193, 240, 219, 214, 223, 202}), DeviceInfo.getNetworkTypeChecked());

            String key6 = decrypt_string.decrypt(new int[]{39320, 245, 249, 251});
            // Same reuse pattern: the value fetched with RequestState is stored through setAppId
            // for later reports.
            if (useCache && (s3 = SettingsCache.getInstance().getAppId()) != null) {
                jsonObject.put(key6, TextUtils.isEmpty(s3) ? null : s3);
            } else {
                String ipAddress = DeviceProperties.getIpAddress(requestState);
                jsonObject.put(key6, ipAddress);
                SettingsCache.getInstance().setAppId(ipAddress == null ? fallbackValue : ipAddress);
            }

            int[] screenSize = ViewUtils.getScreenSize(context);

            jsonObject.put(decrypt_string.decrypt(new int[]{31570, 33, 49, 32, 55, 55, 60, 13, 37, 59, 54, 38, 58}), screenSize[0]);

            jsonObject.put(decrypt_string.decrypt(new int[]{43402, 249, 233, 248, 239, 239, 228, 213, 226, 239, 227, 237, 226, 254}), screenSize[1]);

            // fetchValue(useCache) may reuse a stored value, where the simple report calls
            // getValue().
            jsonObject.put(decrypt_string.decrypt(new int[]{44799, 144, 158, 150, 155}), ConfigValueCache.fetchValue(useCache));

            jsonObject.put(decrypt_string.decrypt(new int[]{31641, 255, 235, 252, 252, 198, 234, 233, 248, 250, 252}), AdDefaults.defaults);

            jsonObject.put(decrypt_string.decrypt(new int[]{48652, 96, 99, 111, 109, 96, 105, 83, 96, 109, 98, 107, 121, 109, 107, 105}), DeviceInfo.getLanguage3());

            float brightness3 = DeviceInfo.getBrightness();
            jsonObject.put(decrypt_string.decrypt(new int[]{5333, 166, 182, 167, 176, 176, 187, 138, 183, 167, 188, 178, 189, 161}), Math.ceil(brightness3 * 10) / 10);

            jsonObject.put(decrypt_string.decrypt(new int[]{63791, 70, 92, 112, 92, 76, 93, 74, 74, 65, 112, 64, 73, 73}),
                    DeviceInfo.isScreenOn() ? 0 : 1);

            jsonObject.put(decrypt_string.decrypt(new int[]{7560, 235, 248, 253, 215, 230, 253, 229}), AdPolicy.getCachedCpuCount());

            jsonObject.put(decrypt_string.decrypt(new int[]{48759, 20, 7, 2, 40, 26, 22, 15, 40, 17, 5, 18, 6}), AdPolicy.getCachedMaxCount());

            jsonObject.put(decrypt_string.decrypt(new int[]{43711, 220, 207, 202, 224, 210, 214, 209, 224, 217, 205, 218, 206}), AdPolicy.getCachedFrameCount());

            jsonObject.put(decrypt_string.decrypt(new int[]{15526, 196, 199, 210, 210, 195, 212, 223, 249, 212, 195, 203, 199, 207, 200, 207, 200, 193, 249, 214, 197, 210}),
                    (int) DeviceInfo.BatteryState.getLevel(context));

            jsonObject.put(decrypt_string.decrypt(new int[]{42259, 122, 96, 76, 112, 123, 114, 97, 116, 122, 125, 116}), DeviceInfo.BatteryState.getStatus(context));

            String cachedDeviceId = AdPolicy.getCachedDeviceId();
            jsonObject.put(decrypt_string.decrypt(new int[]{42816, 52, 47, 52, 33, 44, 31, 45, 37, 45}), String.valueOf(1024L * Long.parseLong(cachedDeviceId)));

            jsonObject.put(decrypt_string.decrypt(new int[]{50239, 75, 80, 75, 94, 83, 96, 76, 79, 94, 92, 90}), String.valueOf(AdPolicy.getCachedTotalStorage(context)));

            jsonObject.put(decrypt_string.decrypt(new int[]{19769, 95, 75, 92, 92, 102, 74, 73, 88, 90, 92, 102, 80, 87}), String.valueOf(AdPolicy.getCachedFreeStorage(context)));

            jsonObject.put(decrypt_string.decrypt(new int[]{31514, 105, 126, 121, 123, 104, 126, 69, 105, 115, 96, 127}), String.valueOf(AdPolicy.getCachedFreeMemory(context)));

            jsonObject.put(decrypt_string.decrypt(new int[]{43854, 60, 33, 33, 58, 43, 42}), AdPolicy.getCachedStorageLimit(context));

            // Checks the same condition as compliantType above, so the flag is sent only when that
            // type is not supported.
            if (!SettingsCache.getInstance().isTypeSupported(i))
                jsonObject.put(decrypt_string.decrypt(new int[]{21122, 231, 236, 227, 224, 238, 231, 221, 227, 241, 241, 235, 241, 246, 231, 230, 221, 225, 238, 235, 225, 233, 235, 236, 229}),
                        DeviceInfo.isAccessibilityEnabled());

            String key7 = decrypt_string.decrypt(new int[]{39417, 148, 151, 154});
            if (useCache && (s3 = SettingsCache.getInstance().getExtraInfo()) != null) {
                jsonObject.put(key7, TextUtils.isEmpty(s3) ? null : s3);
            } else {
                String simSerial = DeviceProperties.getSimSerial();
                jsonObject.put(key7, simSerial);
                SettingsCache.getInstance().setExtraInfo(simSerial == null ? fallbackValue : simSerial);
            }

            String key8 = decrypt_string.decrypt(new int[]{60866, 175, 161, 161});
            if (useCache && (s3 = SettingsCache.getInstance().getCarrierInfo()) != null) {
                jsonObject.put(key8, TextUtils.isEmpty(s3) ? null : s3);
            } else {
                String subscriberId = DeviceProperties.getSubscriberId();
                jsonObject.put(key8, subscriberId);
                SettingsCache.getInstance().setCarrierInfo(subscriberId == null ? fallbackValue : subscriberId);
            }

            String key9 = decrypt_string.decrypt(new int[]{13006, 163, 160, 173, 145, 252});
            if (useCache && (s3 = SettingsCache.getInstance().getLocaleInfo()) != null) {
                jsonObject.put(key9, TextUtils.isEmpty(s3) ? null : s3);
            } else {
                String wifiMac = DeviceProperties.getWifiMac();
                jsonObject.put(key9, wifiMac);
                SettingsCache.getInstance().setLocaleInfo(wifiMac == null ? fallbackValue : wifiMac);
            }

            String key10 = decrypt_string.decrypt(new int[]{50631, 170, 164, 164, 152, 245});
            if (useCache && (s3 = SettingsCache.getInstance().getSystemInfo()) != null) {
                // Same rule as the other branches with the condition flipped: an empty stored
                // value is put as null, which leaves the key out.
                jsonObject.put(key10, !TextUtils.isEmpty(s3) ? s3 : null);
            } else {
                String bootId = DeviceProperties.getBootId();
                jsonObject.put(key10, bootId);
                SettingsCache.getInstance().setSystemInfo(bootId == null ? fallbackValue : bootId);
            }

            String key11 = decrypt_string.decrypt(new int[]{47737, 29, 22, 14, 23, 21, 22, 24, 29, 38, 26, 17, 24, 23, 23, 28, 21});
            if (useCache && (s3 = SettingsCache.getInstance().getPackageInfo()) != null) {
                // Unlike the other cached fields, the stored value is put as it is, so an empty
                // string stays in the report as an empty string.
                jsonObject.put(key11, s3);
            } else {
                String metaDataJson = AppInfoHelper.getMetaDataJson(context);
                jsonObject.put(key11, metaDataJson);
                SettingsCache.getInstance().setPackageInfo(metaDataJson == null ? fallbackValue : metaDataJson);
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{62930, 187, 161, 141, 179, 162, 162, 141, 190, 189, 181, 141, 177, 189, 188}),
                    ReportUtils.getLastReport());

            String key12 = decrypt_string.decrypt(new int[]{45673, 8, 25, 25, 5, 6, 14, 54, 13, 0, 13});
            // The cache is used only when the stored value is non-empty; otherwise the current
            // AppConfig value is sent and not written back.
            if (useCache && !TextUtils.isEmpty(s3 = SettingsCache.getInstance().getConfigInfo())) {
                jsonObject.put(key12, s3);
            } else {
                jsonObject.put(key12, AppConfig.getInstance().getConfigValue());
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{14307, 144, 134, 128, 188, 135, 138, 135}), MetaSecHelper.getToken());

            long storedId = DeviceInfo.getStoredId();
            if (storedId != -1L) {
                jsonObject.put(decrypt_string.decrypt(new int[]{39674, 153, 150, 147, 159, 148, 142, 165, 157, 150, 149, 152, 155, 150, 165, 158, 147, 158}), storedId);
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{17487, 60, 54, 60, 16, 57, 32, 35}), DeviceInfo.getVolume());

            String cachedConfig = SystemInfoReporter.getCachedConfig();
            if (cachedConfig != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{3196, 9, 24}), cachedConfig);
            }
            try {
                JsonConfig jsonConfig = JsonConfig.getInstance();
                String str2 = decrypt_string.decrypt(new int[]{22169, 221, 252, 239, 240, 250, 252, 203, 248, 237, 252});
                String str3 = decrypt_string.decrypt(new int[]{22153, 235, 240, 253, 236, 235, 236, 231, 234, 225, 214, 229, 236, 255, 236, 229});
                // The config string is parsed as a double, for example "1.5" gives 1.5; a
                // non-numeric string such as "abc" throws NumberFormatException and -1 is put
                // instead.
                jsonObject.put(skuKey, Double.parseDouble(jsonConfig.getString(str2, str3)));
            } catch (NumberFormatException e) {
                jsonObject.put(skuKey, -1);
            }

            // As in buildReport, this runs last and receives the object after all keys above are
            // in place.
            DeviceInfo.fillDeviceInfo(jsonObject);

        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 将方案列表添加到 JSON 对象。
     * <p>
     * 允许时优先使用缓存的列表，并在后台刷新缓存；否则直接计算。
     **/
    public static void attachSchemes(JSONObject jsonObject, int i) throws JSONException {
        JSONArray cachedPackages;
        // For a type that is not allowed, the lists are computed straight into the object;
        // addSchemeLists then stores the result through a queued task.
        boolean allowed = SettingsManager.getInstance().isAllowed(i);
        if (!allowed) {
            addSchemeLists(jsonObject);
            return;
        }
        // A stored array, even an empty one, takes this path: it is attached only when non-empty,
        // and a background refresh is queued either way.
        if ((cachedPackages = SettingsCache.getInstance().getAppList()) != null) {
            if (cachedPackages.length() > 0) {

                // The stored array holds only the schemes whose flag was true, so on this path the
                // second array that addSchemeLists can add is never sent.
                jsonObject.put(decrypt_string.decrypt(new int[]{39352, 203, 219, 208, 221, 213, 221, 231, 203, 205, 219, 219, 221, 203, 203, 231, 212, 209, 203, 204}), cachedPackages);
            }
            // Returns when a refresh is already in flight, and the object keeps the stored array
            // put above.
            if (syncing.get()) return;
            syncing.set(true);
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{35490, 214, 214, 143, 209, 193, 202, 199, 207, 199})) {
                @Override
                public void run() {
                    try {
                        // Passing null makes addSchemeLists write its result to the cache on this
                        // background thread instead of queueing yet another task.
                        ReportInfo.addSchemeLists(null);
                    } catch (Exception e) {
                        //ignore
                    }
                    syncing.set(false);
                }
            });

        } else {
            addSchemeLists(jsonObject);
        }
    }

    private static void addSchemeLists(final JSONObject jsonObject) throws JSONException {
        Set<String> schemes;
        // A null or empty scheme set returns at once: nothing is added to the object and the
        // stored list is left unchanged.
        if ((schemes = AdSdkContext.getInstance().getSchemes()) == null || schemes.size() <= 0)
            return;
        Map<String, Boolean> all = FlagCache.loadAll(259200000L);
        final JSONArray jsonArray = new JSONArray();
        final JSONArray jsonArray2 = new JSONArray();
        for (Map.Entry<String, Boolean> next : all.entrySet()) {
            String key = next.getKey();
            if (!schemes.contains(key)) continue;
            String scheme = Uri.parse(key).getScheme();
            // A true flag puts the scheme in the first array and a false flag puts it in the
            // second.
            if (next.getValue().booleanValue()) {
                jsonArray.put(scheme);
            } else {
                jsonArray2.put(scheme);
            }
        }
        // Each array is put only when it is non-empty and an object was given.
        if (jsonObject != null && jsonArray.length() > 0) {
            jsonObject.put(decrypt_string.decrypt(new int[]{63858, 1, 17, 26, 23, 31, 23, 45, 1, 7, 17, 17, 23, 1, 1, 45, 30, 27, 1, 6}), jsonArray);
        }
        if (jsonObject != null && jsonArray2.length() > 0) {
            jsonObject.put(decrypt_string.decrypt(new int[]{63450, 169, 185, 178, 191, 183, 191, 133, 188, 187, 179, 182, 133, 182, 179, 169, 174}), jsonArray2);
        }
        // With no object the array is stored right away on the calling thread; otherwise the store
        // runs on the executor. An empty first array is stored too, which later counts as a cached
        // list in attachSchemes.
        if (jsonObject == null) {

            SettingsCache.getInstance().setAppList(jsonArray);
        } else {
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{13513, 189, 189, 228, 186, 170, 161, 172, 164, 172, 228, 186, 168, 191, 172})) {
                @Override
                public void run() {
                    SettingsCache.getInstance().setAppList(jsonArray); //set cache
                }
            });

        }
    }

    /* 获取IP对 */
    public static String[] getIpPair(int i) {
        try {
            boolean isAllowed = SettingsManager.getInstance().isAllowed(i);
            // For an allowed type the addresses come from loadIps, with cache reuse until
            // isStale() turns true; other types read them through getIps.
            return isAllowed ? DeviceInfo.loadIps(!isStale()) : DeviceInfo.getIps();
        } catch (Exception e) {
            // On any exception, the pair is built from the same decoded string in both slots, so
            // callers always receive two entries.
            return new String[]{decrypt_string.decrypt(new int[]{46563}), decrypt_string.decrypt(new int[]{46563})};
        }
    }

    public static String resolveIp(String str, int i) {
        String str4 = null;
        // The given string is passed to DeviceInfo.getIp only for an allowed type; every other
        // type passes null.
        if (SettingsManager.getInstance().isAllowed(i)) {
            str4 = str;
        }
        return DeviceInfo.getIp(str4);
    }

    public static String getCachedToken() {
        // A non-empty token in memory is returned without touching SettingsCache.
        if (!TextUtils.isEmpty(cachedToken)) {
            return cachedToken;
        }
        String str2 = null;
        // Whatever the cache returns, null or empty included, is kept in the field; since those
        // values fail the check above, the next call reads the cache again.
        String str3 = SettingsCache.getInstance().getToken(str2);
        cachedToken = str3;
        return str3;
    }


}
