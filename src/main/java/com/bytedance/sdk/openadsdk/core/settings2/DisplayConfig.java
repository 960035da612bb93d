/*
 * Parses an optional nested display object from a JSONObject into normalized fields and writes it
 * back in the same nested form. Static accessors take an AdModel, fetch its DisplayConfig through
 * getConfig, and return fixed defaults when the model or its config is null. When the nested
 * object is absent, the instance exists but is not enabled, and every field keeps its Java default
 * (0 or null). Some accessors handle that state explicitly, while others return those raw
 * defaults.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示配置信息类
 */
public class DisplayConfig {
    private boolean enabled = false; // 是否存在该配置
    private int action;              // 操作类型，取值1~4
    private int showType;            // 展示方式，取值1~3
    private String message;          // 提示文字
    private int delay;
    private int interval;

    public DisplayConfig(JSONObject jsonObject) {
        JSONObject json = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{46716, 14, 25, 11, 29, 14, 24, 35, 16, 21, 10, 25}));
        if (json != null) {
            enabled = true;
            // A missing key gives 1, and setAction then maps anything outside 1..4 to 1, e.g. 7 ->
            // 1.
            setAction(json.optInt(decrypt_string.decrypt(new int[]{31714, 144, 135, 149, 131, 144, 134, 189, 142, 139, 148, 135, 189, 150, 155, 146, 135}), 1));
            // showType must be set before message, because setMessage picks its default text from
            // showType.
            setShowType(json.optInt(decrypt_string.decrypt(new int[]{7845, 215, 192, 210, 196, 215, 193, 250, 201, 204, 211, 192, 250, 214, 209, 220, 201, 192}), 1));
            setMessage(json.optString(decrypt_string.decrypt(new int[]{17818, 232, 255, 237, 251, 232, 254, 197, 246, 243, 236, 255, 197, 238, 255, 226, 238})));
            // delay defaults to 5 and is stored unnormalized; only getDelay clamps it.
            setDelay(json.optInt(decrypt_string.decrypt(new int[]{33813, 103, 112, 98, 116, 103, 113, 74, 102, 97, 116, 103, 97, 74, 97, 124, 120, 112}), 5));
            // interval defaults to 10, and setInterval raises anything up to 3 to 3, e.g. 0 -> 3.
            setInterval(json.optInt(decrypt_string.decrypt(new int[]{57735, 245, 226, 240, 230, 245, 227, 216, 228, 235, 232, 244, 226, 216, 243, 238, 234, 226}), 10));
        }
    }

    /**
     * 将配置转换为JSONObject
     *
     * @param output 输出的JSON对象
     */
    public void toJson(JSONObject output) {
        // A config without the nested object leaves output untouched, so a round trip keeps it
        // absent.
        if (!enabled) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{13861, 87, 64, 82, 68, 87, 65, 122, 73, 76, 83, 64, 122, 81, 92, 85, 64}), action);
            json.put(decrypt_string.decrypt(new int[]{17299, 225, 246, 228, 242, 225, 247, 204, 255, 250, 229, 246, 204, 224, 231, 234, 255, 246}), showType);
            json.put(decrypt_string.decrypt(new int[]{35393, 51, 36, 54, 32, 51, 37, 30, 45, 40, 55, 36, 30, 53, 36, 57, 53}), message);
            json.put(decrypt_string.decrypt(new int[]{38701, 95, 72, 90, 76, 95, 73, 114, 94, 89, 76, 95, 89, 114, 89, 68, 64, 72}), delay);
            json.put(decrypt_string.decrypt(new int[]{62348, 254, 233, 251, 237, 254, 232, 211, 239, 224, 227, 255, 233, 211, 248, 229, 225, 233}), interval);
            // The nested object is attached last, so if an earlier put throws, nothing is attached
            // to output.
            output.put(decrypt_string.decrypt(new int[]{60002, 16, 7, 21, 3, 16, 6, 61, 14, 11, 20, 7}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断配置是否存在
     *
     * @param context 广告上下文
     * @return 存在返回true，否则返回false
     */
    public static boolean isEnabled(AdModel context) {
        DisplayConfig config = getConfig(context);
        if (config == null) {
            return false;
        }
        // A config whose nested object was missing reports false here, the same as having no
        // config at all.
        return config.enabled;
    }

    /**
     * 获取操作类型
     *
     * @param context 广告上下文
     * @return 操作类型
     */
    public static int getAction(AdModel context) {
        DisplayConfig config = getConfig(context);
        if (config == null) {
            return 1;
        }
        // For a config that exists but is not enabled, this returns the unset field 0, not the
        // default 1.
        return config.action;
    }

    /**
     * 判断操作类型是否为1，无配置时返回true
     *
     * @param context 广告上下文
     * @return 操作类型为1或无配置返回true，否则返回false
     */
    public static boolean isAllowed(AdModel context) {
        DisplayConfig config = getConfig(context);
        if (config == null) {
            // No model, no config, and a disabled config all allow; only an enabled config with an
            // action other than 1 refuses.
            return true;
        }
        if (!config.enabled) {
            return true;
        }
        return config.action == 1;
    }

    public static boolean isInteractive(AdModel context) {
        DisplayConfig config = getConfig(context);
        if (config == null) {
            return false;
        }
        if (!config.enabled) {
            return false;
        }
        // All three conditions must hold, and the live-ad check through LiveManager runs only
        // after the config checks pass.
        if (!LiveManager.getInstance().isLiveAd(context)) {
            return false;
        }
        return config.action == 3 || config.action == 4;
    }

    /**
     * 设置操作类型，非法值时取1
     *
     * @param action 操作类型
     */
    private void setAction(int action) {
        // Keeps 1, 2, 3 or 4, and replaces any other value, including 0 and negatives, with 1.
        this.action = action != 2 &&
                action != 3 &&
                action != 4 &&
                action != 1 ? 1 : action;
    }

    /**
     * 获取展示方式
     *
     * @param context 广告上下文
     * @return 展示方式
     */
    public static int getShowType(AdModel context) {
        DisplayConfig config = getConfig(context);
        if (config == null) {
            return 1;
        }
        // As with getAction, a disabled config returns 0 here.
        return config.showType;
    }

    /**
     * 设置展示方式，非法值时取1
     *
     * @param showType 待设置的展示方式
     */
    private void setShowType(int showType) {
        this.showType = showType != 1 &&
                showType != 2 &&
                showType != 3 ? 1 : showType;
    }

    /**
     * 获取提示文字
     *
     * @param context 广告上下文
     * @return 提示文字
     */
    public static String getMessage(AdModel context) {
        DisplayConfig config = getConfig(context);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{37879, 114764, 127329, 66564, 72245, 124156, 124163, 128858, 253, 114712, 127015, 115130, 194, 132, 69696, 117856, 117409, 115014, 116497});
        }
        // A disabled config returns null here, since setMessage never ran for it.
        return config.message;
    }

    /**
     * 设置提示文字，为空时按展示方式取默认值
     *
     * @param message 待设置的提示文字
     */
    private void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            // Null or empty text is replaced by a default that depends on showType: 3 gets one
            // text, and every other value gets the other.
            if (showType == 3) {
                message = decrypt_string.decrypt(new int[]{61871, 154, 220, 107937, 109993, 114581, 114383, 94277, 107271, 103420, 110255, 103225, 91740, 165, 108167, 103225, 91740, 96365, 100004, 100187, 103682, 165, 107072, 103039, 107490, 154, 220, 94744, 110136, 108793, 107294, 107849});
            } else {
                message = decrypt_string.decrypt(new int[]{59147, 111792, 99741, 94456, 93897, 102400, 102911, 99238, 1, 111844, 99547, 111942, 62, 120, 91324, 112796, 114269, 112058, 111597});
            }
        }
        this.message = message;
    }

    /**
     * 获取延迟值
     *
     * @param context 广告上下文
     * @return 延迟值，不小于0
     */
    public static int getDelay(AdModel context) {
        DisplayConfig config = getConfig(context);
        if (config == null) {
            return 5;
        }
        // Negative delays read as 0, e.g. -2 -> 0; a disabled config gives 0, not 5.
        return Math.max(config.delay, 0);
    }

    /**
     * 设置延迟值
     *
     * @param delay 待设置的值
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * 获取间隔值
     *
     * @param context 广告上下文
     * @return 间隔值
     */
    public static int getInterval(AdModel context) {
        DisplayConfig config = getConfig(context);
        if (config == null) {
            return 10;
        }
        // 间隔最小为3
        return Math.max(config.interval, 3);
    }

    /**
     * 设置间隔值
     *
     * @param interval 待设置的值
     */
    private void setInterval(int interval) {
        if (interval <= 3) {
            interval = 3;
        }
        this.interval = interval;
    }

    /**
     * 从广告上下文中获取配置对象
     *
     * @param context 广告上下文
     * @return 配置对象
     */
    private static DisplayConfig getConfig(AdModel context) {
        if (context == null) {
            return null;
        }
        // AdModel owns the instance, so every static accessor reads from whatever the model holds
        // at call time.
        return context.getDisplayConfig();
    }
}
