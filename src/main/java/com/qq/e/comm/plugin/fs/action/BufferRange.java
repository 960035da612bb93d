/*
 * Derives a start second and an end second for the current ad and keeps them in static volatile
 * fields shared by every caller. Each value comes from integer settings read with the ad's
 * position id and remote config through PrefConfig.getIntRemote, usually capped at the video
 * duration minus one second. refresh picks which getters feed startTime and endTime from the ad's
 * type, and only recomputes when the ad id changes. setOffset then shifts both values, and
 * getCachedMillis and getBufferedMillis turn (value − offset) seconds into milliseconds.
 */
package com.qq.e.comm.plugin.fs.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoTypes;
import com.qq.e.comm.plugin.settings.PrefConfig;

public class BufferRange {
    /**
     * Seconds subtracted from both stored values; refresh sets it back to 0, so setOffset only
     * sticks if it is called after refresh for the same ad.
     */
    private static volatile int offset;
    /**
     * Id of the ad last handled by refresh; it starts null, so the first refresh with a non-null
     * id always recomputes.
     */
    private static volatile String lastId;
    /**
     * May hold -1 when refresh handles a non-reward ad that is not skippable.
     */
    private static volatile int startTime;
    private static volatile int endTime;

    /**
     * endTime 5 with offset 2 gives 3000.
     */
    public static int getBufferedMillis() {
        return 1000 * (endTime - offset);
    }

    public static int getFirstBufferSecond(AdInfo2 adInfo) {
        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{39429, 99, 118, 119, 108, 102, 118, 113}), adInfoId,
                0, jsonWrapper);
    }

    public static void setOffset(int timeOffset) {
        offset = timeOffset;
    }

    /**
     * startTime -1 with offset 0 gives -1000.
     */
    public static int getCachedMillis() {
        return 1000 * (startTime - offset);
    }

    /**
     * The setting defaults to 0, so when it is unset the result is min(duration − 1, 0); duration
     * 10 with setting 6 gives 6.
     */
    public static int getMaxSecond(AdInfo2 adInfo) {
        int max = adInfo.getVideoDuration() - 1;
        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        return Math.min(max, PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{13404, 46, 57, 43, 61, 46, 56, 10, 53,
                56, 57, 51, 31, 48, 51, 47, 57, 15, 52, 51, 43, 8, 53, 49, 57}), adInfoId, 0, jsonWrapper));
    }

    /**
     * Delegates to computeBuffer with defaults 0 and 30; reupload true skips the first setting.
     */
    public static int getSecondsForSlot(AdInfo2 adInfo, boolean reupload) {
        return computeBuffer(adInfo, reupload, decrypt_string.decrypt(new int[]{34830, 103, 96, 125, 122, 126, 98}), 0,
                decrypt_string.decrypt(new int[]{28703, 118, 107, 108, 105, 122, 107}), 30);
    }

    public static int getMinFirstSecond(AdInfo2 adInfo) {
        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{33798, 111, 96, 117, 101, 117, 114}), adInfoId, 0,
                jsonWrapper);
    }

    public static int getPlayedSecond(AdInfo2 adInfo) {
        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{42389, 231, 240, 226, 244, 231, 241, 197, 244, 242,
                240, 214, 249, 250, 230, 240, 193, 252, 248, 240}), adInfoId, 0, jsonWrapper);
    }

    // Recomputes the start and end seconds only when the ad changes; resets the offset.
    public static void refresh(AdInfo2 sdkAdInfo2) {
        // Same ad id means startTime, endTime and offset are left untouched.
        if (sdkAdInfo2.getAdId().equals(lastId)) {
            return;
        }
        int start, end;
        lastId = sdkAdInfo2.getAdId();
        // Reward ads choose between three getter pairs: product enabled, video, or neither.
        if (sdkAdInfo2.getAdType().isRewardVideo()) {
            if (sdkAdInfo2.getProduct() != null && sdkAdInfo2.getProduct().isEnabled()) {
                start = getPreloadSecond(sdkAdInfo2);
                end = getPlayedSecond(sdkAdInfo2);
            } else if (sdkAdInfo2.isVideoAd()) {
                start = getStartSecond(sdkAdInfo2, false);
                end = getMaxSecond(sdkAdInfo2);
            } else {
                start = getDurationSecond(sdkAdInfo2);
                end = getFirstBufferSecond(sdkAdInfo2);
            }
        } else {
            // -1 stands for a non-skippable ad.
            start = sdkAdInfo2.isSkippable() ? getSecondsForSlot(sdkAdInfo2, false) : -1;
            // Integer division truncates: 4500 ms becomes 4 seconds.
            end = sdkAdInfo2.isVideoAd() ? getMaxMillis(sdkAdInfo2) / 1000 : getMinFirstSecond(sdkAdInfo2);
        }
        startTime = start;
        endTime = end;
        offset = 0;
    }

    /**
     * Duration 4 s gives a cap of 3000; with the default 5000 the result is 3000.
     */
    public static int getMaxMillis(AdInfo2 adInfo) {
        int global = (adInfo.getVideoDuration() - 1) * 1000;
        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        int max = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{55491, 170, 165, 176, 181, 174, 179, 183}),
                adInfoId, 5000, jsonWrapper);
        return Math.min(global, max);
    }

    public static int getPreloadSecond(AdInfo2 adInfo) {
        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{4165, 55, 32, 50, 36, 55, 33, 21, 36, 34, 32, 0, 35,
                35, 32, 38, 49, 44, 51, 32, 17, 44, 40, 32}), adInfoId, 15, jsonWrapper);
    }

    /**
     * Ads with no product, product type 1, or a special reward type fall through to the setting
     * with default 15; other types use their per-type capped second.
     */
    public static int getDurationSecond(AdInfo2 adInfo) {
        AdSpec adSpec = adInfo.getProduct();
        if (null != adSpec) {
            int type = adSpec.getType();
            if (type != 1) {
                if (RewardVideoTypes.isSpecialType(type)) {
                } else {
                    return getCappedSecond(adInfo, type);
                }
            }
        }
        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{39605, 211, 198, 220, 199, 193}), adInfoId, 15,
                jsonWrapper);
    }

    /**
     * Same type routing as getDurationSecond, but the fallback goes through computeBuffer with
     * defaults 0 and 30.
     */
    public static int getStartSecond(AdInfo2 adInfo, boolean reupload) {
        AdSpec adSpec = adInfo.getProduct();
        if (null != adSpec) {
            int type = adSpec.getType();
            if (type != 1) {
                if (RewardVideoTypes.isSpecialType(type)) {
                } else {
                    return getCappedSecond(adInfo, type);
                }
            }
        }
        return computeBuffer(adInfo, reupload, decrypt_string.decrypt(new int[]{61360, 194, 213, 195, 196, 192, 220}),
                0, decrypt_string.decrypt(new int[]{15959, 37, 50, 32, 54, 37, 51, 1, 62, 51, 50, 56, 18, 49, 49, 50,
                        52, 35, 62, 33, 50, 3, 62, 58, 50}), 30);
    }

    // Caps the video length by the first setting (only when positive and not skipped) and by the second setting.
    private static int computeBuffer(AdInfo2 adInfo, boolean backup, String field1, int defaultVal1, String field2,
                                     int defaultVal2) {
        int global = adInfo.getVideoDuration();
        int cached = global - 1;
        // backup true skips the first setting, leaving only duration − 1 and the second setting.
        if (!backup) {
            String adInfoId = adInfo.getPosId();
            RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
            int value = PrefConfig.getIntRemote(field1, adInfoId, defaultVal1, jsonWrapper);
            // Zero or negative values, including the default 0, leave the cap unchanged: duration
            // 20 with the first setting at 8 gives 8, and with it unset gives min(19, 30) = 19.
            if (value > 0) {
                cached = Math.min(cached, value);
            }
        }

        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        int duration = PrefConfig.getIntRemote(field2, adInfoId, defaultVal2, jsonWrapper);
        return Math.min(cached, duration);
    }

    private static int getCappedSecond(AdInfo2 adInfo, int interactionType) {
        // Non-video ads use Integer.MAX_VALUE, so only the setting limits them.
        int s = adInfo.isVideoAd() ? adInfo.getVideoDuration() - 1 : Integer.MAX_VALUE;

        // The type number is appended to a fixed prefix, giving each interaction type its own
        // setting with default 5; video duration 3 yields min(2, 5) = 2.
        String key = decrypt_string.decrypt(new int[]{59521, 242, 234, 226, 243, 229, 222}) + interactionType;
        String adInfoId = adInfo.getPosId();
        RemoteConfig jsonWrapper = adInfo.getRemoteConfig();
        int dSecond = PrefConfig.getIntRemote(key, adInfoId, 5, jsonWrapper);
        return Math.min(s, dSecond);
    }
}
