package com.qq.e.comm.plugin.device;

import android.util.Pair;

import org.json.JSONObject;

/**
 * The device check's results that the interaction report carries. The check itself is a device
 * risk service that the plugin's host provides; until it has run, every state, mode and code is
 * 0, names are empty, the touch check is off and its details empty.
 */
public class AdCheckUtil {
    public static int getCheckState() {
        return 0;
    }

    public static int getAdFlag() {
        return 0;
    }

    public static int getCheckMode() {
        return 0;
    }

    public static Pair<Integer, Integer> getCheckPair() {
        return new Pair<>(0, 0);
    }

    public static int getCheckLevel() {
        return 0;
    }

    public static int getCheckStatus() {
        return 0;
    }

    public static String getCheckName() {
        return "";
    }

    public static String getCheckVersion() {
        return "";
    }

    public static int getCheckCode() {
        return 0;
    }

    public static boolean isTouchCheckEnabled() {
        return false;
    }

    public static JSONObject getTouchCheckInfo() {
        return new JSONObject();
    }

    public static JSONObject getDeviceCheckInfo() {
        return new JSONObject();
    }
}
