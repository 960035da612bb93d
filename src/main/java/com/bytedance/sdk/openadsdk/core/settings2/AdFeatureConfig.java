/*
 * Parses one nested feature block from settings JSON into a mode, a source address, delay and
 * show-limit numbers, style, type and render codes, an enable flag and a title/description pair,
 * and writes the same fields back with writeTo. The constructor normalises the mode before storing
 * it. Callers do not read an instance directly: each static accessor fetches it from an AdModel
 * through getConfig and falls back to false, 0, null or a fixed string when the model or its
 * config is null. This lets checks such as isAvailable be called without null guards.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Feature settings parsed from one JSON object. The static accessors read the instance held by an
 * AdModel and return false, 0 or a fallback when the context or its config is null.
 */
public class AdFeatureConfig {

    /**
     * Defaults to 0, which isAvailable treats as off; it stays 0 when the constructor receives
     * null JSON.
     */
    private int mode = 0;
    private String sourceUrl;
    private int delay;
    private int showLimit;
    private int style;
    private int renderType;
    private int type;
    private boolean enabled;
    private String title;
    private String description;

    public AdFeatureConfig(JSONObject json) {
        if (json == null) return;
        // Read from the top-level object, using 0 when the key is missing or not numeric.
        mode = json.optInt(decrypt_string.decrypt(new int[]{48795, 233, 254, 236, 250, 233, 255, 196, 249, 233, 244, 236, 232, 254, 196, 239, 226, 235, 254}), 0);
        // 模式只取 0~3，超出范围按 0 处理，2 按 3 处理
        if (mode < 0 || mode > 3) {
            // Example: a value of 5 or -1 becomes 0 here.
            mode = 0;
        }
        if (mode == 2) {
            // Folds 2 into 3, so a configured 2 is later read by getMode and written by writeTo as
            // 3; after this step the mode is 0, 1 or 3.
            mode = 3;
        }
        // Every remaining field comes from this nested object; when it is absent they keep their
        // defaults: null strings, 0 for the ints and false for enabled.
        JSONObject videoAdJson = json.optJSONObject(decrypt_string.decrypt(new int[]{23047, 99, 110, 117, 98, 100, 115, 88, 107, 102, 105, 99, 110, 105, 96, 88, 119, 102, 96, 98, 88, 110, 105, 97, 104}));
        if (videoAdJson != null) {
            sourceUrl = videoAdJson.optString(decrypt_string.decrypt(new int[]{53312, 36, 41, 50, 37, 35, 52, 31, 44, 33, 46, 36, 41, 46, 39, 31, 53, 50, 44}));
            delay = videoAdJson.optInt(decrypt_string.decrypt(new int[]{58679, 83, 94, 68, 71, 91, 86, 78, 104, 83, 66, 69, 86, 67, 94, 88, 89}), 0);
            showLimit = videoAdJson.optInt(decrypt_string.decrypt(new int[]{51605, 246, 249, 250, 230, 240, 202, 225, 252, 248, 240}), 0);
            // With no default argument, optInt yields 0 for a missing or non-numeric value, the
            // same as the explicit defaults used above.
            style = videoAdJson.optInt(decrypt_string.decrypt(new int[]{64377, 9, 24, 30, 28, 38, 13, 0, 9, 28}));
            type = videoAdJson.optInt(decrypt_string.decrypt(new int[]{36406, 69, 94, 89, 65, 105, 66, 79, 70, 83}));
            enabled = videoAdJson.optBoolean(decrypt_string.decrypt(new int[]{38095, 166, 188, 144, 163, 174, 161, 171, 166, 161, 168, 144, 184, 166, 187, 167, 144, 188, 160, 186, 161, 171}), false);
            
            // Title and description sit one level deeper and stay null when this object is
            // missing.
            JSONObject materialJson = videoAdJson.optJSONObject(decrypt_string.decrypt(new int[]{25153, 51, 36, 54, 32, 51, 37, 30, 35, 51, 46, 54, 50, 36, 30, 35, 32, 47, 47, 36, 51}));
            if (materialJson != null) {
                title = materialJson.optString(decrypt_string.decrypt(new int[]{46934, 35, 49, 51, 56, 9, 35, 36, 58}));
                description = materialJson.optString(decrypt_string.decrypt(new int[]{39095, 194, 208, 210, 217, 232, 218, 211, 130}));
            }

            // Read from the same nested object as the fields above and written back alongside them
            // by writeTo.
            renderType = videoAdJson.optInt(decrypt_string.decrypt(new int[]{29561, 26, 21, 22, 10, 28, 38, 27, 13, 23, 38, 9, 22, 10, 16, 13, 16, 22, 23}));
        }
    }

    /**
     * The mode goes into the given object and the other fields into a freshly built nested object
     * that is attached last. Because the mode has its own try block, a failure there does not stop
     * the nested object from being written.
     */
    public void writeTo(JSONObject json) {
        try {
            json.put(decrypt_string.decrypt(new int[]{1276, 142, 153, 139, 157, 142, 152, 163, 158, 142, 147, 139, 143, 153, 163, 136, 133, 140, 153}), mode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        JSONObject videoAdJson = new JSONObject();
        try {
            videoAdJson.put(decrypt_string.decrypt(new int[]{9711, 139, 134, 157, 138, 140, 155, 176, 131, 142, 129, 139, 134, 129, 136, 176, 154, 157, 131}), sourceUrl);
            videoAdJson.put(decrypt_string.decrypt(new int[]{174, 202, 199, 221, 222, 194, 207, 215, 241, 202, 219, 220, 207, 218, 199, 193, 192}), delay);
            videoAdJson.put(decrypt_string.decrypt(new int[]{28245, 54, 57, 58, 38, 48, 10, 33, 60, 56, 48}), showLimit);
            videoAdJson.put(decrypt_string.decrypt(new int[]{8782, 62, 47, 41, 43, 17, 58, 55, 62, 43}), style);
            videoAdJson.put(decrypt_string.decrypt(new int[]{15142, 85, 78, 73, 81, 121, 82, 95, 86, 67}), type);
            videoAdJson.put(decrypt_string.decrypt(new int[]{25465, 26, 21, 22, 10, 28, 38, 27, 13, 23, 38, 9, 22, 10, 16, 13, 16, 22, 23}), renderType);
            videoAdJson.put(decrypt_string.decrypt(new int[]{31140, 205, 215, 251, 200, 197, 202, 192, 205, 202, 195, 251, 211, 205, 208, 204, 251, 215, 203, 209, 202, 192}), enabled);
            
            JSONObject materialJson = new JSONObject();
            materialJson.put(decrypt_string.decrypt(new int[]{56582, 115, 97, 99, 104, 89, 115, 116, 106}), title);
            materialJson.put(decrypt_string.decrypt(new int[]{34475, 222, 204, 206, 197, 244, 198, 207, 158}), description);
            videoAdJson.put(decrypt_string.decrypt(new int[]{38223, 61, 42, 56, 46, 61, 43, 16, 45, 61, 32, 56, 60, 42, 16, 45, 46, 33, 33, 42, 61}), materialJson);

            // Reached only after every nested put succeeded; if any of them throws, the catch
            // skips this line and the target gets the mode but no nested block.
            json.put(decrypt_string.decrypt(new int[]{23703, 243, 254, 229, 242, 244, 227, 200, 251, 246, 249, 243, 254, 249, 240, 200, 231, 246, 240, 242, 200, 254, 249, 241, 248}), videoAdJson);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 模式非 0 且地址不为空
     */
    public static boolean isAvailable(AdModel context) {
        // Used by isAvailableAndEnabled and by both mode-3 checks; a context with no config yields
        // false before the mode is read.
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return false;
        // getMode fetches the same config again through the context. Example: mode 1 with an empty
        // or null address gives false.
        return getMode(context) != 0 && !TextUtils.isEmpty(featureConfig.sourceUrl);
    }

    public static boolean isAvailableAndEnabled(AdModel context) {
        // The enable flag alone is not enough; isAvailable short-circuits first when the mode is 0
        // or the address is empty.
        return isAvailable(context) && isEnabled(context);
    }

    public static boolean isFirstStyle(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return false;
        // Requires only mode 1 and style 1; unlike isSecondStyle it does not require a non-empty
        // source address.
        return featureConfig.mode == 1 && featureConfig.style == 1;
    }

    /** Mode 3 with its source address set. */
    public static boolean isModeThreeValid(AdModel context) {
        // Gives the same result as isModeThreeAvailable, which runs the two checks in the opposite
        // order.
        return isAvailable(context) && getMode(context) == 3;
    }

    public static boolean isSecondStyle(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return false;
        // Requires a non-zero mode and a non-empty source address before the style is looked at.
        if (!isAvailable(context)) return false;
        return featureConfig.mode == 1 && featureConfig.style == 2;
    }

    public static boolean isTypeThree(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return false;
        return featureConfig.type == 3;
    }

    public static String getSourceUrl(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        // Returns a fixed fallback string instead of null when no config is attached; with a
        // config present, the stored value is returned as is, and it may be null or empty.
        if (featureConfig == null) return decrypt_string.decrypt(new int[]{24197});
        return featureConfig.sourceUrl;
    }

    public static boolean isEnabled(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return false;
        return featureConfig.enabled;
    }

    public static int getMode(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return 0;
        return featureConfig.mode;
    }

    /**
     * The single lookup point for every static accessor; the null check on the model lets callers
     * pass null freely.
     */
    private static AdFeatureConfig getConfig(AdModel context) {
        if (context == null) return null;
        return context.getAdFeatureConfig();
    }

    public static int getDelay(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return 0;
        // Negative delays are clamped: a stored -5 is returned as 0, while 0 and positive values
        // pass through unchanged.
        return featureConfig.delay >= 0 ? featureConfig.delay : 0;
    }

    public static int getShowLimit(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return 0;
        // Same clamp as getDelay, so a negative limit reads as 0.
        return featureConfig.showLimit >= 0 ? featureConfig.showLimit : 0;
    }

    public static boolean isModeThreeAvailable(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return false;
        // getMode and isAvailable each fetch the config again; the early null return only saves
        // those lookups.
        return getMode(context) == 3 && isAvailable(context);
    }

    public static TemplateState createTemplateState(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return null;
        // No template state is built without a title; a missing description still yields one whose
        // description is null or empty.
        if (TextUtils.isEmpty(featureConfig.title)) return null;
        TemplateState materialData = new TemplateState();
        materialData.setTitle(featureConfig.title);
        materialData.setDescription(featureConfig.description);
        // The title is reused as the name.
        materialData.setName(featureConfig.title);
        return materialData;
    }

    public static boolean isRenderTypeOne(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return false;
        return featureConfig.renderType == 1;
    }

    public static boolean isRenderTypeTwo(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return false;
        return featureConfig.renderType == 2;
    }

    public static int getRenderType(AdModel context) {
        AdFeatureConfig featureConfig = getConfig(context);
        if (featureConfig == null) return 0;
        // The raw stored code, not normalised the way the mode is; 0 when no config is attached.
        return featureConfig.renderType;
    }
}
