/*
 * Parses an ad's placement settings from a nested JSON object: two counts, a timeout, a delay, an
 * auto-play flag, a mode and an expiry. It also records whether a second nested object carries a
 * non-empty URL string. The static getters look up the AdModel's PlacementConfig through
 * getPlacementConfig and apply fallbacks, so callers never handle a null config. getMaxDuration
 * combines the mode, the model's video duration and getMaxCount. toJson writes the parsed values
 * back under one nested key of the caller's object.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacementConfig {

    /**
     * Read through getMinCount and getMaxCount, which replace zero or negative values with 10.
     */
    private int minCount;
    private int maxCount;
    private int timeoutSeconds;
    private int delaySeconds;
    private boolean autoPlay;
    private int mode;
    /**
     * Derived rather than read directly: true only when the second nested object has a non-empty
     * URL string.
     */
    private boolean hasUrl;
    /**
     * Parsed with a default of 0. getExpiryMinutes returns 25 only when no config exists at all.
     */
    private int expiryMinutes;

    public PlacementConfig(JSONObject json) {
        // With null input every field keeps its Java default of 0 or false, and the count getters
        // still map those zeros to 10.
        if (json == null) {
            return;
        }
        JSONObject configJson = json.optJSONObject(decrypt_string.decrypt(new int[]{6586, 200, 223, 205, 219, 200, 222, 229, 222, 200, 219, 205}));
        if (configJson != null) {
            // Each key falls back to its default when it is absent or not convertible, so a
            // partial object still yields a complete config.
            minCount = configJson.optInt(
                    decrypt_string.decrypt(new int[]{62456, 149, 153, 128, 167, 156, 138, 153, 143, 167, 136, 148, 153, 129, 167, 140, 145, 149, 157}),
                    10);
            maxCount = configJson.optInt(
                    decrypt_string.decrypt(new int[]{52369, 245, 227, 240, 230, 206, 227, 244, 230, 240, 227, 245, 244, 245, 206, 225, 253, 240, 232, 206, 229, 248, 252, 244}),
                    10);
            timeoutSeconds = configJson.optInt(
                    decrypt_string.decrypt(new int[]{37211, 40, 48, 50, 43, 4, 57, 47, 53, 4, 55, 62, 61, 47, 4, 40, 47, 34, 55, 62}),
                    0);
            delaySeconds = configJson.optInt(
                    decrypt_string.decrypt(new int[]{39443, 96, 120, 122, 99, 76, 113, 103, 125, 76, 97, 122, 116, 123, 103, 76, 96, 103, 106, 127, 118}),
                    0);
            autoPlay = configJson.optBoolean(decrypt_string.decrypt(new int[]{35383, 86, 66, 67, 88, 104, 68, 91, 94, 83, 82}),
                    false);
            mode = configJson.optInt(decrypt_string.decrypt(new int[]{35946, 25, 2, 5, 29, 53, 30, 3, 7, 15, 53, 30, 19, 26, 15}),
                    0);
            expiryMinutes = configJson.optInt(decrypt_string.decrypt(new int[]{28219, 79, 82, 75, 100, 79, 82, 86, 94}),
                    0);
        } else {
            // Without the nested object both counts default to 10, and the remaining fields stay 0
            // or false.
            minCount = 10;
            maxCount = 10;
        }
        // Checked independently of the first object, so the URL flag can be set even when the
        // count settings are missing.
        JSONObject configUrl = json.optJSONObject(decrypt_string.decrypt(new int[]{9825, 6, 19, 14, 20, 17, 62, 8, 15, 7, 14}));
        if (configUrl != null) {
            String url = configUrl.optString(decrypt_string.decrypt(new int[]{46744, 255, 234, 247, 237, 232, 199, 241, 252}));
            hasUrl = !TextUtils.isEmpty(url);
        }
    }

    public void toJson(JSONObject json) {
        try {
            JSONObject configJson = new JSONObject();
            configJson.put(decrypt_string.decrypt(new int[]{56115, 94, 82, 75, 108, 87, 65, 82, 68, 108, 67, 95, 82, 74, 108, 71, 90, 94, 86}),
                    this.minCount);
            configJson.put(decrypt_string.decrypt(new int[]{11576, 92, 74, 89, 79, 103, 74, 93, 79, 89, 74, 92, 93, 92, 103, 72, 84, 89, 65, 103, 76, 81, 85, 93}),
                    this.maxCount);
            configJson.put(decrypt_string.decrypt(new int[]{50336, 211, 203, 201, 208, 255, 194, 212, 206, 255, 204, 197, 198, 212, 255, 211, 212, 217, 204, 197}),
                    this.timeoutSeconds);
            configJson.put(decrypt_string.decrypt(new int[]{35838, 141, 149, 151, 142, 161, 156, 138, 144, 161, 140, 151, 153, 150, 138, 161, 141, 138, 135, 146, 155}),
                    this.delaySeconds);
            configJson.put(decrypt_string.decrypt(new int[]{63111, 230, 242, 243, 232, 216, 244, 235, 238, 227, 226}),
                    this.autoPlay);
            configJson.put(decrypt_string.decrypt(new int[]{13175, 4, 31, 24, 0, 40, 3, 30, 26, 18, 40, 3, 14, 7, 18}),
                    this.mode);
            configJson.put(decrypt_string.decrypt(new int[]{44818, 102, 123, 98, 77, 102, 123, 127, 119}),
                    this.expiryMinutes);
            // The whole nested object is attached last, so a failure in an earlier put leaves json
            // without this key.
            json.put(decrypt_string.decrypt(new int[]{15655, 85, 66, 80, 70, 85, 67, 120, 67, 85, 70, 80}),
                    configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static PlacementConfig getPlacementConfig(AdModel model) {
        if (model == null) return null;
        return model.getPlacementConfig();
    }

    public static boolean hasUrl(AdModel model) {
        PlacementConfig config = getPlacementConfig(model);
        if (config == null) return false;
        return config.hasUrl;
    }

    public static int getMinCount(AdModel model) {
        PlacementConfig config = getPlacementConfig(model);
        if (config == null) return 10;
        // For example, a stored minCount of 0 or -3 returns 10, while 4 returns 4.
        return config.minCount > 0 ? config.minCount : 10;
    }

    public static int getMaxCount(AdModel model) {
        PlacementConfig config = getPlacementConfig(model);
        if (config == null) return 10;
        return config.maxCount > 0 ? config.maxCount : 10;
    }

    public static int getTimeoutSeconds(AdModel model) {
        PlacementConfig config = getPlacementConfig(model);
        if (config == null) return 0;
        return config.timeoutSeconds;
    }

    public static int getDelaySeconds(AdModel model) {
        PlacementConfig config = getPlacementConfig(model);
        if (config == null) return 0;
        return config.delaySeconds;
    }

    public static boolean isAutoPlay(AdModel model) {
        PlacementConfig config = getPlacementConfig(model);
        if (config == null) return false;
        return config.autoPlay;
    }

    public static int getMaxDuration(AdModel model) {
        PlacementConfig config = getPlacementConfig(model);
        if (config == null) return 10;
        // Only mode 1 uses the model's video duration; every other mode returns getMaxCount alone.
        // With a max count of 10, a duration of 45 gives 45, a duration of 90 gives 60 and a
        // duration of 3 gives 10.
        if (config.mode == 1) {
            // Take the larger of the model's duration and the max count, capped at 60
            return Math.min((int) Math.max(VideoModelHolder.getDuration(model), getMaxCount(model)), 60);
        }
        return getMaxCount(model);
    }

    public static int getExpiryMinutes(AdModel model) {
        PlacementConfig config = getPlacementConfig(model);
        // The 25-minute fallback applies only to a missing config. A config parsed without the key
        // returns 0.
        if (config == null) return 25;
        return config.expiryMinutes;
    }
}
