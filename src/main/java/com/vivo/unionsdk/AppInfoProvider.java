package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The signed-in account's state kept for the game: account key and token, app key, channel id,
 * the assist view's position and the time of the last pay.
 */
public class AppInfoProvider {

    private static AppInfoProvider instance;
    private final SharedPreferences prefs;

    private AppInfoProvider(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_app_info", Context.MODE_PRIVATE);
    }

    public static synchronized AppInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoProvider(context);
        }
        return instance;
    }

    public void saveKey(String key) {
        prefs.edit().putString("key", key).apply();
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public void setAppKey(String appKey) {
        prefs.edit().putString("appKey", appKey).apply();
    }

    public String getAppKey() {
        return prefs.getString("appKey", null);
    }

    public String getChannelId() {
        return prefs.getString("channelId", null);
    }

    public void setLastTime(long time) {
        prefs.edit().putLong("lastTime", time).apply();
    }

    public void saveAssistViewPosition(int x, int y) {
        prefs.edit().putInt("assistX", x).putInt("assistY", y).apply();
    }

    /** {x, y}; {0, 0} when no position was saved. */
    public int[] getAssistViewPosition() {
        return new int[]{prefs.getInt("assistX", 0), prefs.getInt("assistY", 0)};
    }

    /** The account's login info for the service app: key and token as a JSON object. */
    public String getLoginInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", prefs.getString("key", ""));
            json.put("token", prefs.getString("token", ""));
        } catch (Exception ignored) {
            // put with string values does not fail
        }
        return json.toString();
    }
}
