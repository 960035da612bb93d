package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's private settings: flags and values by key, the saved channel, the uuid, the report
 * state and the times of the last checks. Writes between beginEdit and commit go out together.
 */
public class ConfigPrefs {

    private static final String NAME = "union_config_prefs";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_TYPE = "channelType";
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_REPORT_STATE = "reportState";
    private static final String KEY_LAST_CHECK = "lastCheckTime";
    private static final String KEY_LAST_REQUEST = "lastRequestTime";

    private static ConfigPrefs instance;

    private final SharedPreferences prefs;
    /** The server config's values (ConfigStore), kept apart from the flags of the same names. */
    private final SharedPreferences values;
    private SharedPreferences.Editor editor;

    private ConfigPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        values = context.getApplicationContext().getSharedPreferences(NAME + "_values", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPrefs(context);
        }
        return instance;
    }

    public static ConfigPrefs get(Context context) {
        return getInstance(context);
    }

    private synchronized SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    private void done(SharedPreferences.Editor e) {
        e.apply();
    }

    /** Starts a batch of putValue calls that commit() writes together. */
    public synchronized ConfigPrefs beginEdit() {
        editor = values.edit();
        return this;
    }

    public synchronized void commit() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor e = edit();
        e.putString(key, value);
        done(e);
    }

    public String getValue(String key, String defaultValue) {
        return values.getString(key, defaultValue);
    }

    public synchronized void putValue(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        } else {
            values.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor e = edit();
        e.putBoolean(key, value);
        done(e);
    }

    public void setFlag(String key, boolean value) {
        setBoolean(key, value);
    }

    public boolean isPackageEnabled(String packageName, boolean defaultValue) {
        return getBoolean(packageName, defaultValue);
    }

    public void markPrivacyAgreed(String packageName) {
        setBoolean(packageName, true);
    }

    public String getSavedChannel() {
        return getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        putString(KEY_CHANNEL, channel);
    }

    public int getChannelType() {
        return prefs.getInt(KEY_CHANNEL_TYPE, 0);
    }

    public void setChannelType(int type) {
        SharedPreferences.Editor e = edit();
        e.putInt(KEY_CHANNEL_TYPE, type);
        done(e);
    }

    public String getChannelId() {
        return getString(KEY_CHANNEL_ID, null);
    }

    public String getStoredUuid() {
        return getString(KEY_UUID, null);
    }

    public void saveUuid(String uuid) {
        putString(KEY_UUID, uuid);
    }

    public String getReportState() {
        return getString(KEY_REPORT_STATE, null);
    }

    public void setReportState(String state) {
        putString(KEY_REPORT_STATE, state);
    }

    public long getLastCheckTime() {
        return prefs.getLong(KEY_LAST_CHECK, 0L);
    }

    public void setLastCheckTime(long time) {
        SharedPreferences.Editor e = edit();
        e.putLong(KEY_LAST_CHECK, time);
        done(e);
    }

    public long getLastRequestTime() {
        return prefs.getLong(KEY_LAST_REQUEST, 0L);
    }

    public void setLastRequestTime(long time) {
        SharedPreferences.Editor e = edit();
        e.putLong(KEY_LAST_REQUEST, time);
        done(e);
    }
}
