/*
 * Reads a nested on/off setting with a mode number from a JSONObject and writes it back. The flag
 * is stored as a boolean and written as 1 or 0. Static checks look the instance up on an AdModel
 * and answer false when the model or its config is missing. Unlike DisplayConfig, toJson always
 * writes the nested object, even when the source lacked it.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {
    private boolean enabled;
    private int mode;

    public SwitchConfig(JSONObject json) {
        JSONObject jsonObject = json.optJSONObject(decrypt_string.decrypt(new int[]{20630, 250, 247, 248, 242, 255, 248, 241, 201, 230, 247, 241, 243, 201, 245, 249, 248, 240}));
        if (jsonObject != null) {
            // Only the value 1 enables it: a missing key gives 0, and 2 or -1 also give false.
            enabled = jsonObject.optInt(decrypt_string.decrypt(new int[]{11218, 161, 165, 187, 162, 183, 141, 176, 179, 177, 185, 141, 166, 171, 162, 183}), 0) == 1;
            // mode is kept as read, with no range check; only isModeActive interprets it.
            mode = jsonObject.optInt(decrypt_string.decrypt(new int[]{18819, 229, 234, 239, 247, 230, 241, 220, 247, 241, 226, 224, 232}), 0);
        }
    }

    /**
     * When the source had no nested object, this still writes enabled 0 and mode 0.
     */
    public void toJson(JSONObject jsonObject) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{14749, 238, 234, 244, 237, 248, 194, 255, 252, 254, 246, 194, 233, 228, 237, 248}), enabled ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{39299, 229, 234, 239, 247, 230, 241, 220, 247, 241, 226, 224, 232}), mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A separate try lets the nested object be attached even if filling it failed partway.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{20133, 201, 196, 203, 193, 204, 203, 194, 250, 213, 196, 194, 192, 250, 198, 202, 203, 195}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static SwitchConfig getSwitchInfo(AdModel context) {
        if (context == null) {
            return null;
        }

        // The model owns the instance, so the checks below reflect whatever config the model holds
        // when called.
        return context.getSwitchConfig();
    }

    public static boolean isEnabled(AdModel context) {
        SwitchConfig switchConfig = getSwitchInfo(context);
        if (switchConfig == null) {
            return false;
        }

        return switchConfig.enabled;
    }

    public static boolean isModeActive(AdModel context) {
        SwitchConfig switchConfig = getSwitchInfo(context);
        if (switchConfig == null) {
            return false;
        }

        // Only mode 1 is active; 0 from a missing key or any other value is inactive, whatever the
        // enabled flag says.
        return switchConfig.mode == 1;
    }
}
