/*
 * Holds per-ad settings parsed from a JSON payload, plus three process-wide static values, and
 * answers feature queries about an AdModel with fixed fallbacks. The constructor reads two nested
 * objects and several top-level values into instance fields, using keys decoded at run time by
 * decrypt_string.decrypt, and writeTo rebuilds the same nesting from those fields. The static
 * getters fetch the instance through getSettings, which asks the model for it. Each query
 * therefore returns a default such as false, 0 or 30 when either the model or its settings are
 * null, and several getters clamp stored values into ranges. The static timeout, debug and switch
 * values are shared by all instances: parseStaticConfig sets them from JSON, saveStaticConfig
 * writes them to a KeyValueStore and loadStaticConfig reads them back.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per parsed payload. Fields stay at Java defaults (0, false, null) or at their
 * initializers for any section or key that is absent, and the getters below turn those defaults
 * into usable values.
 */
public class AdSettings3 {
    /**
     * Shared across all instances; isSwitchModeOn reports true only for the value 1, so any other
     * number counts as off.
     */
    private static int switchMode = 0;
    /**
     * Process-wide default of 27000, overwritten by parseStaticConfig and loadStaticConfig;
     * getTimeoutMillis returns it unchanged.
     */
    private static long timeoutMillis = 27000;
    /**
     * Raw value; getDebugMode substitutes 5 for anything below 2, so 0 or 1 from config reads as
     * 5.
     */
    private static int debugMode = 5;
    private String fileName;
    private int loadType;
    private boolean localCache;
    private int adType;
    private boolean rewardVerify;
    private double rewardRate;
    private boolean videoFirst;
    private double videoRate;
    private String videoUrl;
    private int timeoutSeconds;
    private boolean bannerEnabled;
    private double bannerRate;
    private boolean drawEnabled;
    private double drawRate;
    private int drawCount;
    /**
     * Has no initializer, so it stays 0 when the constructor returns early on null json;
     * getCacheDuration maps 0, and any value outside 10..60, to 30.
     */
    private int cacheDuration;
    /**
     * Read through getRetryTimes; isPreloadAllowed accepts 1 or 2, while isPreloadSingleRetry
     * accepts only 1.
     */
    private int retryTimes = 0;
    private boolean debugModeFlag;
    private boolean preloadEnabled = false;
    private boolean interstitialEnabled = false;
    private int interstitialType;
    /**
     * Stays 0 unless the config object is present, in which case a missing key gives
     * Integer.MAX_VALUE; limitMaxDuration treats 0 or less as no limit.
     */
    private int maxDuration;
    /**
     * Starts empty, so getAdList never returns null for an existing instance; it is replaced by a
     * fresh list only when the sections object holds an array.
     */
    private ArrayList<AdElement> adList = new ArrayList<>();
    /**
     * Null when the sections object is absent; getExtraConfig then returns null and writeTo skips
     * it.
     */
    private LandingConfig extraConfig;
    private boolean autoSplash;
    private int splashType;
    private boolean skipEnabled;

    /**
     * Fills fields from up to two nested objects and five top-level values, and a null json
     * returns at once with every field at its default. A missing key falls back to the default
     * passed to its opt call. For example, cacheDuration becomes 30 when its key is absent, while
     * drawCount becomes 5 only if the draw object exists but lacks that key.
     */
    public AdSettings3(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject settingsObject = json.optJSONObject(decrypt_string.decrypt(new int[]{12081, 67, 84, 70, 80, 67, 85}));
        if (settingsObject != null) {
            JSONArray adArray = settingsObject.optJSONArray(decrypt_string.decrypt(new int[]{38103, 165, 178, 163, 182, 190, 185, 136, 179, 190, 182, 187, 184, 176, 136, 180, 184, 185, 177, 190, 176}));
            if (adArray != null) {
                adList = new ArrayList<>();
                for (int i = 0; i < adArray.length(); i++) {
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the array; for example, a 3-entry array containing one number yields 2
                    // elements.
                    JSONObject itemObj = adArray.optJSONObject(i);
                    if (itemObj != null) {
                        adList.add(new AdElement(itemObj));
                    }
                }
            }
            // LandingConfig reads its own keys from the same sections object, so it is built
            // whenever that object exists, even when there is no array.
            extraConfig = new LandingConfig(settingsObject);
            autoSplash = settingsObject.optBoolean(decrypt_string.decrypt(new int[]{43455, 218, 209, 219, 220, 222, 205, 219, 224, 203, 205, 222, 209, 204, 217, 208, 205, 210, 224, 218, 209, 222, 221, 211, 218, 219}), false);
        }
        JSONObject settingsConfig = json.optJSONObject(decrypt_string.decrypt(new int[]{16072, 186, 173, 191, 169, 186, 172, 151, 172, 169, 188, 169}));
        if (settingsConfig != null) {
            loadType = settingsConfig.optInt(decrypt_string.decrypt(new int[]{52319, 45, 58, 40, 62, 45, 59, 0, 62, 50, 48, 42, 49, 43}), 0);
            fileName = settingsConfig.optString(decrypt_string.decrypt(new int[]{29425, 131, 148, 134, 144, 131, 149, 174, 159, 144, 156, 148}), decrypt_string.decrypt(new int[]{37376}));
            localCache = settingsConfig.optBoolean(decrypt_string.decrypt(new int[]{64311, 69, 82, 64, 86, 69, 83, 104, 94, 89, 81, 88, 104, 68, 95, 88, 64}), false);
            adType = settingsConfig.optInt(decrypt_string.decrypt(new int[]{8044, 30, 9, 27, 13, 30, 8, 51, 14, 13, 15, 7, 51, 24, 21, 28, 9}), 0);
            interstitialType = settingsConfig.optInt(decrypt_string.decrypt(new int[]{21344, 18, 5, 23, 1, 18, 4, 63, 2, 1, 3, 11, 21, 16, 63, 20, 9, 13, 9, 14, 7}), 0);
            maxDuration = settingsConfig.optInt(decrypt_string.decrypt(new int[]{58530, 208, 199, 213, 195, 208, 198, 253, 192, 195, 193, 201, 215, 210, 253, 198, 215, 208, 195, 214, 203, 205, 204}), Integer.MAX_VALUE);
            splashType = settingsConfig.optInt(decrypt_string.decrypt(new int[]{59258, 8, 31, 13, 27, 8, 30, 37, 19, 9, 37, 25, 27, 22, 22, 24, 27, 25, 17}), 0);
            skipEnabled = settingsConfig.optBoolean(decrypt_string.decrypt(new int[]{18938, 136, 159, 141, 155, 136, 158, 165, 148, 159, 159, 158, 165, 153, 150, 147, 153, 145}), false);
            // The event object holds four optional sub-objects. A missing sub-object leaves its
            // flag false and its rate 0.
            JSONObject eventObject = settingsConfig.optJSONObject(decrypt_string.decrypt(new int[]{40199, 117, 98, 112, 102, 117, 99, 88, 102, 99, 113, 102, 105, 100, 98, 99, 88, 100, 104, 105, 97, 110, 96}));
            if (eventObject != null) {
                JSONObject rewardObj = eventObject.optJSONObject(decrypt_string.decrypt(new int[]{1938, 247, 243, 225, 235, 205, 226, 254, 243, 235, 243, 240, 254, 247}));
                // These two inner keys are reused by the reward, video, banner and draw objects
                // below, so all four share the same inner layout.
                String rate = decrypt_string.decrypt(new int[]{18231, 71, 69, 88, 71, 88, 68, 82, 104, 69, 82, 64, 86, 69, 83});
                String eventSettings = decrypt_string.decrypt(new int[]{9331, 22, 29, 18, 17, 31, 22});
                if (rewardObj != null) {
                    // optBoolean with no default yields false when the key is missing or its value
                    // is not boolean-like.
                    rewardVerify = rewardObj.optBoolean(eventSettings);
                    rewardRate = rewardObj.optDouble(rate, 0);
                    // A negative rate is clamped to 0, so -0.5 becomes 0. Only the reward and
                    // video rates get this clamp.
                    if (rewardRate < 0) {
                        rewardRate = 0;
                    }
                }
                JSONObject videoObj = eventObject.optJSONObject(decrypt_string.decrypt(new int[]{20324, 20, 8, 5, 29, 59, 7, 11, 9, 20, 8, 1, 16, 1}));
                if (videoObj != null) {
                    videoFirst = videoObj.optBoolean(eventSettings);
                    videoRate = videoObj.optDouble(rate, 0);
                    if (videoRate < 0) {
                        videoRate = 0;
                    }
                    videoUrl = videoObj.optString(decrypt_string.decrypt(new int[]{1969, 197, 216, 193, 238, 197, 222, 208, 194, 197}));
                    // optInt with no default yields 0 when the key is missing;
                    // getVideoTimeoutMillis later raises such a value to 30 seconds.
                    timeoutSeconds = videoObj.optInt(decrypt_string.decrypt(new int[]{17263, 2, 6, 1, 48, 11, 26, 29, 14, 27, 6, 0, 1}));
                }
                JSONObject bannerObj = eventObject.optJSONObject(decrypt_string.decrypt(new int[]{4394, 90, 70, 75, 83, 75, 72, 70, 79, 117, 67, 68, 94, 79, 88, 75, 73, 94, 67, 92, 79}));
                if (bannerObj != null) {
                    bannerEnabled = bannerObj.optBoolean(eventSettings);
                    // Stored without clamping, so any value read here reaches getBannerRate and
                    // getRate as is.
                    bannerRate = bannerObj.optDouble(rate, 0);
                }
                JSONObject drawObj = eventObject.optJSONObject(decrypt_string.decrypt(new int[]{11663, 236, 227, 230, 236, 228, 208, 227, 238, 225, 235, 230, 225, 232}));
                if (drawObj != null) {
                    drawEnabled = drawObj.optBoolean(eventSettings);
                    drawRate = drawObj.optDouble(rate, 0);
                    // Defaults to 5 when the key is missing; getDrawCount also raises anything
                    // lower, including the 0 left when the draw object is absent, to 5.
                    drawCount = drawObj.optInt(decrypt_string.decrypt(new int[]{60851, 223, 210, 221, 215, 218, 221, 212, 236, 197, 218, 214, 196, 236, 199, 218, 222, 214}), 5);
                }
            }
        }
        // Read from the top level of json rather than from the config object, defaulting to 30
        // when absent.
        cacheDuration = json.optInt(decrypt_string.decrypt(new int[]{26672, 66, 85, 71, 81, 66, 84, 111, 86, 69, 92, 92, 111, 64, 92, 81, 73, 111, 68, 89, 93, 85}), 30);
        retryTimes = json.optInt(decrypt_string.decrypt(new int[]{17072, 194, 213, 199, 209, 194, 212, 239, 214, 197, 220, 220, 239, 196, 217, 221, 213, 239, 196, 201, 192, 213}), 0);
        // These three top-level flags default to false. The preload and interstitial flags can
        // later be changed through their static setters.
        debugModeFlag = json.optBoolean(decrypt_string.decrypt(new int[]{20645, 204, 203, 209, 192, 215, 214, 209, 204, 209, 204, 196, 201, 250, 199, 194, 250, 209, 215, 196, 203, 214, 213, 196, 215, 192, 203, 209}), false);
        preloadEnabled = json.optBoolean(decrypt_string.decrypt(new int[]{695, 232, 232, 222, 196, 232, 194, 196, 210, 232, 219, 216, 212, 214, 219, 232, 195, 222, 218, 210}), false);
        interstitialEnabled = json.optBoolean(decrypt_string.decrypt(new int[]{6990, 17, 17, 39, 61, 17, 45, 34, 39, 45, 37, 17, 34, 47, 32, 42, 39, 32, 41, 17, 60, 43, 57, 47, 60, 42}), false);
    }

    /**
     * Expects a non-null json. The three static values are overwritten only when the nested config
     * object exists, each falling back to 27000, 5 or 0 when its key is missing. A present but
     * empty object therefore resets all three to those defaults.
     */
    public static void parseStaticConfig(JSONObject json) {
        JSONObject config = json.optJSONObject(decrypt_string.decrypt(new int[]{118, 23, 6, 6, 41, 21, 25, 27, 27, 25, 24, 41, 21, 25, 24, 16, 31, 17}));
        if (config != null) {
            String timeoutMillisKey = decrypt_string.decrypt(new int[]{41980, 142, 153, 139, 157, 142, 152, 163, 136, 149, 145, 153, 163, 144, 149, 145, 149, 136, 153, 152});
            try {
                timeoutMillis = config.optLong(timeoutMillisKey, 27000);
                String debugModeKey = decrypt_string.decrypt(new int[]{5809, 195, 212, 198, 208, 195, 213, 238, 215, 222, 195, 210, 212, 238, 210, 221, 222, 194, 212, 238, 220, 208, 201, 238, 210, 222, 196, 223, 197});
                debugMode = config.optInt(debugModeKey, 5);
                String switchModeKey = decrypt_string.decrypt(new int[]{45317, 119, 96, 114, 100, 119, 97, 90, 105, 106, 102, 100, 105, 90, 102, 106, 112, 107, 113, 97, 106, 114, 107, 90, 102, 105, 106, 118, 96, 90, 118, 113, 124, 105, 96});
                switchMode = config.optInt(switchModeKey, 0);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stores the three static values as they currently stand, whether they came from
     * parseStaticConfig, loadStaticConfig or the field initializers.
     */
    public static void saveStaticConfig(KeyValueStore kvStore) {
        kvStore.putLong(decrypt_string.decrypt(new int[]{61074, 224, 247, 229, 243, 224, 246, 205, 230, 251, 255, 247, 205, 254, 251, 255, 251, 230, 247, 246}), timeoutMillis);
        kvStore.putInt(decrypt_string.decrypt(new int[]{51547, 41, 62, 44, 58, 41, 63, 4, 61, 52, 41, 56, 62, 4, 56, 55, 52, 40, 62, 4, 54, 58, 35, 4, 56, 52, 46, 53, 47}), debugMode);
        kvStore.putInt(decrypt_string.decrypt(new int[]{1632, 18, 5, 23, 1, 18, 4, 63, 12, 15, 3, 1, 12, 63, 3, 15, 21, 14, 20, 4, 15, 23, 14, 63, 3, 12, 15, 19, 5, 63, 19, 20, 25, 12, 5}), switchMode);
    }

    /**
     * Overwrites all three static values from the store, using the defaults 27000, 5 and 0 for
     * absent entries, so any values parsed earlier are replaced.
     */
    public static void loadStaticConfig(KeyValueStore kvStore) {
        timeoutMillis = kvStore.getLong(decrypt_string.decrypt(new int[]{48510, 12, 27, 9, 31, 12, 26, 33, 10, 23, 19, 27, 33, 18, 23, 19, 23, 10, 27, 26}), 27000L);
        debugMode = kvStore.getInt(decrypt_string.decrypt(new int[]{30974, 140, 155, 137, 159, 140, 154, 161, 152, 145, 140, 157, 155, 161, 157, 146, 145, 141, 155, 161, 147, 159, 134, 161, 157, 145, 139, 144, 138}), 5);
        switchMode = kvStore.getInt(decrypt_string.decrypt(new int[]{63120, 226, 245, 231, 241, 226, 244, 207, 252, 255, 243, 241, 252, 207, 243, 255, 229, 254, 228, 244, 255, 231, 254, 207, 243, 252, 255, 227, 245, 207, 227, 228, 233, 252, 245}), 0);
    }

    /**
     * Writes the fields into json in the nesting the constructor reads: a sections object, a
     * config object whose event object holds four sub-objects, and then five top-level values.
     * JSONObject.put replaces any existing entry under the same key.
     */
    public void writeTo(JSONObject json) {
        // Decoded once and reused as the inner keys of all four event sub-objects.
        String valueKey = decrypt_string.decrypt(new int[]{14255, 223, 221, 192, 223, 192, 220, 202, 240, 221, 202, 216, 206, 221, 203});
        String enabledKey = decrypt_string.decrypt(new int[]{64955, 222, 213, 218, 217, 215, 222});
        try {
            JSONObject adSections = new JSONObject();
            JSONArray adArray = new JSONArray();
            // A null or empty list still produces an empty array under the key, so the sections
            // object always carries an array.
            if (adList != null && adList.size() != 0) {
                for (AdElement configItem : adList) {
                    // Each element contributes whatever object its getJson returns.
                    adArray.put(configItem.getJson());
                }
            }
            String adKey = decrypt_string.decrypt(new int[]{33358, 60, 43, 58, 47, 39, 32, 17, 42, 39, 47, 34, 33, 41, 17, 45, 33, 32, 40, 39, 41});
            adSections.put(adKey, adArray);
            if (extraConfig != null) {
                // LandingConfig adds its entries directly to the sections object rather than to a
                // nested one.
                extraConfig.writeTo(adSections);
            }
            String autoSplashKey = decrypt_string.decrypt(new int[]{30563, 6, 13, 7, 0, 2, 17, 7, 60, 23, 17, 2, 13, 16, 5, 12, 17, 14, 60, 6, 13, 2, 1, 15, 6, 7});
            adSections.put(autoSplashKey, autoSplash);
            String adSettings = decrypt_string.decrypt(new int[]{31131, 233, 254, 236, 250, 233, 255});
            // The sections object is attached only after all its entries are set, so a
            // JSONException partway through leaves json without it. The next block still runs.
            json.put(adSettings, adSections);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject settingsConfig = new JSONObject();
            String fileNameKey = decrypt_string.decrypt(new int[]{32608, 18, 5, 23, 1, 18, 4, 63, 14, 1, 13, 5});
            // Per JSONObject.put, a null fileName removes the key instead of storing null; the
            // same applies to videoUrl below.
            settingsConfig.put(fileNameKey, fileName);
            String loadTypeKey = decrypt_string.decrypt(new int[]{50635, 185, 174, 188, 170, 185, 175, 148, 170, 166, 164, 190, 165, 191});
            settingsConfig.put(loadTypeKey, loadType);
            String localCacheKey = decrypt_string.decrypt(new int[]{25602, 112, 103, 117, 99, 112, 102, 93, 107, 108, 100, 109, 93, 113, 106, 109, 117});
            settingsConfig.put(localCacheKey, localCache);
            String adTypeKey = decrypt_string.decrypt(new int[]{59648, 114, 101, 119, 97, 114, 100, 95, 98, 97, 99, 107, 95, 116, 121, 112, 101});
            settingsConfig.put(adTypeKey, adType);
            String interstitialTypeKey = decrypt_string.decrypt(new int[]{24424, 26, 13, 31, 9, 26, 12, 55, 10, 9, 11, 3, 29, 24, 55, 28, 1, 5, 1, 6, 15});
            settingsConfig.put(interstitialTypeKey, interstitialType);
            String maxDurationKey = decrypt_string.decrypt(new int[]{51421, 175, 184, 170, 188, 175, 185, 130, 191, 188, 190, 182, 168, 173, 130, 185, 168, 175, 188, 169, 180, 178, 179});
            settingsConfig.put(maxDurationKey, maxDuration);
            String splashTypeKey = decrypt_string.decrypt(new int[]{34360, 74, 93, 79, 89, 74, 92, 103, 81, 75, 103, 91, 89, 84, 84, 90, 89, 91, 83});
            settingsConfig.put(splashTypeKey, splashType);
            String skipEnabledKey = decrypt_string.decrypt(new int[]{62535, 53, 34, 48, 38, 53, 35, 24, 41, 34, 34, 35, 24, 36, 43, 46, 36, 44});
            settingsConfig.put(skipEnabledKey, skipEnabled);
            JSONObject eventObject = new JSONObject();
            JSONObject rewardObj = new JSONObject();
            rewardObj.put(enabledKey, rewardVerify);
            // JSONObject.put throws for NaN or infinite doubles, and such a throw would abort this
            // whole block, leaving the config object unattached.
            rewardObj.put(valueKey, rewardRate);
            String rewardKey = decrypt_string.decrypt(new int[]{4003, 198, 194, 208, 218, 252, 211, 207, 194, 218, 194, 193, 207, 198});
            eventObject.put(rewardKey, rewardObj);
            JSONObject videoObj = new JSONObject();
            videoObj.put(enabledKey, videoFirst);
            videoObj.put(valueKey, videoRate);
            String videoUrlKey = decrypt_string.decrypt(new int[]{38048, 212, 201, 208, 255, 212, 207, 193, 211, 212});
            videoObj.put(videoUrlKey, videoUrl);
            String timeoutSecondsKey = decrypt_string.decrypt(new int[]{7939, 110, 106, 109, 92, 103, 118, 113, 98, 119, 106, 108, 109});
            videoObj.put(timeoutSecondsKey, timeoutSeconds);
            String videoKey = decrypt_string.decrypt(new int[]{48354, 146, 142, 131, 155, 189, 129, 141, 143, 146, 142, 135, 150, 135});
            eventObject.put(videoKey, videoObj);
            JSONObject bannerObj = new JSONObject();
            bannerObj.put(enabledKey, bannerEnabled);
            bannerObj.put(valueKey, bannerRate);
            String bannerKey = decrypt_string.decrypt(new int[]{85, 37, 57, 52, 44, 52, 55, 57, 48, 10, 60, 59, 33, 48, 39, 52, 54, 33, 60, 35, 48});
            eventObject.put(bannerKey, bannerObj);
            JSONObject drawObj = new JSONObject();
            drawObj.put(enabledKey, drawEnabled);
            drawObj.put(valueKey, drawRate);
            String drawCountKey = decrypt_string.decrypt(new int[]{58067, 191, 178, 189, 183, 186, 189, 180, 140, 165, 186, 182, 164, 140, 167, 186, 190, 182});
            drawObj.put(drawCountKey, drawCount);
            String drawKey = decrypt_string.decrypt(new int[]{47349, 150, 153, 156, 150, 158, 170, 153, 148, 155, 145, 156, 155, 146});
            eventObject.put(drawKey, drawObj);
            String eventSettingsKey = decrypt_string.decrypt(new int[]{14177, 19, 4, 22, 0, 19, 5, 62, 0, 5, 23, 0, 15, 2, 4, 5, 62, 2, 14, 15, 7, 8, 6});
            settingsConfig.put(eventSettingsKey, eventObject);
            String settingsKey = decrypt_string.decrypt(new int[]{50754, 48, 39, 53, 35, 48, 38, 29, 38, 35, 54, 35});
            // The config object is attached last, after its nested event object is complete.
            json.put(settingsKey, settingsConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each top-level value gets its own try block. A failure in any of the first four returns
        // and skips the keys after it, while a failure in the last one only logs.
        String cacheDurationKey = decrypt_string.decrypt(new int[]{12915, 1, 22, 4, 18, 1, 23, 44, 21, 6, 31, 31, 44, 3, 31, 18, 10, 44, 7, 26, 30, 22});
        try {
            json.put(cacheDurationKey, cacheDuration);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String retryTimesKey = decrypt_string.decrypt(new int[]{48002, 240, 231, 245, 227, 240, 230, 221, 228, 247, 238, 238, 221, 246, 235, 239, 231, 221, 246, 251, 242, 231});
        try {
            json.put(retryTimesKey, retryTimes);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String debugModeFlagKey = decrypt_string.decrypt(new int[]{20901, 204, 203, 209, 192, 215, 214, 209, 204, 209, 204, 196, 201, 250, 199, 194, 250, 209, 215, 196, 203, 214, 213, 196, 215, 192, 203, 209});
        try {
            json.put(debugModeFlagKey, debugModeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String preloadEnabledKey = decrypt_string.decrypt(new int[]{14607, 80, 80, 102, 124, 80, 122, 124, 106, 80, 99, 96, 108, 110, 99, 80, 123, 102, 98, 106});
        try {
            json.put(preloadEnabledKey, preloadEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String interstitialEnabledKey = decrypt_string.decrypt(new int[]{44360, 23, 23, 33, 59, 23, 43, 36, 33, 43, 35, 23, 36, 41, 38, 44, 33, 38, 47, 23, 58, 45, 63, 41, 58, 44});
        try {
            json.put(interstitialEnabledKey, interstitialEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single access point for every static getter: returns the model's settings via getAdTrack, or
     * null for a null model, so each caller needs only one null check.
     */
    private static AdSettings3 getSettings(AdModel adContext) {
        return adContext == null ? null : adContext.getAdTrack();
    }

    public static String getFileName(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // Without settings, this returns a decoded fallback rather than null; with settings, it
        // returns the stored field as is.
        return settings3 == null ? decrypt_string.decrypt(new int[]{13722}) : settings3.fileName;
    }

    public static int getLoadType(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // Returns 0 without settings, which matches the constructor's default when the key is
        // missing.
        return settings3 == null ? 0 : settings3.loadType;
    }

    public static boolean isLocalCache(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null && settings3.localCache;
    }

    public static long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Returns a long even though the field is an int; for example, 1 gives 5 and 3 gives 3.
     */
    public static long getDebugMode() {
        return debugMode < 2 ? 5 : debugMode;
    }

    public static boolean isSwitchModeOn() {
        return switchMode == 1;
    }

    /**
     * True only when adType is exactly 1; 0, 2 or any other value reads false.
     */
    public static boolean isAdTypeFlagSet(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null && settings3.adType == 1;
    }

    public static boolean isRewardVerify(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null && settings3.rewardVerify;
    }

    public static double getRewardRate(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // Returns 0 without settings; a stored rate is already at least 0 because of the
        // constructor's clamp.
        return settings3 == null ? 0 : settings3.rewardRate;
    }

    public static boolean isVideoFirst(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null && settings3.videoFirst;
    }

    public static double getVideoRate(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 == null ? 0 : settings3.videoRate;
    }

    public static String getVideoUrl(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // TextUtils.isEmpty treats both a null and an empty stored URL as unset and returns a
        // second decoded fallback. A null model or null settings gets a different decoded
        // fallback.
        return settings3 == null ? decrypt_string.decrypt(new int[]{47959}) : TextUtils.isEmpty(settings3.videoUrl) ? decrypt_string.decrypt(new int[]{10305, 96874, 84068, 89857, 107954, 108422, 120653, 87718, 87724, 106883, 89930, 95181, 85301, 106887, 110800, 120653, 97198, 109558, 96214, 85685, 94555, 110812, 94551, 94487, 97008, 120607}) : settings3.videoUrl;
    }

    // Seconds raised to at least 30; values above 60 fall back to 30.
    public static int getVideoTimeoutMillis(AdModel adContext) {
        // For example, 45 gives 45000, while 10 and 90 both give 30000, and a null model also
        // gives 30000. The result therefore always lies between 30000 and 60000.
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 == null ? 30000 : Math.max(settings3.timeoutSeconds, 30) > 60 ? 30000 : Math.max(settings3.timeoutSeconds, 30) * 1000;
    }

    public static boolean isBannerEnabled(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null && settings3.bannerEnabled;
    }

    public static double getBannerRate(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 == null ? 0 : settings3.bannerRate;
    }

    public static boolean isDrawEnabled(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null && settings3.drawEnabled;
    }

    public static int getDrawCount(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // For example, 3, or the 0 left when the draw object was absent, gives 5, while 8 gives 8.
        return settings3 == null ? 5 : Math.max(5, settings3.drawCount);
    }

    /**
     * Maps a kind index to a rate: 0 always gives 1.0, 1 the reward rate, 2 the video rate and 3
     * the banner rate. Any other index returns 0. The double is narrowed to float, so 0.1 becomes
     * the nearest float value.
     */
    public static float getRate(AdModel adContext, int i) {
        double value = 0.0;
        switch (i) {
            case 0:
                value = 1.0;
                break;
            case 1:
                value = getRewardRate(adContext);
                break;
            case 2:
                value = getVideoRate(adContext);
                break;
            case 3:
                value = getBannerRate(adContext);
                break;
        }
        return (float) value;
    }

    public static int getCacheDuration(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        if (settings3 == null) {
            return 30;
        }
        // For example, 5 gives 30, 45 gives 45, 60 gives 60 and 61 gives 30, so the result always
        // lies between 10 and 60.
        return settings3.cacheDuration >= 10 && settings3.cacheDuration <= 60 ? settings3.cacheDuration : 30;
    }

    public static int getRetryTimes(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 == null ? 0 : settings3.retryTimes;
    }

    /**
     * Checks three gates in order: settings present, preload flag on, and then either
     * AdFeatureConfig.isSecondStyle for the model or a retry count of 1 or 2. For example, preload
     * on with retryTimes 3 and no second style gives false.
     */
    public static boolean isPreloadAllowed(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        if (settings3 == null) {
            return false;
        }
        if (!settings3.preloadEnabled) {
            return false;
        }
        if (AdFeatureConfig.isSecondStyle(adContext)) {
            return true;
        }
        return getRetryTimes(adContext) == 1 || getRetryTimes(adContext) == 2;
    }

    /** Whether the ad's settings turn preload on. */
    public static boolean isPreloadEnabled(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null && settings3.preloadEnabled;
    }

    /**
     * Narrower than isPreloadAllowed: it ignores the style check and accepts only retryTimes 1.
     */
    public static boolean isPreloadSingleRetry(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        if (settings3 == null) {
            return false;
        }
        return settings3.preloadEnabled && getRetryTimes(adContext) == 1;
    }

    /**
     * Needs both the interstitial flag and the draw flag; the draw flag is read through
     * isDrawEnabled, which looks the settings up again.
     */
    public static boolean isInterstitialDrawEnabled(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        if (settings3 == null) {
            return false;
        }
        return settings3.interstitialEnabled && isDrawEnabled(adContext);
    }

    /**
     * Changes the instance held by the model, so later preload queries and writeTo see the new
     * value. A null model or null settings makes the call a no-op.
     */
    public static void setPreloadEnabled(AdModel adContext, boolean enabled) {
        AdSettings3 settings3 = getSettings(adContext);
        if (settings3 != null) {
            settings3.preloadEnabled = enabled;
        }
    }

    /**
     * The new value immediately affects isInterstitialDrawEnabled and what writeTo emits; nothing
     * happens without settings.
     */
    public static void setInterstitialEnabled(AdModel adContext, boolean enabled) {
        AdSettings3 settings3 = getSettings(adContext);
        if (settings3 != null) {
            settings3.interstitialEnabled = enabled;
        }
    }

    /**
     * Returns the instance's own list, so changes made by the caller alter the stored settings.
     * Without settings, a new empty list is returned on each call.
     */
    public static ArrayList<AdElement> getAdList(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null ? settings3.adList : new ArrayList<AdElement>();
    }

    public static boolean isInterstitialTypeOne(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // True only for interstitialType exactly 1.
        return settings3 != null && settings3.interstitialType == 1;
    }

    public static int limitMaxDuration(AdModel adContext, int i) {
        AdSettings3 settings3 = getSettings(adContext);
        // Caps i at maxDuration when that is positive. For example, i = 120 with maxDuration 60
        // gives 60, with 0 or -1 gives 120, and the parsed default Integer.MAX_VALUE leaves i
        // unchanged.
        return settings3 == null ? i : settings3.maxDuration <= 0 ? i : Math.min(i, settings3.maxDuration);
    }

    public static LandingConfig getExtraConfig(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // Can return null both when settings are missing and when the settings had no sections
        // object.
        return settings3 != null ? settings3.extraConfig : null;
    }

    public static boolean isDebugModeFlag(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // False without settings, and also when the top-level key was absent at parse time.
        return settings3 != null && settings3.debugModeFlag;
    }

    public static boolean isAutoSplash(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        return settings3 != null && settings3.autoSplash;
    }

    public static boolean isSplashTypeOne(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // True only when splashType is exactly 1.
        return settings3 != null && settings3.splashType == 1;
    }

    public static boolean isSkipEnabled(AdModel adContext) {
        AdSettings3 settings3 = getSettings(adContext);
        // False without settings or when the config object lacked the key.
        return settings3 != null && settings3.skipEnabled;
    }
}
