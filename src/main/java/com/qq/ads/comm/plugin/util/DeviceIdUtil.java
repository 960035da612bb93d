package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pair of device ids that requests and reports carry: the ANDROID_ID (when the host agreed)
 * and the per-process id.
 */
public class DeviceIdUtil {
    private static volatile Pair<String, String> ids;
    private static volatile boolean refreshing;

    /** Reads the ids once the plugin has its context. */
    public static void init(Context context) {
        ids = new Pair<>(DeviceUtil.getDeviceId(), DeviceUtil.getDeviceUuid());
    }

    /** Whether a refresh (RefreshRunnable) is reading the ids again. */
    static void setRefreshing(boolean on) {
        refreshing = on;
    }

    /** Reads the ids again. */
    static void refresh() {
        ids = new Pair<>(DeviceUtil.getDeviceId(), DeviceUtil.getDeviceUuid());
    }

    /** The ids read by init, null before. */
    public static Pair<String, String> getDeviceIdPair() {
        return ids;
    }

    /** Adds the ids and the name of the part that sends them. */
    public static void appendDeviceId(JsonWrapper json, String source) {
        Pair<String, String> pair = ids;
        if (pair != null) {
            json.put("did", pair.first);
            json.put("uid", pair.second);
            json.put("src", source);
        }
    }

    public static void appendDeviceIds(JSONObject json, String source) {
        Pair<String, String> pair = ids;
        if (pair == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(pair.first)) {
                json.put("did", pair.first);
            }
            json.put("uid", pair.second);
            json.put("src", source);
        } catch (JSONException e) {
            // string values are always accepted
        }
    }
}
