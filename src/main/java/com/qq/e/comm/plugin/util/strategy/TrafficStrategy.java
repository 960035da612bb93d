package com.qq.e.comm.plugin.util.strategy;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem;
import com.qq.e.comm.plugin.adinfo.StatInfo;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.request.AdType;

/** The traffic settings the server caches for resource downloads. */
public class TrafficStrategy {

    /** A cached setting; 0 when it was never set. */
    public static int loadCachedValue(String key) {
        return PluginManager.getInstance().getDataCache().getInt(key, 0);
    }

    /** The ad's own form of a setting key: the key for the ad's kind. */
    public static String buildKey(AdInfo2 ad, String key) {
        return ConfigManager.buildKey(key, ad.getAdType());
    }

    /**
     * Whether the ad's kind may still be tracked: every ad is allowed; the tracker keeps its own
     * global count.
     */
    public static boolean isFrequencyAllowed(AdInfo2 ad) {
        return ad != null;
    }

    /**
     * Whether the ad's own config turns its policy preload off (fs.action.PreloadManager); no config
     * does.
     */
    public static boolean getAdConfigValue(RemoteConfig config) {
        return false;
    }

    /** The strategy the server set under the name, or null. */
    public static String getStrategy(String name) {
        return PluginManager.getInstance().getDataCache().getString(name);
    }

    /** The ad's own strategy where it has one, else the server's. */
    public static String resolve(String strategy, String adStrategy) {
        return TextUtils.isEmpty(adStrategy) ? strategy : adStrategy;
    }

    /** A download speed strategy applies to the ad when it has its own strategy. */
    public static boolean isEnabled(AdInfo2 ad) {
        return ad != null && !TextUtils.isEmpty(ad.getStrategyConfig());
    }

    /** A negative speed tells the strategy to load no video. */
    public static boolean shouldSkip(double speed) {
        return speed < 0;
    }

    /** A positive speed caps the download. */
    public static boolean needLimit(double speed) {
        return speed > 0;
    }

    /** The cap in bytes per second for a speed in KB/s (the video's length does not change it). */
    public static int getSpeedLimit(double speed, int durationSeconds) {
        return (int) (speed * 1024);
    }

    /** The label a splash resource's traffic is counted under: the resource's name for the splash kind. */
    public static String buildTag(String name) {
        return ConfigManager.buildKey(name, AdType.SPLASH);
    }

    /** The label with the ad's own part. */
    public static String appendStatInfo(String tag, StatInfo info) {
        return info == null ? tag : tag + info.getTag();
    }

    /** A splash video that may be left out is left out off Wi-Fi. */
    public static boolean shouldSkipVideo(AdItem ad) {
        return NetworkUtil.getNetworkType() != ConnectionType.WIFI;
    }

    /** The video may play through the proxy while it loads when the host allows playing a loading video. */
    public static boolean isProxyPlayEnabled(AdItem ad) {
        return GlobalSetting.isEnableVideoDownloadingCache();
    }

    /** No share to preload: the video is only streamed. */
    public static boolean shouldStreamOnly(double ratio) {
        return ratio <= 0;
    }

    /** A share below the whole: only that part is preloaded. */
    public static boolean shouldPreloadPartially(double ratio) {
        return ratio > 0 && ratio < 1;
    }

    /** The bytes that make up the share of the video. */
    public static long calcPreloadSize(double ratio, long videoSize) {
        return (long) (ratio * videoSize);
    }

    /** A tracker's cache key: its state for the ad's kind. */
    public static String buildQueryString(String state, AdType adType) {
        return ConfigManager.buildKey(state, adType);
    }
}
