package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings that the ad server's config hands out, shared by every ad request: the config's time
 * stamp, the show event and report delay of certain scenes, and named integer values.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final ConcurrentHashMap<String, Integer> values = new ConcurrentHashMap<>();
    private volatile long configTime = -1L;
    private volatile int showEventId;
    private volatile int reportDelay;
    private volatile boolean enabled = true;
    private volatile String channel;
    private volatile String mediaId;
    private volatile String token;
    private volatile String ip;
    private volatile String status;
    private volatile int statusCode;
    private volatile boolean checkEnabled;
    private volatile boolean checkAllowed = true;
    private volatile boolean autoInstallEnabled = true;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK's stored settings, in the app's private preferences.
     */
    public static SharedPreferences getPreferences() {
        Context context = VivoAdHelper.from().getContext();
        return context.getSharedPreferences(context.getPackageName() + ".vivo_ad_config", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        Integer value = values.get(key);
        return value == null ? def : value;
    }

    /**
     * The time stamp of the config in use, sent with each ad request; -1 before any config.
     */
    public long getConfigValue() {
        return configTime;
    }

    public void setConfigTime(long configTime) {
        this.configTime = configTime;
    }

    public void setShowEventId(int showEventId) {
        this.showEventId = showEventId;
    }

    public void setReportDelay(int reportDelay) {
        this.reportDelay = reportDelay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getChannel() {
        return channel;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getToken() {
        return token;
    }

    public String getIp() {
        return ip;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Whether the config asks to check location access before reporting it.
     */
    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    public boolean isCheckAllowed() {
        return checkAllowed;
    }

    /**
     * Whether a finished app download opens the installer by itself.
     */
    public boolean isAutoInstallEnabled() {
        return autoInstallEnabled;
    }
}
