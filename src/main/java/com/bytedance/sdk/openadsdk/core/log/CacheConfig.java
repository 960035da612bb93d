/*
 * Holds four cache settings (max size, max count, expiry days and an enabled flag). The static
 * parse methods read them from JSON and toString writes them back out as JSON. LogFacade reads
 * these values to decide whether and how to start its logger. Instances are mutable and nothing is
 * validated, so any int, including a negative one, is kept as given.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheConfig {
    private int maxSize;

    private int maxCount;

    private int expireDays;


    private boolean enabled;

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    /**
     * Returns null for a null or empty string and for text that is not a JSON object, logging a
     * warning in the latter case; otherwise it delegates to parse(JSONObject).
     */
    public static CacheConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return parse(jsonObject);
        } catch (JSONException e) {
            String msg = decrypt_string.decrypt(new int[]{10651, 235, 250, 233, 232, 254, 187, 253, 250, 242, 247, 254, 255, 161}) + e;
            LogUtils.logWarn(decrypt_string.decrypt(new int[]{11185, 242, 253, 222, 214, 242, 222, 223, 215, 216, 214}), msg);
            return null;
        }
    }

    /**
     * Missing or unconvertible keys fall back to optInt's 0 and optBoolean's false, so an empty
     * object yields a disabled config with all limits 0.
     */
    public static CacheConfig parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        CacheConfig config = new CacheConfig();
        config.setMaxCount(object.optInt(decrypt_string.decrypt(new int[]{64289, 68, 89, 81, 72, 83, 68, 126, 69, 64, 88, 82})));
        config.setMaxSize(object.optInt(decrypt_string.decrypt(new int[]{16167, 75, 72, 64, 120, 75, 66, 81, 66, 75})));
        config.setExpireDays(object.optInt(decrypt_string.decrypt(new int[]{15789, 192, 204, 213, 242, 222, 196, 215, 200})));
        config.setEnabled(object.optBoolean(decrypt_string.decrypt(new int[]{48789, 252, 230, 202, 250, 229, 240, 251})));
        return config;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{61650, 183, 170, 162, 187, 160, 183, 141, 182, 179, 171, 161}), getMaxCount());
            json.put(decrypt_string.decrypt(new int[]{55873, 45, 46, 38, 30, 45, 36, 55, 36, 45}), getMaxSize());
            json.put(decrypt_string.decrypt(new int[]{57833, 132, 136, 145, 182, 154, 128, 147, 140}), getExpireDays());
            json.put(decrypt_string.decrypt(new int[]{22745, 176, 170, 134, 182, 169, 188, 183}), isEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
