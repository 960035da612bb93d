package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Settings the host app gives the SDK before it starts: privacy consents, channel and extra
 * user data, and a JSON object of named setting groups. Until the host sets them, consents are
 * given and everything else is empty.
 */
public class GlobalSetting {
    private static volatile boolean agreePrivacyStrategy = true;
    private static volatile boolean agreeReadDeviceId = true;
    private static volatile boolean agreeReadAndroidId = true;
    private static volatile boolean enableVideoDownloadingCache = true;
    private static volatile boolean enableMediationTool;
    private static volatile Integer channel;
    private static volatile Integer personalizedState;
    private static final JSONObject settings = new JSONObject();
    private static final Map<String, String> extraUserData = new HashMap<>();
    private static final Map<String, String> preloadAdapterMaps = new HashMap<>();

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static boolean isAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public static boolean isAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static boolean isEnableVideoDownloadingCache() {
        return enableVideoDownloadingCache;
    }

    public static boolean isEnableMediationTool() {
        return enableMediationTool;
    }

    public static Integer getChannel() {
        return channel;
    }

    public static Integer getPersonalizedState() {
        return personalizedState;
    }

    public static JSONObject getSettings() {
        return settings;
    }

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }

    public static Map<String, String> getPreloadAdapterMaps() {
        return preloadAdapterMaps;
    }
}
