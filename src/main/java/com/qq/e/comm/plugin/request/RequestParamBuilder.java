/*
 * Builds the query parameters and the nested JSON body for one ad HTTP request, using the caller's
 * AdParams, device and host-app data, and values from the plugin's data cache. buildRequestParams
 * adds flat query params to the HttpRequest. It then calls buildRequestBody, which wraps the
 * object from buildDeviceJson, and serializes that body into a single query param. buildDeviceJson
 * fills one JSONObject through putDeviceInfo, putAdTypeInfo, putFrequencyInfo, putCountInfo,
 * putNetworkInfo, buildIdentifiers and buildExtraUserData, and takes a checksum part way through.
 * The order matters in two places. putCountInfo removes entries from the AdParams header map
 * before putExtraInfo reports that map. buildDeviceJson may also switch the AdParams config from
 * full-screen interstitial to interstitial, and later reads of the level see that change. The
 * static random source, the length-limit cache and the silent-key set are shared by every call.
 */
package com.qq.e.comm.plugin.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.install.InstallPermission;
import com.qq.e.comm.plugin.config2.ConfigParser;
import com.qq.e.comm.plugin.config2.ReportScheduler;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.cache.SettingCache;
import com.qq.e.comm.plugin.deviceinfo.provider.DeviceIdHelper;
import com.qq.e.comm.plugin.deviceinfo.provider.ExternalInfoProvider;
import com.qq.e.comm.plugin.deviceinfo.provider.SettingInfoProvider;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsSettings;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.core.loader.DeviceInfo;
import com.qq.e.comm.plugin.core.loader.HostAppInfo;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.e.comm.plugin.stats.ProcessStats;
import com.qq.ads.comm.plugin.util.AdChecker;
import com.qq.ads.comm.plugin.util.AdFlagBuilder;
import com.qq.ads.comm.plugin.util.AppVersionUtil;
import com.qq.ads.comm.plugin.util.CompatChecker;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.ScreenTypeUtil;
import com.qq.ads.comm.plugin.util.DeviceUtils;
import com.qq.ads.comm.plugin.util.DisplayModeHelper;
import com.qq.ads.comm.plugin.util.InstalledPkgIdsProvider;
import com.qq.ads.comm.plugin.util.JsonUtils;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.PackageQueryUtil;
import com.qq.ads.comm.plugin.util.SystemPropertyUtil;
import com.qq.ads.comm.plugin.util.VersionGuard;
import com.qq.e.comm.plugin.util.stacktrace.StackCounter;
import com.qq.e.comm.plugin.video.VideoStatsReporter;
import com.qq.e.comm.util.GDTLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

/**
 * Stateless helper with only static members; callers pass everything per request except the static
 * caches below.
 */
public class RequestParamBuilder {
    /**
     * Seeded once from the clock at class load and used only by shouldSample, so every sampling
     * decision in the process draws from this one sequence.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    /**
     * Per-key maximum value lengths for extra user data, plus one global entry under the key that
     * buildExtraUserData names defaultKey. It is filled lazily and only while empty, so after the
     * first successful load the limits do not change for the life of the process.
     */
    private static final Map<String, Integer> maxValueLengths = new ConcurrentHashMap<String, Integer>();
    /**
     * Keys whose rejected extra-user-data entries are dropped without an error log; the static
     * block adds the only entry.
     */
    private static final Set<String> silentKeys = new CopyOnWriteArraySet<String>();

    static {
        silentKeys.add(com.common.decrypt_string.decrypt(new int[]{8434, 129, 154, 147, 153, 147, 144, 158, 151}));
    }

    /**
     * Only the SPLASH type maps to a size: a width of 320 or more gives LARGE, so 320 gives LARGE
     * and 319 gives SMALL. Every other AdType falls to the default branch and gets null, which
     * callers must handle.
     */
    public static AdInfo selectSize(AdType adType, int width) {
        switch (adType) {
            case SPLASH:
                return width >= 320 ? AdInfo.LARGE : AdInfo.SMALL;
            default:
                return null;
        }
    }

    // CRC32 over selected request fields and the app name
    private static String computeChecksum(JSONObject jSONObject, AdParams adParams2) {
        // Reads five string fields and one int field from the device JSON that is already built;
        // optString gives "" and optInt gives 0 for a missing key. This method therefore has to
        // run after those fields and the payload merge are in place, or the checksum changes.
        String optString = jSONObject.optString(com.common.decrypt_string.decrypt(new int[]{59936, 83, 68, 75, 86, 69, 82}));
        String optString2 = jSONObject.optString(com.common.decrypt_string.decrypt(new int[]{55030, 149, 169, 153, 133}));
        String optString3 = jSONObject.optString(com.common.decrypt_string.decrypt(new int[]{48327, 170, 178, 174, 163, 179, 190, 183, 162}));
        String optString4 = jSONObject.optString(com.common.decrypt_string.decrypt(new int[]{64116, 25, 1, 29, 16}));
        String optString5 = jSONObject.optString(com.common.decrypt_string.decrypt(new int[]{9416, 171, 151, 184, 163, 175, 166, 169, 165, 173}));
        int optInt = jSONObject.optInt(com.common.decrypt_string.decrypt(new int[]{28952, 104, 119, 107, 108, 97, 104, 125}));
        // The parts are joined with no separator, so moving text between adjacent fields can give
        // the same input string: "ab"+"c" and "a"+"bc" both become "abc".
        StringBuilder sb = new StringBuilder();
        sb.append(optString);
        sb.append(optString2);
        sb.append(optString3);
        sb.append(optString4);
        sb.append(optString5);
        sb.append(optInt);
        sb.append(adParams2.getAppName());
        String source = sb.toString();
        CRC32 crc32 = new CRC32();
        // The string is encoded with EncodingConstants.charset before hashing. For non-ASCII app
        // names or fields, the bytes and so the CRC depend on that charset.
        crc32.update(source.getBytes(EncodingConstants.charset));
        // toHexString drops leading zeros, so the hex part is 1 to 8 characters long; a CRC value
        // of 0x0000ABCD becomes "abcd", not "0000abcd".
        String crcHex = Long.toHexString(crc32.getValue());
        StringBuilder sb3 = new StringBuilder();
        // A fixed prefix comes first, then the variable-length hex digits.
        sb3.append(com.common.decrypt_string.decrypt(new int[]{6299, 171, 171, 171, 170}));
        sb3.append(crcHex);
        return sb3.toString();
    }

    /**
     * Writes every parameter into httpRequest and returns the request's own query map, so params
     * added earlier by the caller are included. It throws JSONException if body building fails
     * part way, in which case the request already holds the params added before the failure.
     */
    public static Map<String, String> buildRequestParams(HttpRequest httpRequest, PluginManager pluginManager,
                                                         AdParams adParams2) throws JSONException {
        // Width and height are always sent as decimal strings, even when zero.
        httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{24295, 134, 131, 151, 136, 148, 132, 136, 146, 137, 147}),
                String.valueOf(adParams2.getWidth()));
        httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{15409, 82, 94, 68, 95, 69}), String.valueOf(adParams2.getHeight()));
        // The app name goes under one of two param keys, depending on whether VersionGuard accepts
        // its key length. Only the accepted case marks the AdParams as skippable, and it also
        // reports event 1450000 when the version check fails.
        if (VersionGuard.isValidKeyLength(adParams2.getAppName())) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{17937, 124, 97, 126, 98, 120, 117}),
                    adParams2.getAppName());
            adParams2.setSkippable(true);
            if (!VersionGuard.isVersionSupported()) {
                ReportManager.report(1450000,
                        new ReportParams().setPosId(adParams2.getAppName()), Integer.valueOf(0), null);
            }
        } else {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{2591, 111, 112, 108, 118, 123}),
                    adParams2.getAppName());
        }
        // The exposure record for this app name is added with no empty check, unlike the optional
        // params that follow.
        String exposure = ExposureManager.getInstance().getRecord(adParams2.getAppName());
        httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{30251, 70, 94, 116, 91}), exposure);
        // An empty or null URL adds neither the URL nor the fixed marker param that goes with it.
        if (!TextUtils.isEmpty(adParams2.getUrl())) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{10078, 42, 49, 53, 59, 48}), adParams2.getUrl());
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{996, 151, 134, 144}),
                    com.common.decrypt_string.decrypt(new int[]{54359, 101}));
        }
        // The level is compared with AdType ids. Splash adds one fixed flag, native adds a
        // constant 1 plus the limit and batch size, and other types add none of these.
        if (adParams2.getLevel() == AdType.SPLASH.getId()) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{46745, 234, 233, 234, 248}),
                    com.common.decrypt_string.decrypt(new int[]{13641, 120}));
        } else if (adParams2.getLevel() == AdType.NATIVE.getId()) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(
                            new int[]{33871, 59, 42, 34, 63, 35, 46, 59, 42, 16, 44, 32, 58, 33, 59}),
                    String.valueOf(1));
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(
                            new int[]{23642, 59, 57, 46, 47, 59, 54, 5, 45, 51, 62, 46, 50}),
                    String.valueOf(adParams2.getLimit()));
            httpRequest.addQueryParam(
                    com.common.decrypt_string.decrypt(
                            new int[]{14906, 91, 89, 78, 79, 91, 86, 101, 82, 95, 83, 93, 82, 78}),
                    String.valueOf(adParams2.getBatchSize()));
        }
        int volume = adParams2.getVolume();
        int retryCount = adParams2.getRetryCount();
        // Volume and retry count are sent only together, and only when both are positive: volume 5
        // with retry count 0 sends neither.
        if (volume > 0 && retryCount > 0) {
            httpRequest
                    .addQueryParam(com.common.decrypt_string.decrypt(new int[]{53533, 109, 114, 110, 106}), String.valueOf(volume));
            httpRequest
                    .addQueryParam(com.common.decrypt_string.decrypt(new int[]{65104, 32, 63, 35, 56}), String.valueOf(retryCount));
        }
        // A duration of zero or less is treated as unset and left out.
        if (adParams2.getDuration() > 0) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{34119, 35, 38, 51, 38, 51, 62, 55, 34}),
                    String.valueOf(adParams2.getDuration()));
        }
        // The login type is sent only when present with a positive value; null or a value of 0 or
        // less adds nothing.
        if (!(adParams2.getLoginType() == null || adParams2.getLoginType().getValue() <= 0)) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(
                            new int[]{36301, 161, 162, 170, 164, 163, 146, 185, 180, 189, 168}),
                    String.valueOf(adParams2.getLoginType().getValue()));
        }
        if (!TextUtils.isEmpty(adParams2.getSessionId())) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(
                    new int[]{7985, 93, 94, 86, 88, 95, 110, 80, 65, 65, 88, 85}), adParams2.getSessionId());
        }
        if (!TextUtils.isEmpty(adParams2.getSignature())) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{9032, 36, 39, 47, 33, 38, 23, 39, 56, 45, 38, 33, 44}),
                    adParams2.getSignature());
        }
        if (!TextUtils.isEmpty(adParams2.getTargetUrl())) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{55249, 164, 184, 191}), adParams2.getTargetUrl());
        }
        // The same constant string is used as the value for both data-cache-driven flags below.
        String flagValue = com.common.decrypt_string.decrypt(new int[]{13641, 120});
        // This cached flag defaults to 0, so the param is only added when config explicitly stores
        // 1.
        if (pluginManager.getDataCache().getInt(com.common.decrypt_string.decrypt(
                new int[]{45490, 212, 222, 221, 197, 237, 209, 221, 220, 198, 192, 221, 222}), 0) == 1) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{16603, 189, 184}), flagValue);
        }
        // This flag defaults to 1, so the param (named with the same key as the cache entry) is
        // sent unless config stores another value.
        if (pluginManager.getDataCache().getInt(com.common.decrypt_string.decrypt(
                new int[]{16591, 188, 186, 191, 191, 160, 189, 187, 144, 167, 187, 187, 191, 188}), 1) == 1) {
            httpRequest
                    .addQueryParam(com.common.decrypt_string.decrypt(new int[]{16591, 188, 186, 191, 191, 160, 189, 187, 144, 167, 187, 187, 191, 188}),
                            flagValue);
        }
        // The body must be built before putExtraInfo runs, because putCountInfo inside it removes
        // entries from the header map that putExtraInfo reports.
        JSONObject buildRequestBody = buildRequestBody(pluginManager, httpRequest, adParams2);
        // The whole nested JSON body travels as one string-valued query param.
        httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{12360, 45, 48, 60}), buildRequestBody.toString());
        putExtraInfo(httpRequest, adParams2);
        // buildCategories returns null when there are no tags, and then the param is skipped.
        JSONObject buildCategories = buildCategories(adParams2);
        if (buildCategories != null) {
            httpRequest
                    .addQueryParam(com.common.decrypt_string.decrypt(new int[]{47411, 92, 70, 71, 86, 65, 86, 75, 71}), buildCategories.toString());
        }
        // A fresh Math.random value is sent with each request; it is separate from the seeded
        // static random source.
        String randomValue = String.valueOf(Math.random());
        httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{55417, 11}), randomValue);
        // The check reads the stored value through the PluginManager singleton's context, and the
        // add reads it again through the passed pluginManager's context. The value is fetched
        // twice.
        if (!TextUtils.isEmpty(AdChecker.getStoredValue(PluginManager.getInstance().getAppContext()))) {
            httpRequest.addQueryParam(com.common.decrypt_string.decrypt(new int[]{1923, 239, 226, 240, 247, 220, 226, 231, 240}),
                    AdChecker.getStoredValue(pluginManager.getAppContext()));
        }
        return httpRequest.getQueryParams();
    }

    /**
     * Returns an empty object when GlobalSetting has no extra user data. Otherwise each entry
     * passes only if its value length is within the global limit or within its own per-key limit,
     * and passing entries are copied under a prefixed key.
     */
    private static JSONObject buildExtraUserData() throws JSONException {
        Map<String, String> extraUserData = GlobalSetting.getExtraUserData();
        JSONObject jSONObject = new JSONObject();
        if (extraUserData == null || extraUserData.isEmpty()) {
            return jSONObject;
        }
        // Names the entry in maxValueLengths that holds the limit applied to every key.
        String defaultKey = com.common.decrypt_string.decrypt(new int[]{58327, 253});
        // The limits come from one data-cache string, with a default when it is absent. Two
        // threads can both see an empty map and load it, which only writes the same pairs twice.
        if (maxValueLengths.isEmpty()) {
            try {
                String[] split = PluginManager.getInstance().getDataCache()
                        .getStringWithDefault(com.common.decrypt_string.decrypt(new int[]{42521, 118, 108, 125, 110}),
                                com.common.decrypt_string.decrypt(new int[]{54767, 197, 204, 222, 223, 223, 223}))
                        .split(com.common.decrypt_string.decrypt(new int[]{30482, 49}));
                // The split result is read as alternating key and value. For [k1, v1, k2, v2, k3],
                // only (k1,v1) and (k2,v2) are stored and k3 is ignored. A non-numeric value
                // throws in Integer.valueOf, and the catch stores a global limit of 1000, keeping
                // any pairs loaded before the failure.
                for (int i = 0; i < split.length / 2; i++) {
                    int index = i * 2;
                    maxValueLengths.put(split[index], Integer.valueOf(split[index + 1]));
                }
            } catch (Exception e) {
                maxValueLengths.put(defaultKey, 1000);
            }
        }
        for (Map.Entry<String, String> next : extraUserData.entrySet()) {
            int length = next.getValue().length();
            // Skipped unless one of the configured limits allows the value length
            Integer num = maxValueLengths.get(defaultKey);
            // Example with a global limit of 1000 and a limit of 50 for key "k": a 800-character
            // value passes on the global check. A 1200-character value under "k" fails both checks
            // and is dropped, while one under a key with no limit of its own is also dropped.
            if (num == null || length > num.intValue()) {
                Integer num2 = maxValueLengths.get(next.getKey());
                if (num2 == null || length > num2.intValue()) {
                    // The entry is dropped in both cases; silentKeys only suppresses the error
                    // log.
                    if (!silentKeys.contains(next.getKey())) {
                        GDTLogger.e(com.common.decrypt_string.decrypt(
                                new int[]{41929, 142, 165, 166, 171, 168, 165, 154, 172, 189, 189, 160, 167, 174, 231, 172, 177, 189,
                                        187, 168, 156, 186, 172, 187, 141, 168, 189, 168, 233, 126987, 116409, 126404, 128961, 118556,
                                        89285, 126987, 116409, 130619, 126443, 130250, 89285, 75838, 117513, 115756, 89288}));
                    }
                    continue;
                }
            }
            // The stored key is a fixed prefix followed by the original key, so user keys cannot
            // collide with the unprefixed request fields when the result is merged into the device
            // JSON.
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{30774, 89, 67, 66, 83, 68, 105}) + next.getKey(), next.getValue());
        }
        return jSONObject;
    }

    /**
     * Returns null rather than an empty object when tags are null or empty, so the caller can skip
     * the query param.
     */
    private static JSONObject buildCategories(AdParams adParams2) throws JSONException {
        if (adParams2.getTags() == null || adParams2.getTags().size() == 0) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        // The tag collection becomes a JSON array in iteration order and sits under one fixed key.
        JSONArray jSONArray = new JSONArray(adParams2.getTags());
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{21756, 159, 157, 136, 153, 155, 147, 142, 133}), jSONArray);
        return jSONObject;
    }

    /**
     * Copies five static identifiers from AppInfo into a JSON object, plus the result of
     * AppInfo.collect. Empty strings are turned into null first. Putting a null value in org.json
     * removes the key, so empty and missing ids are simply absent rather than sent as "".
     */
    private static JSONObject buildIdentifiers(PluginManager pluginManager) {
        JSONObject jSONObject = new JSONObject();
        String primaryId = AppInfo.primaryId;
        String secondaryId = AppInfo.secondaryId;
        String thirdId = AppInfo.thirdId;
        String fourthId = AppInfo.fourthId;
        String fifthId = AppInfo.fifthId;
        try {
            if (TextUtils.isEmpty(primaryId)) {
                primaryId = null;
            }
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{24406, 52, 36}), primaryId);
            if (TextUtils.isEmpty(secondaryId)) {
                secondaryId = null;
            }
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{59393, 101, 100}), secondaryId);
            if (TextUtils.isEmpty(thirdId)) {
                thirdId = null;
            }
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{57519, 201, 223}), thirdId);
            if (TextUtils.isEmpty(fourthId)) {
                fourthId = null;
            }
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{22988, 164, 187}), fourthId);
            if (TextUtils.isEmpty(fifthId)) {
                fifthId = null;
            }
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{12927, 15, 13}), fifthId);
            // Put last, so if collect's value makes put throw, the five ids above are still
            // returned.
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{17862, 175, 181, 153, 162}), AppInfo.collect(pluginManager.getAppContext()));
        } catch (JSONException e) {
            // Returns what was added so far
        }
        return jSONObject;
    }

    /**
     * Puts the full device JSON under one key, adds the flags field only when non-zero, and
     * returns the result of merging in the caller's extra data. buildRequestParams serializes
     * exactly that returned object.
     */
    private static JSONObject buildRequestBody(PluginManager pluginManager, HttpRequest httpRequest, AdParams adParams2)
            throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject buildDeviceJson = buildDeviceJson(pluginManager, httpRequest, adParams2);
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{19937, 147, 132, 144}), buildDeviceJson);
        // Flags of 0 (none set) are left out.
        if (adParams2.getFlags() != 0) {
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{38796, 229, 226, 233, 244}),
                    adParams2.getFlags());
        }
        return JsonUtils.merge(jSONObject, adParams2.getExtraData());
    }

    /**
     * Adds count-related fields, taking one of two paths by request mode. In LOCAL_APP mode, the
     * count comes from StackCounter by app name. In other modes, it comes from the cached count,
     * header overrides and a counter keyed by a header value.
     */
    private static void putCountInfo(Context context, AdParams adParams2, JSONObject jSONObject) throws JSONException {
        String countKey = com.common.decrypt_string.decrypt(new int[]{23662, 3, 13, 49, 8});
        boolean enabled = true;
        int count;
        // LOCAL_APP mode sets the count key to the constant 1 and adds the package name when it
        // has one. A negative count from StackCounter returns before the final count field is
        // written, while a count of 0 is still written.
        if (adParams2.getMode() == RequestType.LOCAL_APP) {
            if (!TextUtils.isEmpty(adParams2.getPackageName())) {
                jSONObject.put(com.common.decrypt_string.decrypt(new int[]{47687, 42, 32, 55, 46}), adParams2.getPackageName());
            }
            jSONObject.put(countKey, 1);
            count = StackCounter.getInstance().getCount(adParams2.getAppName(), context);
            if (count < 0) {
                return;
            }
        } else {
            // A cached count of 0 or more is written first, so it stays in place if the header
            // override below is absent or unparsable.
            int cachedCount = StackCounter.getInstance().getCachedCount(adParams2.getAppName());
            if (cachedCount >= 0) {
                jSONObject.put(countKey, cachedCount);
            }
            ConfigManager configManager = PluginManager.getInstance().getDataCache();
            // A per-app cache flag, default 1; any other value disables the header-driven fields
            // below, but not the cached count already written.
            if (configManager.getIntWithDefault(com.common.decrypt_string.decrypt(new int[]{50841, 252, 247, 233, 248, 244, 252, 253, 240}),
                    adParams2.getAppName(), 1) != 1) {
                enabled = false;
            }
            Map<String, String> headers = adParams2.getHeaders();
            // Without headers there is no count source, so the method stops after the cached
            // count.
            if (headers == null || headers.size() <= 0) {
                return;
            }
            // The three entries are removed from the caller's header map before the enabled check,
            // so they are gone even when the feature is disabled. putExtraInfo later reports the
            // map without them.
            String countSource = headers.remove(com.common.decrypt_string.decrypt(new int[]{10961, 162, 165, 176, 152, 191}));
            String countValue = headers.remove(com.common.decrypt_string.decrypt(new int[]{54921, 228, 236, 218, 251, 234}));
            String extraKey = com.common.decrypt_string.decrypt(new int[]{35659, 63, 35, 57, 38, 46, 34});
            String extraValue = headers.remove(extraKey);
            if (!enabled) {
                return;
            }
            // A numeric header value replaces the cached count under the same key. A non-numeric
            // value is ignored, so the cached count, if any, is kept.
            if (!TextUtils.isEmpty(countValue)) {
                try {
                    jSONObject.put(countKey, Integer.valueOf(countValue));
                } catch (Exception ignored) {
                }
            }
            if (!TextUtils.isEmpty(extraValue)) {
                jSONObject.put(extraKey, extraValue);
            }
            // Unlike the LOCAL_APP branch, this path writes the final count only when it is
            // positive: a count of 0 writes nothing.
            count = StackCounter.getInstance().getCountByKey(countSource);
            if (count <= 0) {
                return;
            }
        }
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{7075, 206, 192, 252, 208}), count);
    }

    /**
     * Writes the offset and position, replacing the position when it falls strictly between 0 and
     * the offset. Example with offset 300: position 100 logs an error and is replaced by the
     * cached value (default 301), and the offset is not written. Position 500 writes both.
     * Position 0 writes only the offset.
     */
    private static void putFrequencyInfo(AdParams adParams2, JSONObject jSONObject) throws JSONException {
        int offset = adParams2.getOffset();
        int position = adParams2.getPosition();
        // This branch covers the accepted cases: a non-positive position, or a position at or
        // above the offset.
        if (position <= 0 || position >= offset) {
            if (offset > 0) {
                jSONObject.put(com.common.decrypt_string.decrypt(new int[]{22467, 174, 170, 173, 156, 167, 182, 177, 162, 183, 170,
                        172, 173}), offset);
            }
            // A non-positive position is never written, so the method returns before the final
            // put.
            if (position <= 0) {
                return;
            }
        } else {
            GDTLogger.e(com.common.decrypt_string.decrypt(
                    new int[]{16061, 93567, 89037, 111875, 82387, 109476, 111954, 157, 145, 157, 208, 212, 211,
                            235, 212, 217, 216, 210, 249, 200, 207, 220, 201, 212, 210, 211, 94384, 114240, 92058, 94259, 208,
                            220, 197, 235, 212, 217, 216, 210, 249, 200, 207, 220, 201, 212, 210, 211}));
            // The fallback comes from the data cache with default 301. The replaced value is
            // written even if it is itself below the offset.
            position = PluginManager.getInstance().getDataCache().getInt(com.common.decrypt_string.decrypt(
                    new int[]{46126, 93, 75, 92, 88, 75, 92, 124, 75, 95, 91, 75, 93, 90, 99,
                            79, 86, 120, 71, 74, 75, 65, 106, 91, 92, 79, 90, 71, 65, 64}), 301);
        }
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{29023, 50, 62, 39, 0, 59, 42, 45, 62, 43, 54, 48, 49}), position);
    }

    /**
     * Adds the device id, external info, a merged per-app/global config object, and optional
     * cached values to the device JSON.
     */
    private static void putDeviceInfo(PluginManager pluginManager, JSONObject jSONObject, AdParams adParams2)
            throws JSONException {
        String deviceId = DeviceIdHelper.getInstance().getDeviceId(pluginManager.getAppContext());
        Logger2.logArgs(com.common.decrypt_string.decrypt(
                        new int[]{18415, 134, 130, 138, 134, 207, 210, 207, 202, 156}),
                new Object[]{deviceId});
        // putOpt skips a null id or null external info instead of failing.
        jSONObject.putOpt(DeviceIdHelper.getKey(), deviceId);
        jSONObject.putOpt(ExternalInfoProvider.getKey(), ExternalInfoProvider.getInfo(pluginManager.getAppContext()));
        // The config is read for this app name and globally under the same key. Each side is
        // parsed on its own, and a parse failure is logged and leaves that side null.
        ConfigManager configManager = PluginManager.getInstance().getDataCache();
        if (configManager != null) {
            String appName = adParams2.getAppName();
            String configKey = com.common.decrypt_string.decrypt(
                    new int[]{11589, 32, 61, 26, 32, 61, 53, 26, 44, 43, 35, 42});
            String posConfig = configManager.getStringOrDefault(configKey, appName, null);
            String arrayKey = com.common.decrypt_string.decrypt(
                    new int[]{26025, 204, 209, 217, 246, 192, 205});
            JSONObject posJson = null;
            JSONArray posArray = null;
            if (!TextUtils.isEmpty(posConfig)) {
                try {
                    posJson = new JSONObject(posConfig);
                    posArray = posJson.optJSONArray(arrayKey);
                } catch (JSONException e) {
                    Logger2.logException(e.getMessage(), e);
                }
            }
            String globalConfig = configManager.getString(configKey);
            JSONObject globalJson = null;
            JSONArray globalArray = null;
            if (!TextUtils.isEmpty(globalConfig)) {
                try {
                    globalJson = new JSONObject(globalConfig);
                    globalArray = globalJson.optJSONArray(arrayKey);
                } catch (JSONException e) {
                    Logger2.logException(e.getMessage(), e);
                }
            }
            // Merges the per-position config into the global one when both exist
            try {
                // When both exist, the app's array is merged into a fresh copy of the global
                // object. If mergeArrays returns null, the global array is kept unchanged and the
                // global object is still written.
                if (posJson != null && globalJson != null) {
                    JSONArray merged = JsonUtils.mergeArrays(globalArray, posArray);
                    if (merged != null) {
                        globalJson.putOpt(arrayKey, merged);
                    }
                    jSONObject.putOpt(configKey, globalJson);
                } else if (globalJson == null) {
                    if (posJson != null) {
                        jSONObject.putOpt(configKey, posJson);
                    }
                } else {
                    jSONObject.putOpt(configKey, globalJson);
                }
            } catch (JSONException e) {
                Logger2.logException(e.getMessage(), e);
            }
        }
        // An empty or null device id skips the flag, the second copy of the id, and the log line.
        if (!TextUtils.isEmpty(deviceId)) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{7462, 75, 83, 79, 66, 82, 95, 86, 67}), 1);
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{60932, 105, 113, 109, 96}), deviceId);
            Logger2.logFormat(
                    com.common.decrypt_string.decrypt(
                            new int[]{12571, 124, 127, 111, 68, 111, 122, 124, 68, 107}),
                    com.common.decrypt_string
                            .decrypt(new int[]{61571, 241, 230, 242, 246, 230, 240, 247, 163, 238, 246, 234, 231,
                                    171, 234, 238, 230, 234, 170, 163, 190, 163, 166, 240}),
                    new Object[]{deviceId});
        }
        // Adds more device identifiers through DeviceIdUtil under a fixed tag.
        DeviceIdUtil
                .appendDeviceIds(jSONObject, com.common.decrypt_string.decrypt(
                        new int[]{22380, 67, 8, 5, 31, 28, 0, 13, 21}));
        // On by default (the cache default is 1); config must store another value to drop this
        // field.
        if (PluginManager.getInstance().getDataCache().getInt(com.common.decrypt_string
                .decrypt(new int[]{15659, 91, 71, 74, 66, 69, 98, 79, 88, 100, 69}), 1) == 1) {
            String advResult = getAdvResult();
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{64947, 222, 138}), advResult);
        }
        // Also on by default. The provider is cast to SettingCache, so a provider of another type
        // would throw ClassCastException here.
        if (PluginManager.getInstance().getDataCache().getInt(com.common.decrypt_string.decrypt(
                new int[]{31134, 255, 250, 237, 241, 240}), 1) == 1) {
            JSONObject settings = ((SettingCache) SettingInfoProvider.getInstance()).loadJson();
            jSONObject.putOpt(SettingInfoProvider.getKey(), settings);
        }
    }

    /**
     * Reports the header map with mode 1 and adds the result only when non-empty. It runs after
     * putCountInfo has removed its three entries from the same map.
     */
    private static void putExtraInfo(HttpRequest request, AdParams adParams2) {
        Map<String, String> headers = adParams2.getHeaders();
        String reportMap = MapReporter.reportMap(headers, 1);
        if (!TextUtils.isEmpty(reportMap)) {
            request.addQueryParam(com.common.decrypt_string.decrypt(
                    new int[]{35510, 210, 211, 192, 233, 211, 206, 194}), reportMap);
        }
    }

    /**
     * A preset network value is written alone and returns early. The remaining carrier and cell
     * fields are written only when DisplayModeHelper reports mode one or two.
     */
    private static void putNetworkInfo(JSONObject jSONObject) throws JSONException {
        DeviceInfo deviceInfo = PluginManager.getInstance().getHolder();
        String presetNetwork = deviceInfo.getPresetNetwork();
        if (!TextUtils.isEmpty(presetNetwork)) {
            jSONObject.putOpt(com.common.decrypt_string
                    .decrypt(new int[]{5415, 68, 120, 80, 66, 69, 82, 70}), presetNetwork);
            return;
        }
        int simCount = deviceInfo.getSimCount();
        if (simCount <= 0) {
            // A SIM count of 0 or less is sent as 1, so the field never reports zero SIMs.
            simCount = 1;
        }
        if (DisplayModeHelper.isModeOneOrTwo()) {
            jSONObject.putOpt(com.common.decrypt_string
                            .decrypt(new int[]{58454, 53, 9, 36, 51, 58, 51, 55, 37, 51}),
                    DeviceUtil.getFbFlag());
            jSONObject.putOpt(com.common.decrypt_string.decrypt(
                    new int[]{23792, 147, 175, 147, 159, 148, 149, 158, 145, 157, 149}), String.valueOf(DeviceUtil.getCarrierId()));
            jSONObject.putOpt(com.common.decrypt_string.decrypt(
                            new int[]{31598, 13, 49, 12, 27, 7, 2, 10, 7, 10}),
                    deviceInfo.getCountryCode());
            jSONObject.putOpt(com.common.decrypt_string.decrypt(
                    new int[]{13760, 163, 159, 163, 168, 178, 175, 182, 165, 178}), deviceInfo.getCellInfo());
            jSONObject.putOpt(com.common.decrypt_string.decrypt(
                            new int[]{20285, 94, 98, 78, 74, 98, 78, 84, 71, 88}),
                    String.valueOf(simCount));
        }
    }

    // Sampling by a per-mille rate
    private static boolean shouldSample(int pm) {
        // pm is a per-mille rate compared with a value in [0,1). 1000 or more always passes
        // because nextDouble is below 1.0, 0 or less never passes, and 250 passes about one time
        // in four.
        double nextDouble = random.nextDouble();
        double d = pm;
        // The NaN check's result is discarded and has no effect on the return value.
        Double.isNaN(d);
        return nextDouble < d * 0.001;
    }

    /**
     * Returns 2 for rewarded requests and -1 otherwise; buildDeviceJson only writes the flag and
     * the items for values above 0.
     */
    private static int resolveFlag(AdParams adParams2) {
        if (adParams2.isRewarded()) {
            return 2;
        }
        return -1;
    }

    /**
     * The result of gdtadv.getobjresult is cast to String; a non-String result would throw
     * ClassCastException out of putDeviceInfo.
     */
    private static String getAdvResult() {
        return (String) gdtadv.getobjresult(354, 1);
    }

    /**
     * Assembles the device JSON in a fixed order. Device and ad-type fields come first, then
     * level-specific fields, the payload merge, the checksum and the remaining device, config and
     * counter fields. The level can change part way, and later checks use the updated value.
     */
    private static JSONObject buildDeviceJson(PluginManager pluginManager, HttpRequest httpRequest,
                                              AdParams adParams2) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        putDeviceInfo(pluginManager, jSONObject, adParams2);
        putAdTypeInfo(jSONObject, adParams2);
        // Orientation is taken from the PluginManager holder.
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{1328, 83, 95, 94, 94}),
                pluginManager.getHolder().getOrientation());
        String networkType = NetworkUtil.getNetworkTypeName();
        if (!TextUtils.isEmpty(networkType)) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{36485, 230, 224, 233, 233, 218, 235, 228, 241, 236, 243, 224}),
                    networkType);
        }
        int carrier = DeviceUtil.getCarrierId();
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{17220, 39, 37, 54, 54, 45, 33, 54}), carrier);
        // Flags built from the whole AdParams by AdFlagBuilder, separate from the flags field in
        // the outer body.
        int buildFlags = AdFlagBuilder.buildFlags(adParams2);
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{14382, 93, 91, 94, 94, 65, 92, 90, 113, 72, 75, 79, 90, 91, 92, 75, 93}), buildFlags);
        // Captured once and reassigned only in the full-screen interstitial branch; all later
        // level checks use this local.
        int level = adParams2.getLevel();
        int resolveFlag = resolveFlag(adParams2);
        if (resolveFlag > 0) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{45711, 252, 250, 255, 255, 224, 253, 251, 208, 251, 255, 227, 189}), resolveFlag);
        }
        JSONArray items = adParams2.getItems();
        // Items are sent only for rewarded requests, and only when the array is non-empty.
        if (resolveFlag > 0 && !JsonUtils.isEmpty(items)) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{25219, 247, 243, 239, 220, 234, 231, 240}), items);
        }
        String rewardKey = com.common.decrypt_string
                .decrypt(new int[]{46240, 211, 213, 208, 208, 207, 210, 212, 255, 193, 208, 208, 255, 204, 193, 206, 196,
                        201, 206, 199, 255, 208, 193, 199, 197});
        // Rewarded video gets a per-app position value (default 0), a reward value from a global
        // cache int (default 0), and an upper bound read per app with default 301. The lower bound
        // is written only if positive and below the upper: with upper 301, lower 100 is sent and
        // lower 400 is not.
        if (level == AdType.REWARDVIDEOAD.getId()) {
            ConfigManager configManager = PluginManager.getInstance().getDataCache();
            int posValue = configManager.getIntWithDefault(com.common.decrypt_string
                            .decrypt(new int[]{34761, 186, 188, 185, 185, 166, 187, 189, 155, 172, 190, 168, 187, 173, 153, 168, 174, 172}),
                    adParams2.getAppName(), 0);
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{56855, 100, 98, 103, 103, 120, 101, 99, 72, 101, 114, 96, 118,
                            101, 115, 72, 103, 118, 112, 114}), posValue);
            jSONObject.put(rewardKey, configManager.getInt(com.common.decrypt_string
                    .decrypt(new int[]{37231, 29, 10, 24, 14, 29, 11, 57, 6, 11, 10, 0, 60, 26, 31, 31, 0, 29, 27, 35, 14, 1, 11, 6, 1, 8, 63, 14, 8, 10}), 0));
            int upperValue = PrefConfig.getInt3(com.common.decrypt_string.decrypt(new int[]{19631, 221, 202, 216, 206, 221, 203, 249, 198, 203, 202, 192, 252, 202, 221, 217, 202, 221, 226, 206, 215, 235, 218, 221, 206, 219, 198, 192, 193}), adParams2.getAppName(), 301);
            int lowerValue = PrefConfig.getInt3(com.common.decrypt_string.decrypt(new int[]{19617, 210, 202, 210, 211, 215, 204, 197}), adParams2.getAppName(), 0);
            // A non-positive upper bound is left out, and then no lower bound can be sent, because
            // none can be positive and below it.
            if (upperValue > 0) {
                jSONObject.put(com.common.decrypt_string.decrypt(new int[]{7108, 169, 165, 188, 155, 160, 177, 182, 165, 176, 173, 171, 170}), upperValue);
            }
            if (lowerValue > 0 && lowerValue < upperValue) {
                jSONObject.put(com.common.decrypt_string.decrypt(
                        new int[]{4441, 52, 48, 55, 6, 61, 44, 43, 56, 45, 48, 54, 55}), lowerValue);
            }
        } else {
            // The full-screen interstitial type takes its reward value from config (default 0). It
            // then rewrites the caller's AdParams config to plain interstitial and rereads the
            // level. From here on, including the counter lookup and the edge-analytics config, the
            // request is handled as an interstitial.
            if (level == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getId()) {
                jSONObject.put(rewardKey, PluginManager.getInstance().getDataCache().getInt(
                        com.common.decrypt_string.decrypt(
                                new int[]{42756, 109, 106, 112, 97, 118, 119, 112, 109, 112, 109, 101, 104, 66, 113, 104, 104, 87,
                                        103, 118, 97, 97, 106, 87, 113, 116, 116, 107, 118, 112, 72, 101, 106, 96, 109, 106, 99, 84, 101,
                                        99, 97}), 0));
                adParams2.setConfig(AdType.UNIFIED_INTERSTITIAL);
                level = adParams2.getLevel();
            } else {
                // Every other non-rewarded type sends a fixed reward value of 1.
                jSONObject.put(rewardKey, 1);
            }
            // Only non-rewarded types go through the offset and position rules; rewarded video
            // uses its own upper and lower bounds above.
            putFrequencyInfo(adParams2, jSONObject);
        }
        // Position config is attached only for levels that isSpecialPosition accepts; putOpt drops
        // it when the cache has no value.
        if (isSpecialPosition(level)) {
            String positionConfig = PluginManager.getInstance().getDataCache().getString(
                    com.common.decrypt_string.decrypt(
                            new int[]{26528, 198, 201, 216, 197, 196, 228, 213, 210, 193, 212, 201,
                                    207, 206, 211}));
            jSONObject.putOpt(com.common.decrypt_string.decrypt(
                    new int[]{50857, 207, 192, 209, 204, 205, 246, 205, 220, 219, 200, 221, 192, 198, 199}), positionConfig);
        }
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{65020, 159, 163, 147, 143}), com.common.decrypt_string.decrypt(
                new int[]{23872, 33, 46, 36, 50, 47, 41, 36}));
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{34588, 127, 67, 115, 111, 106, 121, 110}), Build.VERSION.RELEASE);
        // The loader gives the host app's name and version.
        HostAppInfo networkInfo = pluginManager.getLoader();
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{40495, 76, 112, 95, 68, 72, 65, 78, 66, 74}), networkInfo.getName());
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{45041, 153, 158, 130, 133, 135, 148, 131}), networkInfo.getAppVersion());
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{62099, 240, 204, 247, 246, 229, 250, 240, 246}), pluginManager.getHolder().getDeviceUniqueId());
        jSONObject.put(com.common.decrypt_string
                .decrypt(new int[]{8608, 195, 255, 196, 197, 214, 201, 195, 197, 212, 217, 208, 197}),
                DisplayUtil.getDensity(pluginManager.getAppContext()));
        jSONObject.put(com.common.decrypt_string
                .decrypt(new int[]{25540, 167, 155, 169, 162}), Build.MANUFACTURER);
        // Sends 2 for tablets and 1 otherwise.
        jSONObject.put(com.common.decrypt_string
                .decrypt(new int[]{60018, 17, 45, 29, 0, 27}), (ScreenTypeUtil.isTablet() ? 2 : 1));
        // The screen size is ordered so that the smaller side always goes under minKey. (1080,
        // 2340) and (2340, 1080) both send 1080 and 2340. Equal sides take the else branch and
        // give the same result.
        Pair<Integer, Integer> screenSize = DeviceUtils.getScreenSize();
        int first = screenSize.first.intValue();
        int second = screenSize.second.intValue();
        String minKey = com.common.decrypt_string
                .decrypt(new int[]{30978, 97, 93, 117});
        if (first > second) {
            jSONObject.put(minKey, screenSize.second);
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{11428, 199, 251, 204}), screenSize.first);
        } else {
            jSONObject.put(minKey, screenSize.first);
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{11428, 199, 251, 204}), screenSize.second);
        }
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{16795, 232, 255, 240, 237, 254, 233}),
                pluginManager.getHolder().model);
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{62725, 111, 118, 115, 96, 119}),
                adParams2.getToken());
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{2655, 43, 50, 47, 62, 51, 51, 47, 43}),
                true);
        // The level written here is the local value, so a full-screen interstitial is sent with
        // the plain interstitial id.
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{1818, 106, 117, 105, 110, 99, 106, 127}),
                level);
        jSONObject.put(com.common.decrypt_string
                .decrypt(new int[]{46352, 116, 117, 117, 96, 79, 124, 121, 126, 123, 79, 102, 117, 98, 99, 121, 127, 126}),
                1);
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{28641, 130, 190, 146, 133, 135, 147, 132, 132}),
                DeviceUtils.getTotalMemory());
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{7262, 61, 1, 51, 63, 44, 53, 59, 42}),
                InstalledPkgIdsProvider.getInstalledIds());
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{35266, 161, 157, 170, 174}),
                Locale.getDefault().getLanguage());
        // An interstitial adds a numeric flag and native adds a fixed string under a different
        // key. The full-screen case reaches the interstitial flag because of the level change
        // above.
        if (level == AdType.UNIFIED_INTERSTITIAL.getId()) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{6873, 176, 183, 181, 176, 183, 188, 134, 191, 172, 181, 181, 134, 170, 186, 171, 188, 188, 183}), 1);
        } else if (level == AdType.NATIVE.getId()) {
            jSONObject.put(com.common.decrypt_string
                            .decrypt(new int[]{63104, 238, 225, 244, 233, 246, 229, 223, 234, 243, 246, 229, 242}),
                    com.common.decrypt_string.decrypt(new int[]{41305, 104, 119, 104, 119, 105}));
        }
        // Any Throwable from reading the build id is logged, and the field is left out rather than
        // failing the request.
        try {
            String systemId = pluginManager.getHolder().getBuildId();
            if (!TextUtils.isEmpty(systemId)) {
                jSONObject.put(com.common.decrypt_string.decrypt(
                        new int[]{37666, 81, 70, 73, 125, 81, 80, 65}), systemId);
            }
        } catch (Throwable th) {
            Logger2
                    .logException(com.common.decrypt_string
                            .decrypt(new int[]{62851, 208, 199, 200, 208, 241, 224, 192, 236, 237, 229, 234, 228, 163, 237, 236, 247, 163, 230, 251, 234, 240, 247}), th);
        }
        // Every payload key overwrites a field of the same name already put. This happens before
        // the checksum, so a payload can change the checksum inputs.
        if (adParams2.getPayload() != null) {
            JSONObject payload = adParams2.getPayload();
            Iterator<String> keys = payload.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                jSONObject.put(next, payload.get(next));
            }
        }
        // Must follow the payload merge and the fields it reads, so the checksum matches what is
        // sent.
        String computeChecksum = computeChecksum(jSONObject, adParams2);
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{60048, 227, 243, 227}), computeChecksum);
        // Sampling rate in per mille, default 1000, which means identifiers are always added
        // unless config stores a lower rate.
        if (shouldSample(
                PluginManager.getInstance().getDataCache()
                        .getInt(com.common.decrypt_string.decrypt(
                                new int[]{29454, 111, 96, 122, 103, 93, 126, 111, 99, 90, 107, 125, 122, 92, 111, 122, 107}),
                                1000))) {
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{15505, 240, 226, 229}),
                    buildIdentifiers(pluginManager));
        }
        // One shared boolean is set for three level-specific conditions. Native and interstitial
        // depend on CompatChecker features, and splash depends on a per-app cache value equal to 1
        // (default 0).
        if ((level == AdType.NATIVE.getId() && CompatChecker.hasFirstFeature())
                || (level == AdType.UNIFIED_INTERSTITIAL.getId() && CompatChecker.hasSecondFeature())
                || (level == AdType.SPLASH.getId() && PluginManager.getInstance().getDataCache().getIntWithDefault(com.common.decrypt_string
                .decrypt(new int[]{45121, 50, 42, 50, 50, 55}), adParams2.getAppName(), 0) == 1)) {
            jSONObject.put(com.common.decrypt_string
                            .decrypt(new int[]{64729, 170, 172, 169, 169, 182, 171, 173, 134, 175, 176, 189, 188, 182}),
                    true);
        }
        jSONObject.put(com.common.decrypt_string
                .decrypt(new int[]{1301, 115, 103, 122, 120, 74, 127, 102}), adParams2.getExtFlag());
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{7863, 194, 197, 219}), adParams2.getDescription());
        jSONObject.putOpt(com.common.decrypt_string.decrypt(
                new int[]{60959, 103, 121, 115, 112, 104, 64, 111, 112, 108, 64, 118, 123}), adParams2.getIconUrl());
        // The ordinal of RequestType is sent, so reordering that enum's constants changes the
        // value the server receives.
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{2193, 226, 245, 250, 206, 226, 229}),
                adParams2.getMode().ordinal());
        // Runs late in the build and removes header entries from the caller's AdParams, which
        // putExtraInfo relies on afterwards.
        putCountInfo(pluginManager.getAppContext(), adParams2, jSONObject);
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{21282, 81, 70, 73, 125, 82, 86}), 1);
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{11980, 191, 168, 167, 147, 175, 162, 160}),
                DeviceUtil.getDeviceState());
        // Splash requests add device, brand, holder extra info, scene, extra and splash
        // parameters, plus a false flag.
        if (level == AdType.SPLASH.getId()) {
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{27260, 20, 11, 17, 19, 24, 25, 16}), Build.DEVICE);
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{43655, 239, 240, 234, 230, 228, 239, 238, 233, 226}),
                    PluginManager.getInstance().getHolder().getDeviceUniqueId());
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{31296, 34, 50, 33, 46, 36, 51}), Build.BRAND);
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{15637, 120, 123, 118}),
                    pluginManager.getHolder().getExtraInfo());
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{53711, 189, 187, 163, 171}), adParams2.getSceneId());
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{15946, 61, 38}), adParams2.getAdExtra());
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{10494, 142, 146, 159, 135, 140, 145, 139, 144, 154}),
                    adParams2.getSplashParam());
            jSONObject.put(com.common.decrypt_string.decrypt(new int[]{62468, 115, 101, 118, 105, 91, 102, 107, 107, 112}), false);
        }
        // The ad count is always sent; a slot count of 0 is treated as unset.
        int adCount = adParams2.getAdCount();
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{41638, 214, 212, 202, 194}), adCount);
        int slotCount = adParams2.getSlotCount();
        if (slotCount != 0) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{60016, 2, 21, 4, 2, 9}), slotCount);
        }
        // Both info strings are optional and skipped when empty.
        String primaryInfo = DeviceUtil.getPrimaryInfo();
        if (!TextUtils.isEmpty(primaryInfo)) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{4905, 90, 77, 66, 118, 76, 81, 24}), primaryInfo);
        }
        String secondaryInfo = DeviceUtil.getSecondaryInfo();
        if (!TextUtils.isEmpty(secondaryInfo)) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{11710, 205, 218, 213, 225, 219, 198, 140}), secondaryInfo);
        }

        int activeCount = ProcessStats.getActiveCount();
        jSONObject.put(com.common.decrypt_string
                .decrypt(new int[]{43890, 5, 10, 45, 19, 2, 27, 45, 4, 23, 0}), activeCount);
        int totalCount = ProcessStats.getTotalCount();
        jSONObject.put(com.common.decrypt_string
                .decrypt(new int[]{15828, 187, 164, 177, 186, 167, 176, 191, 139, 162, 177, 166}), totalCount);
        String appVersion = AppVersionUtil.getVersionName();
        if (!TextUtils.isEmpty(appVersion)) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{60890, 171, 171, 133, 172, 191, 168}), appVersion);
        }
        // The target SDK comes from the host app's ApplicationInfo.
        int targetSdkVersion = pluginManager.getAppContext().getApplicationInfo().targetSdkVersion;
        jSONObject.put(com.common.decrypt_string
                        .decrypt(new int[]{43397, 241, 228, 247, 226, 224, 241, 218, 243, 224, 247}),
                targetSdkVersion);
        // Package-query capability is reported only on Android 11 (API 30) or later and when the
        // host targets 30 or more; other devices and hosts omit the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= 30) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                            new int[]{48335, 190, 186, 170, 189, 182, 144, 174, 163, 163, 144, 191, 174, 172, 164, 174, 168, 170, 188}),
                    PackageQueryUtil.canQueryPackages(pluginManager.getAppContext()));
        }
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{45289, 154, 156, 153, 153, 134, 155, 157, 182, 138, 219, 154}), 2);
        // Formats the constants 1, 2 and 3 with a fixed pattern string.
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{42222, 157, 155, 158, 158, 129, 156, 154, 177, 141, 129, 131, 158, 129, 128, 139, 128, 154}),
                String.format(com.common.decrypt_string.decrypt(new int[]{57665, 100, 37, 109, 100, 37, 109, 100, 37}), 1, 2, 3));
        // The channel is sent only when GlobalSetting has one.
        Integer channel = GlobalSetting.getChannel();
        if (channel != null) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{5480, 5, 55, 11, 0}), channel.intValue());
        }
        Integer personalizedState = GlobalSetting.getPersonalizedState();
        // A non-zero personalization state is both sent and reported as event 1420000; null or 0
        // sends nothing.
        if (personalizedState != null && personalizedState.intValue() != 0) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{58883, 106, 112, 119, 108, 115, 113}), personalizedState.intValue());
            ReportManager.report(1420000, null, personalizedState);
        }
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{37311, 204, 202, 207, 207, 208, 205, 203, 224, 222, 207, 207, 224, 204, 203, 208, 205, 218}), 1);
        if (VideoStatsReporter.getInstance().isReported()) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{22659, 240, 220, 235, 231}), 1);
        }
        // The code is optional and left out when null.
        Integer code = adParams2.getCode();
        if (code != null) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{60804, 244, 232, 229, 231, 225, 233, 225, 234, 240, 215, 241, 230, 219, 240, 253, 244, 225}), code.intValue());
        }
        jSONObject.put(com.common.decrypt_string.decrypt(new int[]{7250, 51, 34, 34, 59, 54}), pluginManager.getLoader().getId());
        // Three system values are grouped into one nested object. If building it throws, the error
        // is logged and the whole group is left out.
        try {
            JSONObject systemJson = new JSONObject();
            systemJson.putOpt(com.common.decrypt_string.decrypt(
                    new int[]{18595, 202, 208, 252, 203, 194, 209, 206, 204, 205, 218, 252, 204, 208}), SystemPropertyUtil.isFlagEnabled());
            systemJson.putOpt(com.common.decrypt_string
                    .decrypt(new int[]{60618, 165, 185, 149, 188, 175, 184, 185, 163, 165, 164}), SystemPropertyUtil.getSystemProp());
            systemJson.putOpt(com.common.decrypt_string.decrypt(
                    new int[]{15645, 117, 124, 111, 112, 114, 115, 100, 66, 109, 104, 111, 120, 66, 112, 114, 121, 120}), SystemPropertyUtil.getSecureIntSetting());
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{41840, 24, 17, 2, 29, 31, 30, 9, 47, 3, 9, 3, 47, 25, 30, 22, 31}), systemJson);
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }
        // A per-app integer from VersionGuard is sent only when one exists.
        Integer versionLimit = VersionGuard.getIntegerConfig(adParams2.getAppName());
        if (versionLimit != null) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{57491, 246, 244, 250, 247}), versionLimit.intValue());
        }
        int installState = InstallPermission.getInstallStatus();
        jSONObject.put(com.common.decrypt_string
                .decrypt(new int[]{28299, 251, 230, 248, 212, 226, 248, 255, 231, 212, 251, 224, 236}), installState);
        if (ApkReporter.isFlagSet()) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{44326, 79, 85, 82, 74, 67, 66, 121, 86, 77, 65}), 1);
        }
        // Scheduler info is put unconditionally; with org.json, a null value removes the key
        // rather than storing null.
        JSONObject schedulerInfo = ReportScheduler.getInstance().getInfo();
        jSONObject.put(com.common.decrypt_string.decrypt(
                new int[]{25951, 62, 54, 51}), schedulerInfo);
        JSONObject parserInfo = ConfigParser.getInstance().getInfo();
        if (parserInfo != null) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{17481, 40, 32, 37, 123}), parserInfo);
        }
        // Network fields are added here and can overwrite keys written earlier with the same name.
        putNetworkInfo(jSONObject);
        // Uses the AdParams level, which reflects the interstitial switch above. The two counts go
        // under separate keys only when a pair exists.
        Pair counts = CounterStore.getInstance().getCounts(adParams2.getLevel());
        if (counts != null) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{11213, 172, 189, 191, 163}), counts.first);
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{53122, 227, 230, 240, 236}), counts.second);
        }
        // Extra user data is merged near the end, so its prefixed keys are added after the
        // checksum and do not affect it.
        JSONObject extraUserJson = buildExtraUserData();
        JsonUtils.merge(jSONObject, extraUserJson);
        // Reads the stored edge-analytics config using the AdParams config after any switch made
        // above.
        JSONObject edgeConfig = EdgeAnalyticsSettings.getStoredJson(adParams2.getAppName(), adParams2.getConfig());
        if (edgeConfig != null) {
            jSONObject.put(com.common.decrypt_string.decrypt(
                    new int[]{53210, 191, 187, 133, 191, 162, 174}), edgeConfig);
        }
        return jSONObject;
    }

    /**
     * Sets two type fields from the level, and for native express also a boolean. The first chain
     * handles splash and native, and the second handles rewarded, native express, banner and both
     * interstitial ids. A level matching neither chain gets no fields. The values are splash 4 and
     * 1, native 9 and 3, rewarded 10 and 1, native express 9 and 1, banner 1 and 3, and
     * interstitial 2 and 3.
     */
    private static void putAdTypeInfo(JSONObject jSONObject, AdParams adParams2) throws JSONException {
        int level = adParams2.getLevel();
        if (level == AdType.SPLASH.getId()) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{28522, 26, 6, 11, 9, 15, 7, 15, 4, 30, 53, 30, 19, 26, 15}), 4);
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{13437, 15, 24, 19, 25, 24, 15, 34, 9, 4, 13, 24}), 1);
        } else if (level == AdType.NATIVE.getId()) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{28522, 26, 6, 11, 9, 15, 7, 15, 4, 30, 53, 30, 19, 26, 15}), 9);
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{13437, 15, 24, 19, 25, 24, 15, 34, 9, 4, 13, 24}), 3);
        }
        if (level == AdType.REWARDVIDEOAD.getId()) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{28522, 26, 6, 11, 9, 15, 7, 15, 4, 30, 53, 30, 19, 26, 15}), 10);
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{13437, 15, 24, 19, 25, 24, 15, 34, 9, 4, 13, 24}), 1);
        } else if (level == AdType.NATIVE_EXPRESS.getId()) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{28522, 26, 6, 11, 9, 15, 7, 15, 4, 30, 53, 30, 19, 26, 15}), 9);
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{13437, 15, 24, 19, 25, 24, 15, 34, 9, 4, 13, 24}), 1);
            jSONObject
                    .put(com.common.decrypt_string
                            .decrypt(new int[]{53433, 202, 204, 201, 201, 214, 203, 205, 230, 218, 214, 215, 205, 216, 208, 215, 220, 203}), true);
        } else if (level == AdType.UNIFIED_BANNER.getId()) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{28522, 26, 6, 11, 9, 15, 7, 15, 4, 30, 53, 30, 19, 26, 15}), 1);
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{13437, 15, 24, 19, 25, 24, 15, 34, 9, 4, 13, 24}), 3);
        } else if (level == AdType.UNIFIED_INTERSTITIAL.getId() || level == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getId()) {
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{28522, 26, 6, 11, 9, 15, 7, 15, 4, 30, 53, 30, 19, 26, 15}), 2);
            jSONObject.put(com.common.decrypt_string
                    .decrypt(new int[]{13437, 15, 24, 19, 25, 24, 15, 34, 9, 4, 13, 24}), 3);
        }
    }

    /**
     * A non-empty configured list fully replaces the defaults. If it splits into ["2", "9"], level
     * 9 matches and level 3 does not, even though 3 might be a default type. The level is matched
     * as a decimal string, so entries with spaces never match.
     */
    private static boolean isSpecialPosition(int level) {
        String positions = PluginManager.getInstance().getDataCache().getString(
                com.common.decrypt_string.decrypt(
                        new int[]{53827, 37, 42, 59, 38, 39, 7, 54, 49, 34, 55, 42, 44, 45, 16, 54, 51, 51, 44, 49, 55,
                                19, 44, 48, 23, 58, 51, 38, 48}));
        if (!TextUtils.isEmpty(positions)) {
            return Arrays.asList(positions.split(com.common.decrypt_string.decrypt(new int[]{21707, 231})))
                    .contains(Integer.toString(level));
        }
        // With no configured list, only native, interstitial and native express count as special.
        if (AdType.NATIVE.getId() == level || AdType.UNIFIED_INTERSTITIAL.getId() == level
                || AdType.NATIVE_EXPRESS.getId() == level) {
            return true;
        }
        return false;
    }
}
