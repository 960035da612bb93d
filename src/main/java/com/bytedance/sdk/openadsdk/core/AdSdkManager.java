package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;

/**
 * The ad SDK's manager: the switches and values that its callers read from the settings server's
 * answer ({@link SdkSettings}). Each reads its own key from that answer, as the settings getters
 * do; no file names these keys, so they are plain names of this class's own.
 */
public final class AdSdkManager {
    public static final String KEY_PARAM_SWITCH = "param_switch";
    public static final String KEY_PARAM_VALUE = "param_value";
    public static final String KEY_TYPE_FOUR_ALLOWED = "type_four_allowed";
    public static final String KEY_TYPE_SEVEN_ALLOWED = "type_seven_allowed";

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    private static JSONObject config() {
        return AdSdkContext.getSettings().getConfig();
    }

    /** Whether the settings turn on the extra request parameter; off while they say nothing. */
    public boolean isSwitchOn() {
        JSONObject json = config();
        return json != null && json.optInt(KEY_PARAM_SWITCH, 0) == 1;
    }

    /** The extra request parameter's value; null while the settings give none. */
    public String getParamValue() {
        JSONObject json = config();
        return json == null ? null : json.optString(KEY_PARAM_VALUE, null);
    }

    /** Whether ads of interaction type 4 may show as such; allowed while the settings say nothing. */
    public boolean isTypeFourAllowed(Context context) {
        JSONObject json = config();
        return json == null || json.optInt(KEY_TYPE_FOUR_ALLOWED, 1) == 1;
    }

    /** Whether ads of interaction type 7 may show as such; allowed while the settings say nothing. */
    public boolean isTypeSevenAllowed(Context context) {
        JSONObject json = config();
        return json == null || json.optInt(KEY_TYPE_SEVEN_ALLOWED, 1) == 1;
    }
}
