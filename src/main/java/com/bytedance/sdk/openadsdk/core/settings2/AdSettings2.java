/*
 * Parses one ad-settings JSON object into integer and string fields, each with its own default,
 * and serves them back through static accessors keyed by an AdModel. Every static accessor goes
 * through getSettings, so a null model or a model without settings yields a hard-coded fallback
 * instead of a field value. Boolean accessors count only the exact value 1 as true. The
 * constructor also passes the parsed endpoint and fallback URL to RewardTypeChecker, and writeTo
 * copies most fields back out into a nested JSON object.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds ad settings read from one JSON object. The static accessors take an AdModel and return
 * the field's declared default whenever the context or its settings is null, so a missing object
 * and missing keys behave the same.
 */
public class AdSettings2 {
    /**
     * Stays null when the constructor is given a null object; otherwise it holds whatever
     * optString returned, which is an empty string when the key is absent.
     */
    private String endpoint;
    private String fallbackUrl;
    /**
     * Each initializer is the value kept when the JSON is null or its key is missing. The static
     * getters hard-code their own fallbacks separately, so a changed default has to be updated in
     * both places by hand.
     */
    private int timeout = 1;
    private int offset = 0;
    private int looped = 0;
    private int delay = 0;
    private int pollInterval = 300;
    private int priority = -1;
    private int enabledFlag = 1;
    private int mode = 0;
    private int baseline = 1;
    private int poolSize = 1;
    private int threads = 1;
    private int retryInterval = 1;
    private int batchSize = 1;
    /**
     * Read as megabytes by getCacheSizeBytes, which scales it to bytes.
     */
    private int cacheSizeMb = 31457280;
    private int preload = 0;
    private int marker = 0;
    private int sampleQuota = 0;
    private int flags = 0;
    private int minVersion = 0;
    private int level = 0;
    private int count = 0;

    /**
     * A null argument returns before any parsing, so every field keeps its initializer and
     * RewardTypeChecker is never updated.
     */
    public AdSettings2(JSONObject adSettings) {
        if (adSettings == null) {
            return;
        }
        // optInt returns its second argument when the key is absent or its value cannot be read as
        // a number. Each fallback here therefore mirrors the field initializer, so a key that is
        // present but unusable behaves like a missing one.
        this.timeout = adSettings.optInt(decrypt_string.decrypt(new int[]{26509, 236, 248, 249, 226, 210, 226, 253, 232, 227}), 1);
        this.offset = adSettings.optInt(decrypt_string.decrypt(new int[]{11927, 243, 248, 224, 249, 251, 248, 246, 243, 200, 250, 248, 243, 242}), 0);
        this.looped = adSettings.optInt(decrypt_string.decrypt(new int[]{26936, 89, 77, 76, 87, 103, 91, 87, 86, 76, 74, 87, 84}), 0);
        this.delay = adSettings.optInt(decrypt_string.decrypt(new int[]{50036, 21, 1, 0, 27, 43, 23, 27, 26, 0, 6, 27, 24, 43, 23, 28, 27, 27, 7, 17}), 0);
        this.pollInterval = adSettings.optInt(decrypt_string.decrypt(new int[]{20116, 245, 225, 224, 251, 203, 247, 251, 250, 224, 230, 251, 248, 203, 224, 253, 249, 241}), 300);
        this.priority = adSettings.optInt(decrypt_string.decrypt(new int[]{17547, 239, 228, 252, 229, 231, 228, 234, 239, 212, 255, 242, 251, 238}), -1);
        this.enabledFlag = adSettings.optInt(decrypt_string.decrypt(new int[]{29324, 229, 234, 211, 255, 249, 255, 252, 233, 226, 232, 211, 232, 227, 251, 226, 224, 227, 237, 232}), 1);
        this.mode = adSettings.optInt(decrypt_string.decrypt(new int[]{51845, 236, 227, 218, 246, 224, 235, 225, 218, 230, 233, 236, 230, 238}), 0);
        this.baseline = adSettings.optInt(decrypt_string.decrypt(new int[]{38190, 74, 66, 113, 94, 65, 94, 91, 94}), 1);
        this.poolSize = adSettings.optInt(decrypt_string.decrypt(new int[]{2185, 228, 232, 251, 226, 236, 253, 214, 249, 230, 249, 252, 249}), 1);
        this.threads = adSettings.optInt(decrypt_string.decrypt(new int[]{11284, 125, 114, 75, 100, 123, 100, 75, 120, 100}), 1);
        this.retryInterval = adSettings.optInt(decrypt_string.decrypt(new int[]{19899, 203, 212, 203, 228, 206, 203, 228, 200, 207, 194, 215, 222, 228, 210, 223}), 1);
        this.batchSize = adSettings.optInt(decrypt_string.decrypt(new int[]{8091, 255, 247, 196, 245, 254, 239, 236, 244, 233, 240}), 1);
        this.cacheSizeMb = adSettings.optInt(decrypt_string.decrypt(new int[]{29983, 123, 115, 64, 108, 118, 101, 122}), 31457280);
        this.preload = adSettings.optInt(decrypt_string.decrypt(new int[]{20481, 104, 103, 94, 117, 110, 96, 114, 117, 94, 108, 96, 115, 106, 100, 117}), 0);
        this.marker = adSettings.optInt(decrypt_string.decrypt(new int[]{1444, 193, 202, 197, 198, 200, 193, 251, 192, 203, 211, 202, 200, 203, 197, 192, 251, 203, 212, 208}), 0);
        this.sampleQuota = adSettings.optInt(decrypt_string.decrypt(new int[]{63399, 195, 203, 248, 212, 210, 212, 215, 194, 201, 195, 248, 215, 200, 215, 210, 215}), 0);
        this.flags = adSettings.optInt(decrypt_string.decrypt(new int[]{29557, 28, 6, 42, 0, 6, 16, 42, 26, 23, 24, 42, 22, 26, 27, 3, 16, 7, 1}), 0);
        // A plain key.
        this.minVersion = adSettings.optInt("min_version", 0);
        // The download's level and the link mode its controller gets, under plain keys.
        this.level = adSettings.optInt("download_level", 0);
        this.count = adSettings.optInt("link_count", 0);
        // optString with no fallback returns an empty string for a missing key, so after this
        // point endpoint is never null.
        this.endpoint = adSettings.optString(decrypt_string.decrypt(new int[]{22641, 4, 22, 20, 31, 46, 4, 3, 29}));
        this.fallbackUrl = adSettings.optString(decrypt_string.decrypt(new int[]{32480, 149, 135, 133, 142, 191, 141, 132, 213}));
        // Runs only after both strings are assigned, so RewardTypeChecker always receives the
        // values just parsed from this object.
        RewardTypeChecker.update(this.endpoint, this.fallbackUrl);
    }

    public int getRawBaseline() {
        return this.baseline;
    }

    /**
     * Tests for the exact value 1, so 0, 2 or -1 all read as not set.
     */
    public boolean isEnabledFlagSet() {
        return this.enabledFlag == 1;
    }

    /**
     * False both when there are no settings and when marker holds anything other than 1.
     */
    public static boolean isMarkerEnabled(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 != null && id2.marker == 1;
    }

    /**
     * The single null guard shared by all static accessors. A non-null model can still return null
     * settings, and callers treat both cases the same way.
     */
    private static AdSettings2 getSettings(AdModel ad) {
        if (ad == null) {
            return null;
        }
        return ad.getAdSettings2();
    }

    /** The render version the ad asks for (2 the express render); 0 without settings. */
    public static int getMinVersion(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 0 : id2.minVersion;
    }

    /** The ad's download level, as the download settings carry it; 0 without settings. */
    public static int getLevel(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 0 : id2.level;
    }

    /** The link mode the ad's download controller gets; 0 without settings. */
    public static int getCount(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 0 : id2.count;
    }

    public static int getMode(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 0 : id2.mode;
    }

    public int getRawFlags() {
        return this.flags;
    }

    /**
     * Picks one of three strings. A fixed string is returned when there are no settings. A
     * composed string is returned when flags is not 1 or the URL is missing. A second fixed string
     * is returned only when flags is 1 and a URL exists.
     */
    public static String getFlagsDescription(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        if (id2 == null) {
            return decrypt_string.decrypt(new int[]{49285, 230, 233, 234, 246, 224, 218, 234, 231, 232});
        }
        // ad cannot be null here, because getSettings already returned null for a null model, so
        // calling getUrl is guarded.
        int flag = id2.getRawFlags();
        String url = ad.getUrl();
        // For example, flags 0 with URL "u" gives the prefix, then "0", then the separator, then
        // "u". Flags 1 with a null URL also takes this branch and appends "null".
        if (flag != 1 || url == null) {
            return decrypt_string.decrypt(new int[]{59532, 239, 224, 227, 255, 233, 211}) + flag + decrypt_string.decrypt(new int[]{63349, 42}) + url;
        }
        return decrypt_string.decrypt(new int[]{63857, 30, 1, 20, 31});
    }

    /**
     * Same value as the flags field; it is routed through getRawFlags, and 0 is returned without
     * settings.
     */
    public static int getFlags(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        if (id2 == null) {
            return 0;
        }
        return id2.getRawFlags();
    }

    public static int getBaseline(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 1 : id2.baseline;
    }

    public static int getBatchSize(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 1 : id2.batchSize;
    }

    // Stored value is in megabytes; returned value is in bytes.
    public static int getCacheSizeBytes(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        // For example, a stored 30 gives 30 * 1024 * 1024 = 31457280, which equals the fallback
        // returned without settings. The product is computed in int arithmetic, so stored values
        // of 2048 or more wrap past Integer.MAX_VALUE.
        return id2 == null ? 31457280 : id2.cacheSizeMb * 1024 * 1024;
    }

    public static boolean isPreloadEnabled(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 != null && id2.preload == 1;
    }

    public static int getThreads(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 1 : id2.threads;
    }

    public static int getRetryInterval(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 1 : id2.retryInterval;
    }

    public static int getPoolSize(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 1 : id2.poolSize;
    }

    public static int getTimeout(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 1 : id2.timeout;
    }

    public int getRawSampleQuota() {
        return this.sampleQuota;
    }

    public static int getSampleQuota(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 0 : id2.sampleQuota;
    }

    public static String getEndpoint(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        // Without settings this returns a fixed one-character constant. With settings built from a
        // null object it returns null, because the field was never assigned.
        return id2 == null ? decrypt_string.decrypt(new int[]{47485}) : id2.endpoint;
    }

    public static String getFallbackUrl(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        // Follows the same pattern as getEndpoint, with its own fixed constant and the same null
        // case.
        return id2 == null ? decrypt_string.decrypt(new int[]{22447}) : id2.fallbackUrl;
    }

    public static int getOffset(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 == null ? 0 : id2.offset;
    }

    public static int getPriority(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        // -1 is the fallback here, unlike the 0 or 1 used by the other numeric getters.
        return id2 == null ? -1 : id2.priority;
    }

    public static boolean isLooped(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 != null && id2.looped == 1;
    }

    public static boolean isDelayEnabled(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        return id2 != null && id2.delay == 1;
    }

    public static int getPollInterval(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        // 300 matches the field initializer, so a missing key and missing settings give the same
        // result.
        return id2 == null ? 300 : id2.pollInterval;
    }

    public static boolean isEnabled(AdModel ad) {
        AdSettings2 id2 = getSettings(ad);
        // Same test as isEnabledFlagSet, but reached through a model, and false when there are no
        // settings.
        return id2 != null && id2.enabledFlag == 1;
    }

    // Serializes all settings into a nested object of the given JSON.
    public void writeTo(JSONObject data) {
        // Writes twenty values. minVersion, level and count are not among them. cacheSizeMb is
        // written as stored, not converted to bytes.
        try {
            JSONObject configJson = new JSONObject();
            configJson.put(decrypt_string.decrypt(new int[]{3901, 92, 72, 73, 82, 98, 82, 77, 88, 83}), this.timeout);
            configJson.put(decrypt_string.decrypt(new int[]{2026, 142, 133, 157, 132, 134, 133, 139, 142, 181, 135, 133, 142, 143}), this.offset);
            configJson.put(decrypt_string.decrypt(new int[]{25168, 52, 63, 39, 62, 60, 63, 49, 52, 15, 36, 41, 32, 53}), this.priority);
            configJson.put(decrypt_string.decrypt(new int[]{23521, 128, 148, 149, 142, 190, 130, 142, 143, 149, 147, 142, 141}), this.looped);
            configJson.put(decrypt_string.decrypt(new int[]{5410, 67, 87, 86, 77, 125, 65, 77, 76, 86, 80, 77, 78, 125, 65, 74, 77, 77, 81, 71}), this.delay);
            configJson.put(decrypt_string.decrypt(new int[]{58838, 183, 163, 162, 185, 137, 181, 185, 184, 162, 164, 185, 186, 137, 162, 191, 187, 179}), this.pollInterval);
            configJson.put(decrypt_string.decrypt(new int[]{33944, 241, 254, 199, 235, 237, 235, 232, 253, 246, 252, 199, 252, 247, 239, 246, 244, 247, 249, 252}), this.enabledFlag);
            configJson.put(decrypt_string.decrypt(new int[]{34764, 165, 170, 147, 191, 169, 162, 168, 147, 175, 160, 165, 175, 167}), this.mode);
            configJson.put(decrypt_string.decrypt(new int[]{14947, 7, 15, 60, 19, 12, 19, 22, 19}), this.baseline);
            configJson.put(decrypt_string.decrypt(new int[]{32490, 135, 139, 152, 129, 143, 158, 181, 154, 133, 154, 159, 154}), this.poolSize);
            configJson.put(decrypt_string.decrypt(new int[]{48635, 146, 157, 164, 139, 148, 139, 164, 151, 139}), this.threads);
            configJson.put(decrypt_string.decrypt(new int[]{2144, 16, 15, 16, 63, 21, 16, 63, 19, 20, 25, 12, 5, 63, 9, 4}), this.retryInterval);
            configJson.put(decrypt_string.decrypt(new int[]{44774, 130, 138, 185, 136, 131, 146, 145, 137, 148, 141}), this.batchSize);
            configJson.put(decrypt_string.decrypt(new int[]{9291, 47, 39, 20, 56, 34, 49, 46}), this.cacheSizeMb);
            configJson.put(decrypt_string.decrypt(new int[]{10497, 104, 103, 94, 117, 110, 96, 114, 117, 94, 108, 96, 115, 106, 100, 117}), this.preload);
            configJson.put(decrypt_string.decrypt(new int[]{38600, 173, 166, 169, 170, 164, 173, 151, 172, 167, 191, 166, 164, 167, 169, 172, 151, 167, 184, 188}), this.marker);
            configJson.put(decrypt_string.decrypt(new int[]{59004, 24, 16, 35, 15, 9, 15, 12, 25, 18, 24, 35, 12, 19, 12, 9, 12}), this.sampleQuota);
            configJson.put(decrypt_string.decrypt(new int[]{16151, 126, 100, 72, 98, 100, 114, 72, 120, 117, 122, 72, 116, 120, 121, 97, 114, 101, 99}), this.flags);
            configJson.put(decrypt_string.decrypt(new int[]{26413, 88, 74, 72, 67, 114, 88, 95, 65}), this.endpoint);
            configJson.put(decrypt_string.decrypt(new int[]{37786, 239, 253, 255, 244, 197, 247, 254, 175}), this.fallbackUrl);
            // Attached to data only after every inner put has succeeded, so a failure partway
            // through leaves data without the nested object instead of with a partial one.
            data.put(decrypt_string.decrypt(new int[]{9302, 50, 57, 33, 56, 58, 57, 55, 50, 9, 53, 57, 56, 48}), configJson);
        } catch (JSONException e) {
            // The exception is printed and swallowed, so callers get no signal that the write
            // failed.
            e.printStackTrace();
        }
    }
}
