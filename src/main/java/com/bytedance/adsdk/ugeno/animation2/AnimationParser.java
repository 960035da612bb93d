/*
 * Converts a JSON animation description into an AnimationConfig and maps its string settings onto
 * Android animation values. parseConfig reads each setting with the lenient opt accessors and
 * hands the keyframe array to parseKeyframes. AnimatorBuilder later applies parseRepeatMode,
 * createInterpolator and toRepeatCount to the stored values.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.Pair;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.adsdk.ugeno.util.AdCheckUtil;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动画解析
 */
public class AnimationParser {

    /**
     * Missing keys never throw. Numbers default to 0, repeat mode and name to an empty string, and
     * the interpolator to a fixed fallback string, while extras and keyframes default to null.
     */
    public static AnimationConfig parseConfig(JSONObject jsonConfig) {
        if (null == jsonConfig) {
            return null;
        }
        AnimationConfig config = new AnimationConfig();
        config.setStartDelay(jsonConfig.optLong(decrypt_string.decrypt(new int[]{55371, 47, 46, 39, 42, 50})));
        config.setDuration(jsonConfig.optLong(decrypt_string.decrypt(new int[]{60850, 214, 199, 192, 211, 198, 219, 221, 220})));
        config.setRepeatCount(jsonConfig.optInt(decrypt_string.decrypt(new int[]{62349, 253, 225, 236, 244, 206, 226, 248, 227, 249})));
        config.setRepeatMode(jsonConfig.optString(decrypt_string.decrypt(new int[]{36785, 193, 221, 208, 200, 245, 216, 195, 212, 210, 197, 216, 222, 223})));
        config.setName(jsonConfig.optString(decrypt_string.decrypt(new int[]{54637, 25, 31, 12, 3, 30, 11, 2, 31, 0, 34, 31, 4, 10, 4, 3})));
        config.setInterpolator(jsonConfig.optString(decrypt_string.decrypt(new int[]{25313, 149, 136, 140, 136, 143, 134, 167, 148, 143, 130, 149, 136, 142, 143}), decrypt_string.decrypt(new int[]{13395, 63, 58, 61, 54, 50, 33})));
        config.setExtras(jsonConfig.optJSONObject(decrypt_string.decrypt(new int[]{22566, 67, 64, 64, 67, 69, 82})));
        config.setKeyframes(parseKeyframes(jsonConfig.optJSONArray(decrypt_string.decrypt(new int[]{62682, 177, 191, 163, 188, 168, 187, 183, 191, 169}))));
        return config;
    }

    /**
     * 将JSONArray解析成关键帧
     *
     * @param keyframeArray 关键帧对象
     * @return 关键帧
     */
    public static Map<String, TreeMap<Float, String>> parseKeyframes(JSONArray keyframeArray) {
        // Each element is an object with one time key and any number of property keys, and each
        // property's values gather into a TreeMap keyed by that time. E.g. elements {time 0,
        // p:"a"} and {time 1, p:"b", q:"c"} give p → {0.0:"a", 1.0:"b"} and q → {1.0:"c"}. A null
        // or empty array yields null.
        if (keyframeArray == null || keyframeArray.length() <= 0) {
            return null;
        }

        Map<String, TreeMap<Float, String>> result = new HashMap<>();
        for (int i = 0; i < keyframeArray.length(); i++) {
            // Elements that are not objects are skipped.
            JSONObject obj = keyframeArray.optJSONObject(i);
            if (obj != null) {
                final String currentTimeKey = decrypt_string.decrypt(new int[]{27063, 216, 209, 209, 196, 210, 195});
                // An element without the time key gets NaN, which Float ordering places after all
                // other times in the TreeMap.
                float currentTimeValue = (float) obj.optDouble(currentTimeKey);
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    TreeMap<Float, String> timeToValue = result.get(key);
                    // The time key gives the element's position and is not an animated property.
                    if (TextUtils.equals(key, currentTimeKey)) {
                        continue;
                    }

                    // A repeated time for the same property overwrites the earlier value, so the
                    // last element with that time wins.
                    if (result.containsKey(key) && timeToValue != null) {
                        timeToValue.put(currentTimeValue, obj.optString(key));
                    } else {
                        // The first sighting of a property starts its map with this frame.
                        TreeMap<Float, String> temp = new TreeMap<>();
                        Pair<Float, String> pair = new Pair<>(currentTimeValue, obj.optString(key));
                        temp.put(currentTimeValue, obj.optString(key));
                        result.put(key, temp);
                    }

                }
            }
        }
        return result;
    }

    /**
     * 解析RepeatMode
     *
     * @param mode 重复模式
     * @return ValueAnimator.RESTART or ValueAnimator.REVERSE
     */
    public static int parseRepeatMode(String mode) {
        // Only one exact, case-sensitive string selects REVERSE. Anything else, including the
        // empty default, restarts, and mode must be non-null.
        if (mode.equals(decrypt_string.decrypt(new int[]{39579, 250, 247, 239, 254, 233, 245, 250, 239, 254}))) {
            return ValueAnimator.REVERSE;
        }
        return ValueAnimator.RESTART;
    }

    /**
     * 创建对应动画的Interpolator
     *
     * @param type 插值器类型
     * @return Interpolator
     */
    public static Interpolator createInterpolator(String type) {
        // Three exact strings choose accelerate, accelerate-decelerate or decelerate easing. Any
        // other value, including an empty one, falls back to linear, and type must be non-null.
        if (type.equals(decrypt_string.decrypt(new int[]{63936, 165, 161, 179, 165, 159, 169, 174}))) {
            return new AccelerateInterpolator();
        }
        if (type.equals(decrypt_string.decrypt(new int[]{55067, 126, 122, 104, 126, 68, 114, 117, 68, 116, 110, 111}))) {
            return new AccelerateDecelerateInterpolator();
        }
        if (type.equals(decrypt_string.decrypt(new int[]{24163, 6, 2, 16, 6, 60, 12, 22, 23}))) {
            return new DecelerateInterpolator();
        }
        return new LinearInterpolator();
    }

    public static float[] parsePoint(String content) {
        // Defaults to {0, 0}, which is returned when the content converts to no array or to an
        // array without exactly two elements.
        float[] result = new float[]{0, 0};
        JSONArray array = AdCheckUtil.toJSONArray(content, (JSONArray) null);
        if (array != null && array.length() == 2) {
            // optDouble yields NaN for a non-numeric element, and that NaN is carried into the
            // result.
            result[0] = (float) array.optDouble(0);
            result[1] = (float) array.optDouble(1);
        }
        return result;
    }

    /**
     * Maps a play count to ValueAnimator's repeat count, which excludes the first play. A negative
     * count becomes -1 (infinite repeat), 0 becomes 1 so the animation plays twice, and n becomes
     * n-1, e.g. 3 plays give 2 repeats.
     */
    public static int toRepeatCount(int count) {
        if (count < 0) {
            return -1;
        } else if (count == 0) {
            return 1;
        }
        return count - 1;
    }
}
