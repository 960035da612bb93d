/*
 * Decides where an analytics config's JSON string comes from and turns it into EdgeAnalyticsConfig
 * objects. Most factories look the string up through resolveUrl, resolveUrlWithSession or
 * buildBaseUrl. Those read PrefConfig, optionally under a per-ad-type key when the plugin data
 * cache has an entry for it. The factories return the shared empty config when isBlank rejects the
 * string, and otherwise preset mask, ad type, mode and a position id on a ConfigBuilder before
 * parsing. The report factories instead take the string from the caller and attach an event
 * summary built by buildEventArray. Several public methods return the resolved string itself
 * rather than a config.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.ConfigCenter;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeAnalyticsFactory {

    /**
     * Reads through the default RemoteConfig of ConfigCenter and passes the same constant as both
     * fallback and item key. No mask is set, so the mask stays 0 and only a JSON without a status,
     * or with status -1, passes checkStatus.
     */
    public static EdgeAnalyticsConfig createDefault() {
        RemoteConfig settings = ConfigCenter.getInstance().getDefaultConfig();
        String key = decrypt_string.decrypt(new int[] {64279, 118, 115, 99, 116, 114, 116});
        String fallback = decrypt_string.decrypt(new int[] {51913});
        String cachedUrl = buildBaseUrl(key, fallback, fallback, settings);
        if (isBlank(cachedUrl)) {
            return EdgeAnalyticsConfig.empty;
        }
        return new EdgeAnalyticsConfig.ConfigBuilder()
                .setPosId(decrypt_string.decrypt(new int[] {451, 162, 167, 183, 160}))
                .setTimestamp(-1)
                .buildFromString(cachedUrl);
    }

    /**
     * Mask 4 and mode 2 are preset, so after parsing posId ends with a separator and the ad type
     * id, unless the JSON supplies another mode.
     */
    public static EdgeAnalyticsConfig createForType(AdType type) {
        String config = decrypt_string.decrypt(new int[] {52134, 195, 199, 214, 197, 192, 193});
        String fallback = decrypt_string.decrypt(new int[] {135});
        String cachedUrl = resolveUrl(type, config, fallback, fallback);
        if (isBlank(cachedUrl)) {
            return EdgeAnalyticsConfig.empty;
        }
        return new EdgeAnalyticsConfig.ConfigBuilder()
                .setFlags(4)
                .setTimestamp(-1)
                .setAdType(type)
                .setMode(2)
                .setPosId(decrypt_string.decrypt(new int[] {13978, 255, 251, 234, 232}))
                .buildFromString(cachedUrl);
    }

    /**
     * The per-type key is used only when the data cache holds a non-empty entry for it; otherwise
     * the general key is read. fallbackConfig is handed on to PrefConfig in both cases.
     */
    public static EdgeAnalyticsConfig createForSession(
            AdType type, String cacheKey, RemoteConfig fallbackConfig) {
        String cachedUrl = resolveUrlWithSession(type,
                decrypt_string.decrypt(new int[] {8106, 207, 203, 207, 222, 201, 204, 205}),
                decrypt_string.decrypt(new int[] {24231}), cacheKey, fallbackConfig);
        if (isBlank(cachedUrl)) {
            return EdgeAnalyticsConfig.empty;
        }
        return new EdgeAnalyticsConfig.ConfigBuilder()
                .setFlags(4)
                .setTimestamp(-1)
                .setAdType(type)
                .setMode(2)
                .setPosId(decrypt_string.decrypt(new int[] {24242, 215, 211, 215, 198}))
                .buildFromString(cachedUrl);
    }

    /**
     * The ad's own position id serves as the item key for the lookup.
     */
    public static EdgeAnalyticsConfig fromAdInfo(AdInfo2 info) {
        return createForSession(info.getAdType(), info.getPosId(), info.getRemoteConfig());
    }

    /**
     * Parses the given JSON directly without any lookup. A null adInfo leaves adType 0 and no tag,
     * and null params return a config with only the mask set.
     */
    public static EdgeAnalyticsConfig fromAdParams(AdInfo2 adInfo, JSONObject params, int flags) {
        EdgeAnalyticsConfig.ConfigBuilder builder = new EdgeAnalyticsConfig.ConfigBuilder().setFlags(flags);
        if (adInfo != null) {
            builder.setAdType(adInfo.getAdType()).setTag(adInfo.getPosId());
        }
        return builder.build(params);
    }

    /**
     * The attachment carries begin and end, and setTimeout(1, 2) stores 60.
     */
    public static EdgeAnalyticsConfig createWithTimes(
            String cachedUrl, long begin, long end) {
        if (isBlank(cachedUrl)) {
            return EdgeAnalyticsConfig.empty;
        }
        JSONObject timePayload = new JsonWrapper()
                .put(decrypt_string.decrypt(new int[] {1118, 50, 44, 42}), begin)
                .put(decrypt_string.decrypt(new int[] {13816, 158, 145, 141, 140}), end)
                .getJson();
        return new EdgeAnalyticsConfig.ConfigBuilder()
                .setPosId(decrypt_string.decrypt(new int[] {9933, 174, 190, 184, 191}))
                .setTimeout(1, 2)
                .setAttachment(timePayload)
                .buildFromString(cachedUrl);
    }

    /**
     * No blank check is done here. An empty string still yields a config, but its token stays
     * null, so hasCredentials is false. After a successful parse, mode 3 appends the tag to posId.
     */
    public static EdgeAnalyticsConfig createReport(
            String cachedUrl, AdType type, String tag, List<JSONObject> events, int totalSize) {
        JSONObject reportPayload = buildEventArray(tag, type, events, totalSize);
        return new EdgeAnalyticsConfig.ConfigBuilder()
                .setAdType(type)
                .setTimeout(1, 2)
                .setMode(3)
                .setTag(tag)
                .setPosId(decrypt_string.decrypt(new int[] {29822, 14, 31, 13, 12}))
                .setAttachment(reportPayload)
                .buildFromString(cachedUrl);
    }

    /**
     * Mask 1 is preset and no RemoteConfig is passed. cacheKey arrives as buildBaseUrl's fallback
     * argument and a constant as its item key.
     */
    private static EdgeAnalyticsConfig createFromRaw(String keyPrefix, String cacheKey) {
        String cachedUrl = buildBaseUrl(keyPrefix, cacheKey, decrypt_string.decrypt(new int[] {36549}), null);
        if (isBlank(cachedUrl)) {
            return EdgeAnalyticsConfig.empty;
        }
        return new EdgeAnalyticsConfig.ConfigBuilder()
                .setFlags(1)
                .setTimestamp(-1)
                .buildFromString(cachedUrl);
    }

    /**
     * Reward video ads use a long constant as the fallback and every other type a short one. The
     * resolved string is returned unparsed.
     */
    public static String buildRequestUrl(AdType type, String configKey) {
        String cacheKey;
        if (AdType.REWARDVIDEOAD == type) {
            cacheKey = decrypt_string.decrypt(new int[] {28974, 85, 12, 93, 64, 12, 20, 12, 77, 79, 31, 77, 72, 24, 74, 79,
                    77, 31, 75, 76, 28, 79, 26, 75, 72, 27, 27, 77, 31, 76, 22, 79, 77, 74, 27, 23, 22, 72, 29, 30, 12, 2,
                    12, 94, 12, 20, 85, 12, 77, 66, 71, 75, 64, 90, 124, 75, 92, 79, 64, 69, 75, 92, 107, 86, 94, 12, 20,
                    12, 30, 0, 27, 2, 30, 0, 23, 13, 31, 30, 28, 30, 30, 29, 26, 20, 3, 30, 0, 27, 2, 31, 30, 28, 28, 30,
                    31, 24, 20, 3, 30, 0, 27, 2, 26, 30, 30, 30, 30, 30, 30, 20, 31, 0, 27, 13, 31, 12, 83, 2, 12, 92, 93,
                    75
            , 12, 20, 31, 2, 12, 94, 72, 12, 20, 31, 83});
        } else {
            cacheKey = decrypt_string.decrypt(new int[] {28849, 202, 204});
        }
        return resolveUrl(type, decrypt_string.decrypt(new int[] {20549, 32, 36, 53, 36, 54, 38}), cacheKey, configKey);
    }

    /**
     * A null type reads a fixed section of the general config. Otherwise the data cache is checked
     * under the per-type key: a non-empty entry there sends the read to that key, and an empty one
     * to the general config. In both cases the section name is the type name.
     */
    private static String resolveUrl(AdType type, String config, String fallback, String itemKey) {
        String key;
        String defaultUrl;
        if (type == null) {
            return PrefConfig.getString4(
                    config,
                    decrypt_string.decrypt(new int[] {3617, 96, 113, 113}),
                    itemKey,
                    fallback);
        }
        key = ConfigManager.buildKey(config, type);
        defaultUrl =
                PluginManager.getInstance().getDataCache().getStringOrDefault(key, itemKey, null);
        if (TextUtils.isEmpty(defaultUrl)) {
            return PrefConfig.getString4(
                    config, type.getName(), itemKey, fallback);
        }
        return PrefConfig.getString4(
                key, type.getName(), itemKey, fallback);
    }

    private static String resolveUrlWithSession(
            AdType type,
            String config,
            String fallback,
            String itemKey,
            RemoteConfig fallbackConfig) {
        String key;
        String defaultUrl;
        if (type != null) {
            key = ConfigManager.buildKey(config, type);
            defaultUrl = PluginManager.getInstance()
                            .getDataCache()
                            .getStringOrDefault(key, itemKey, null);
            if (!TextUtils.isEmpty(defaultUrl)) {
                return buildBaseUrl(key, fallback, itemKey, fallbackConfig);
            }
        }
        return buildBaseUrl(config, fallback, itemKey, fallbackConfig);
    }

    /**
     * Callers pass (key, fallback, itemKey, config), but PrefConfig receives (key, itemKey,
     * fallback, config); keep this order when adding callers.
     */
    private static String buildBaseUrl(
            String key,
            String fallback,
            String itemKey,
            RemoteConfig fallbackConfig) {
        return PrefConfig.getStringRemote(key, itemKey, fallback, fallbackConfig);
    }

    /**
     * Each event is rewritten into a new object: five fields are copied under new names, and an
     * index defaults to 0. Optional fields are added below. An empty source list gives an empty
     * array.
     */
    private static JSONObject buildEventArray(
            String tag, AdType type, List<JSONObject> source, int total) {
        JSONArray eventArray = new JSONArray();
        for (JSONObject json : source) {
            String rtIndexKey = decrypt_string.decrypt(new int[] {7033, 9, 11, 21, 29});
            JsonWrapper wrapper = new JsonWrapper()
                    .put(decrypt_string.decrypt(new int[] {24050, 147, 155, 150}),
                            json.opt(decrypt_string.decrypt(new int[] {46442, 9, 6})))
                    .put(decrypt_string.decrypt(new int[] {24838, 118, 116, 111, 98}),
                            json.opt(decrypt_string.decrypt(
                                    new int[] {27914, 122, 120, 101, 110, 127, 105, 126, 99, 110})))
                    .put(decrypt_string.decrypt(new int[] {20177, 165, 184, 181}),
                            json.opt(decrypt_string.decrypt(new int[] {21599, 43, 45, 62, 60, 58, 54, 59})))
                    .put(decrypt_string.decrypt(new int[] {54951, 198, 194, 211, 206, 202, 194}),
                            json.opt(decrypt_string.decrypt(
                                    new int[] {54137, 24, 29, 38, 28, 1, 9, 16, 11, 28})))
                    .put(decrypt_string.decrypt(new int[] {55527, 134, 132, 147, 142, 138, 130}),
                            json.opt(decrypt_string.decrypt(
                                    new int[] {5732, 5, 0, 39, 5, 7, 12, 1, 0, 48, 13, 9, 1})))
                    .put(rtIndexKey, json.optInt(rtIndexKey, 0));

            long timestamp = json.optLong(
                    decrypt_string.decrypt(new int[] {43557, 68, 65, 119, 64, 81, 80, 87, 75, 113,
                    76, 72, 64}));
            // An expiry is added only when both the event timestamp and the configured minutes are
            // positive: timestamp 1,000,000 with 5 minutes gives 1,300,000.
            if (timestamp > 0) {
                int retryAttr = EdgeAnalyticsSettings.getConfigInt(type);
                if (retryAttr > 0) {
                    // minutes converted to milliseconds
                    wrapper.put(decrypt_string.decrypt(new int[] {37600, 149, 134, 154, 148, 137, 141, 133}),
                            timestamp + retryAttr * 60 * 1000L);
                }
            }

            String retryNumKey = decrypt_string.decrypt(new int[] {26505, 236, 234, 249, 228});
            // -1 doubles as the missing marker, so a stored retry value of -1 is dropped as well.
            int retryNum = json.optInt(retryNumKey, -1);
            if (retryNum != -1) {
                wrapper.put(retryNumKey, retryNum);
            }

            // A position is added only when parsePosition finds one for this tag.
            int requestPos = AdInfo2.parsePosition(json, tag);
            if (requestPos != -1) {
                wrapper.put(decrypt_string.decrypt(new int[] {36123, 118, 107}), requestPos);
            }

            JSONObject attachment = json.optJSONObject(decrypt_string.decrypt(new int[] {61344, 197, 216, 212, 147}));
            wrapper.put(
                    decrypt_string.decrypt(new int[] {40363, 202, 207, 206, 211, 223}), attachment);
            eventArray.put(wrapper.getJson());
        }

        // total is taken from the caller, not from the list size, so it can differ from the number
        // of events sent.
        return new JsonWrapper()
                .put(decrypt_string.decrypt(new int[] {48822, 213, 223, 216, 210, 211, 206}), total)
                .put(decrypt_string.decrypt(new int[] {38044, 236, 245, 248}), tag)
                .put(decrypt_string.decrypt(new int[] {60320, 193, 204, 201, 211, 212}), eventArray)
                .getJson();
    }

    /**
     * Null, empty, or equal to one fixed string all count as no config.
     */
    public static boolean isBlank(String url) {
        return TextUtils.isEmpty(url) || decrypt_string.decrypt(new int[] {55107, 56, 62}).equals(url);
    }

    /**
     * Mask-1 config built from a fixed key and fallback, with no RemoteConfig.
     */
    public static EdgeAnalyticsConfig createFallback() {
        return createFromRaw(
                decrypt_string.decrypt(new int[] {53427, 214, 210, 214, 208, 208}),
                decrypt_string.decrypt(new int[] {45309}));
    }

    /**
     * Same presets as createForType (mask 4, mode 2, ad type, position id) but resolved under a
     * different config name.
     */
    public static EdgeAnalyticsConfig createFallbackForType(AdType type) {
        String fallback = decrypt_string.decrypt(new int[] {10674});
        String resolvedUrl = resolveUrl(type,
                decrypt_string.decrypt(new int[] {5434, 95, 91, 74, 89, 92, 93, 8}),
                fallback, fallback);
        if (isBlank(resolvedUrl)) {
            return EdgeAnalyticsConfig.empty;
        }
        return new EdgeAnalyticsConfig.ConfigBuilder()
                .setFlags(4)
                .setTimestamp(-1)
                .setAdType(type)
                .setMode(2)
                .setPosId(decrypt_string.decrypt(new int[] {55511, 178, 182, 167, 165, 229}))
                .buildFromString(resolvedUrl);
    }

    /**
     * action serves as the tag in the event summary and is appended to a fixed posId prefix. Mode
     * stays 1, so parsing does not extend posId further, but a posId found in the JSON replaces
     * it.
     */
    public static EdgeAnalyticsConfig createReportWithAction(
            String cachedUrl, AdType type, String action, List<JSONObject> events, int totalSize) {
        JSONObject reportPayload = buildEventArray(action, type, events, totalSize);
        return new EdgeAnalyticsConfig.ConfigBuilder()
                .setAdType(type)
                .setPosId(decrypt_string.decrypt(new int[] {25829, 149, 132, 145, 151, 186}) + action)
                .setAttachment(reportPayload)
                .buildFromString(cachedUrl);
    }

    /**
     * Returns the raw resolved string for the type and item key without parsing it.
     */
    public static String buildTrackingUrl(AdType type, String configKey) {
        return resolveUrl(type,
                decrypt_string.decrypt(new int[] {45500, 217, 221, 204, 221, 200, 223}),
                decrypt_string.decrypt(new int[] {56030}), configKey);
    }

    public static EdgeAnalyticsConfig createAlternate() {
        return createFromRaw(
                decrypt_string.decrypt(new int[] {12381, 56, 60, 58, 46, 48}),
                decrypt_string.decrypt(new int[] {59202}));
    }

    public static EdgeAnalyticsConfig createOther() {
        return createFromRaw(
                decrypt_string.decrypt(new int[] {50975, 122, 118, 126, 124}),
                decrypt_string.decrypt(new int[] {13190}));
    }

    /**
     * Returns the raw string from buildBaseUrl, with one constant as both fallback and item key
     * and no RemoteConfig.
     */
    public static String buildFallbackUrl() {
        String fallback = decrypt_string.decrypt(new int[] {20011});
        return buildBaseUrl(
                decrypt_string.decrypt(new int[] {35861, 112, 116, 118, 102, 96, 118}),
                fallback,
                fallback, null);
    }
}
