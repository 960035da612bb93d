/*
 * Parses an optional nested JSON block into a video configuration, and writeToJson can write it
 * back out. The instance is enabled only when that nested block exists; otherwise every field
 * keeps its Java default. The static getters take an AdModel, fetch its config through
 * getRewardConfig, and return 0 or a fixed string when the model or its config is null. They do
 * not check enabled, so a disabled config yields 0 and null instead of those fallbacks.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoConfig2 {

    /**
     * Set only by the constructor, and only when the nested object is present; nothing here clears
     * it.
     */
    private boolean enabled;

    /**
     * Kept within 1 to 300 by setDuration, but still 0 in a disabled instance, where setDuration
     * never ran.
     */
    private int duration;

    private String title;

    /**
     * Defaults to -1 when the nested object lacks the key, but is 0 in a disabled instance, so
     * callers can see either value for "not configured".
     */
    private int minVersion;

    private int maxVersion;

    private String appName;

    private String packageName;

    private String downloadUrl;

    private String iconUrl;

    private int priority;

    private int retryCount;

    private int timeout;

    private int interval;


    /**
     * A null argument or a missing nested object leaves the instance disabled. Inside the nested
     * object, strings read with plain optString become the empty string when absent, and ints
     * other than duration and the version bounds become 0.
     */
    public VideoConfig2(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONObject json = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{7633, 189, 184, 167, 180, 142, 176, 181}));
        if (json != null) {
            this.enabled = true;
            // Goes through setDuration so an out-of-range value is replaced; a missing key gives
            // 60 directly.
            setDuration(json.optInt(decrypt_string.decrypt(new int[]{7881, 165, 160, 191, 172, 150, 186, 161, 166, 190, 150, 189, 160, 164, 172}), 60));
            this.title = json.optString(decrypt_string.decrypt(new int[]{64567, 91, 94, 65, 82, 104, 86, 66, 67, 95, 88, 69, 104, 89, 94, 84, 92, 89, 86, 90, 82}));
            this.minVersion = json.optInt(decrypt_string.decrypt(new int[]{4738, 238, 235, 244, 231, 221, 227, 247, 246, 234, 237, 240, 221, 228, 237, 238, 238, 237, 245, 231, 240, 221, 225, 237, 247, 236, 246}), -1);
            this.maxVersion = json.optInt(decrypt_string.decrypt(new int[]{17109, 185, 188, 163, 176, 138, 162, 180, 161, 182, 189, 138, 182, 186, 160, 187, 161}), -1);
            this.appName = json.optString(decrypt_string.decrypt(new int[]{19460, 104, 109, 114, 97, 91, 96, 97, 119, 103, 118, 109, 116, 112, 109, 107, 106}));
            this.packageName = json.optString(decrypt_string.decrypt(new int[]{24967, 235, 238, 241, 226, 216, 225, 226, 226, 227, 216, 242, 245, 235}));
            this.downloadUrl = json.optString(decrypt_string.decrypt(new int[]{42084, 8, 13, 18, 1, 59, 7, 11, 18, 1, 22, 59, 13, 9, 5, 3, 1, 59, 17, 22, 8}));
            this.iconUrl = json.optString(decrypt_string.decrypt(new int[]{50458, 118, 115, 108, 127, 69, 123, 108, 123, 110, 123, 104, 69, 111, 104, 118}));
            this.priority = json.optInt(decrypt_string.decrypt(new int[]{15976, 4, 1, 30, 13, 55, 9, 30, 9, 28, 9, 26, 55, 31, 1, 12, 28, 0}));
            this.retryCount = json.optInt(decrypt_string.decrypt(new int[]{20684, 160, 165, 186, 169, 147, 173, 186, 173, 184, 173, 190, 147, 164, 169, 165, 171, 164, 184}));
            this.timeout = json.optInt(decrypt_string.decrypt(new int[]{27128, 148, 145, 142, 157, 167, 155, 151, 142, 157, 138, 167, 143, 145, 156, 140, 144}));
            this.interval = json.optInt(decrypt_string.decrypt(new int[]{2588, 112, 117, 106, 121, 67, 127, 115, 106, 121, 110, 67, 116, 121, 117, 123, 116, 104}));
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }


    /**
     * Does nothing for a disabled instance. The nested object is fully built before the single put
     * into jsonObject, so if any put throws, the exception is swallowed and jsonObject is left
     * without the block rather than with a partial one.
     */
    public void writeToJson(JSONObject jsonObject) {
        if (!this.enabled) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{12687, 227, 230, 249, 234, 208, 252, 231, 224, 248, 208, 251, 230, 226, 234}), this.duration);
            json.put(decrypt_string.decrypt(new int[]{43397, 233, 236, 243, 224, 218, 228, 240, 241, 237, 234, 247, 218, 235, 236, 230, 238, 235, 228, 232, 224}), this.title);
            json.put(decrypt_string.decrypt(new int[]{18205, 113, 116, 107, 120, 66, 124, 104, 105, 117, 114, 111, 66, 123, 114, 113, 113, 114, 106, 120, 111, 66, 126, 114, 104, 115, 105}), this.minVersion);
            json.put(decrypt_string.decrypt(new int[]{62070, 26, 31, 0, 19, 41, 1, 23, 2, 21, 30, 41, 21, 25, 3, 24, 2}), this.maxVersion);
            json.put(decrypt_string.decrypt(new int[]{53144, 244, 241, 238, 253, 199, 252, 253, 235, 251, 234, 241, 232, 236, 241, 247, 246}), this.appName);
            json.put(decrypt_string.decrypt(new int[]{13521, 189, 184, 167, 180, 142, 183, 180, 180, 181, 142, 164, 163, 189}), this.packageName);
            json.put(decrypt_string.decrypt(new int[]{14967, 27, 30, 1, 18, 40, 20, 24, 1, 18, 5, 40, 30, 26, 22, 16, 18, 40, 2, 5, 27}), this.downloadUrl);
            json.put(decrypt_string.decrypt(new int[]{21397, 249, 252, 227, 240, 202, 244, 227, 244, 225, 244, 231, 202, 224, 231, 249}), this.iconUrl);
            json.put(decrypt_string.decrypt(new int[]{62264, 84, 81, 78, 93, 103, 91, 87, 78, 93, 74, 103, 79, 81, 92, 76, 80}), this.timeout);
            json.put(decrypt_string.decrypt(new int[]{39615, 211, 214, 201, 218, 224, 220, 208, 201, 218, 205, 224, 215, 218, 214, 216, 215, 203}), this.interval);
            json.put(decrypt_string.decrypt(new int[]{55397, 9, 12, 19, 0, 58, 4, 19, 4, 17, 4, 23, 58, 18, 12, 1, 17, 13}), this.priority);
            json.put(decrypt_string.decrypt(new int[]{3141, 41, 44, 51, 32, 26, 36, 51, 36, 49, 36, 55, 26, 45, 32, 44, 34, 45, 49}), this.retryCount);

            jsonObject.put(decrypt_string.decrypt(new int[]{15509, 249, 252, 227, 240, 202, 244, 241}), json);
        } catch (Exception ignored) {
        }
    }


    /**
     * Null for a null model; otherwise whatever getVideoConfig returns, which every caller below
     * also treats as possibly null.
     */
    private static VideoConfig2 getRewardConfig(AdModel adContext) {
        if (adContext == null) {
            return null;
        }
        return adContext.getVideoConfig();
    }

    /**
     * Static counterpart of the instance isEnabled that also tolerates a null model or config,
     * answering false.
     */
    public static boolean isEnabled(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return false;
        }
        return rewardConfig.enabled;
    }


    /**
     * 0 here means no config or a disabled one; an enabled config always holds 1 to 300, because
     * the constructor goes through setDuration.
     */
    public static int getDuration(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return 0;
        }
        return rewardConfig.duration;
    }

    /**
     * The range is 1 to 300 inclusive: for example, 0 or 301 becomes 60, while 1 and 300 are kept.
     * Being public, it can also change the duration after construction, even on a disabled
     * instance.
     */
    public void setDuration(int duration) {
        if (duration < 1 || duration > 300) {
            duration = 60;
        }
        this.duration = duration;
    }

    /**
     * The fixed fallback is returned only when no config is found; an enabled config without a
     * title key gives the empty string, and a disabled one gives null.
     */
    public static String getTitle(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return decrypt_string.decrypt(new int[]{59847});
        }
        return rewardConfig.title;
    }

    public static int getMinVersion(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return 0;
        }
        return rewardConfig.minVersion;
    }

    public static int getMaxVersion(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return 0;
        }
        return rewardConfig.maxVersion;
    }

    public static String getAppName(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return decrypt_string.decrypt(new int[]{7637});
        }
        return rewardConfig.appName;
    }

    public static String getPackageName(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return decrypt_string.decrypt(new int[]{53542});
        }
        return rewardConfig.packageName;
    }

    public static String getDownloadUrl(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return decrypt_string.decrypt(new int[]{4950});
        }
        return rewardConfig.downloadUrl;
    }

    public static String getIconUrl(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return decrypt_string.decrypt(new int[]{6928});
        }
        return rewardConfig.iconUrl;
    }


    /**
     * Like the other int getters, returns 0 both for a missing config and for one whose nested
     * object lacked the key, so callers cannot tell the two apart.
     */
    public static int getPriority(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return 0;
        }
        return rewardConfig.priority;
    }

    public static int getRetryCount(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return 0;
        }
        return rewardConfig.retryCount;
    }


    /**
     * timeout and interval are returned as read, with no range check of the kind setDuration
     * applies.
     */
    public static int getTimeout(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return 0;
        }
        return rewardConfig.timeout;
    }

    public static int getInterval(AdModel adContext) {
        VideoConfig2 rewardConfig = getRewardConfig(adContext);
        if (rewardConfig == null) {
            return 0;
        }
        return rewardConfig.interval;
    }
}
