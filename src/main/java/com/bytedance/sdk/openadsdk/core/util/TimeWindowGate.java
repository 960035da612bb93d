/*
 * Decides from the SDK config JSON whether the current wall-clock time falls inside a configured
 * window, and whether a config flag is also set. isInTimeWindow reads the start and end times in
 * milliseconds, using built-in defaults when a key is absent. isFlagEnabled requires both that
 * window check and a flag value of exactly 1. A null config makes both methods return false.
 */
package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TimeWindowGate {

    public static boolean isInTimeWindow() {
        // Wall-clock time, so changing the device clock moves the result.
        long currentTime = System.currentTimeMillis();
        JSONObject configMap = AdSdkContext.getInstance().getConfig();
        String TAG = decrypt_string.decrypt(new int[]{56682,30,26,53,14,24});
        if (configMap == null) {
            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{21693,211,210,201,157,217,196,209,212,201,216,157,219,220,209,206,216}));
            return false;
        }

        // optLong returns the default when the key is absent or not numeric.
        long start = configMap.optLong(decrypt_string.decrypt(new int[]{32972,191,184,173,190,184}), 1707480000_000L);
        long end = configMap.optLong(decrypt_string.decrypt(new int[]{40686,139,128,138}), 1707498000_000L);

        LogUtils.log(TAG, decrypt_string.decrypt(new int[]{33254,133,147,148,220}) + currentTime + decrypt_string.decrypt(new int[]{15325,253,174,231}) + start + decrypt_string.decrypt(new int[]{46679,119,50,109}) + end);
        // Both ends are inclusive.
        if (currentTime >= start && currentTime <= end) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlagEnabled() {
        JSONObject configMap = AdSdkContext.getInstance().getConfig();
        if (configMap == null) {
            return false;
        }
        // optInt defaults to 0, so an absent or non-numeric flag counts as off; only the value 1
        // turns it on.
        if (isInTimeWindow() && configMap.optInt(decrypt_string.decrypt(new int[]{217,191,182,171,186,188,134,189,171,182,169}), 0) == 1) {
            return true;
        } else {
            return false;
        }
    }
}
