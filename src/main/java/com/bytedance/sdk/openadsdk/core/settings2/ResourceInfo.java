/*
 * Plain model of a resource record read from JSON by fromJson. It can be written back in two
 * forms. toJson writes all eighteen fields, and toSummaryJson writes a ten-field subset. Only
 * priority, type and name have getters. isValid derives usability from the enabled flag and the
 * duration.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源信息模型
 */
public class ResourceInfo {
    private long version;
    private String title;
    private String url;
    private long expireTime;
    private boolean enabled;
    private int priority;
    private int type;
    private long lastUpdated;
    private String description;
    private long offset;
    private long duration;
    private int retryCount;
    private long size;
    private String path;
    private String iconUrl;
    private String checksum;
    private String source;
    private String name;

    /**
     * An instance built here has null strings and zero numbers until fromJson fills it.
     */
    public ResourceInfo() {
    }

    /**
     * 从JSONObject解析资源信息
     */
    public static ResourceInfo fromJson(JSONObject json) {
        // Null input yields null rather than an empty instance, so callers must check before use.
        if (json == null) {
            return null;
        }

        ResourceInfo info = new ResourceInfo();
        // Missing keys give 0 for optLong and optInt, false for optBoolean and "" for optString,
        // so every parsed field is non-null.
        info.version = json.optLong(decrypt_string.decrypt(new int[]{7384, 173, 171, 189, 170, 135, 177, 188}));
        info.title = json.optString(decrypt_string.decrypt(new int[]{6666, 105, 101, 127, 122, 101, 100, 85, 103, 111, 126, 107, 85, 99, 110}));
        info.url = json.optString(decrypt_string.decrypt(new int[]{39564, 249, 226, 229, 253, 249, 233, 211, 229, 232}));
        info.expireTime = json.optLong(decrypt_string.decrypt(new int[]{51640, 220, 221, 206, 209, 219, 221, 231, 209, 220}));
        // A missing flag reads as false, which alone makes isValid() false.
        info.enabled = json.optBoolean(decrypt_string.decrypt(new int[]{49654, 158, 151, 133, 169, 149, 153, 131, 134, 153, 152}));
        info.priority = json.optInt(decrypt_string.decrypt(new int[]{41688, 187, 183, 173, 168, 183, 182, 135, 171, 187, 189, 182, 189}));
        info.type = json.optInt(decrypt_string.decrypt(new int[]{15383, 99, 110, 103, 114}));
        info.lastUpdated = json.optLong(decrypt_string.decrypt(new int[]{23532, 152, 132, 158, 137, 159, 132, 131, 128, 136}));
        info.description = json.optString(decrypt_string.decrypt(new int[]{22495, 172, 188, 186, 177, 186, 128, 180, 186, 166}));
        info.offset = json.optLong(decrypt_string.decrypt(new int[]{6648, 153, 155, 140, 145, 142, 145, 140, 129, 167, 145, 156}));
        // A missing duration reads as 0, which also makes isValid() false.
        info.duration = json.optLong(decrypt_string.decrypt(new int[]{4425, 40, 36, 38, 60, 39, 61}));
        info.retryCount = json.optInt(decrypt_string.decrypt(new int[]{30072, 25, 27, 12, 17, 23, 22}));
        info.size = json.optLong(decrypt_string.decrypt(new int[]{32387, 240, 247, 250, 239, 230}));
        info.path = json.optString(decrypt_string.decrypt(new int[]{40873, 218, 221, 200, 219, 221, 246, 221, 192, 196, 204}));
        info.iconUrl = json.optString(decrypt_string.decrypt(new int[]{29854, 251, 230, 238, 247, 236, 251, 193, 234, 247, 243, 251}));
        info.checksum = json.optString(decrypt_string.decrypt(new int[]{59758, 12, 27, 26, 26, 1, 0, 49, 26, 11, 22, 26}));
        info.source = json.optString(decrypt_string.decrypt(new int[]{16656, 117, 104, 100, 98, 113}));
        info.name = json.optString(decrypt_string.decrypt(new int[]{51583, 11, 16, 30, 12, 11}));

        return info;
    }

    /**
     * 转换为JSONObject（完整版，包含所有字段）
     */
    public JSONObject toJson() {
        // org.json's put drops the key when the value is null, so a default-constructed instance
        // serializes without its string fields.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{41902, 219, 221, 203, 220, 241, 199, 202}), version);
            json.put(decrypt_string.decrypt(new int[]{16817, 210, 222, 196, 193, 222, 223, 238, 220, 212, 197, 208, 238, 216, 213}), title);
            json.put(decrypt_string.decrypt(new int[]{6919, 114, 105, 110, 118, 114, 98, 88, 110, 99}), url);
            json.put(decrypt_string.decrypt(new int[]{46069, 145, 144, 131, 156, 150, 144, 170, 156, 145}), expireTime);
            json.put(decrypt_string.decrypt(new int[]{16913, 121, 112, 98, 78, 114, 126, 100, 97, 126, 127}), enabled);
            json.put(decrypt_string.decrypt(new int[]{62661, 166, 170, 176, 181, 170, 171, 154, 182, 166, 160, 171, 160}), priority);
            json.put(decrypt_string.decrypt(new int[]{22419, 231, 234, 227, 246}), type);
            json.put(decrypt_string.decrypt(new int[]{63941, 177, 173, 183, 160, 182, 173, 170, 169, 161}), lastUpdated);
            json.put(decrypt_string.decrypt(new int[]{23534, 157, 141, 139, 128, 139, 177, 133, 139, 151}), description);
            json.put(decrypt_string.decrypt(new int[]{15164, 93, 95, 72, 85, 74, 85, 72, 69, 99, 85, 88}), offset);
            json.put(decrypt_string.decrypt(new int[]{19230, 127, 115, 113, 107, 112, 106}), duration);
            json.put(decrypt_string.decrypt(new int[]{13447, 230, 228, 243, 238, 232, 233}), retryCount);
            json.put(decrypt_string.decrypt(new int[]{40086, 229, 226, 239, 250, 243}), size);
            json.put(decrypt_string.decrypt(new int[]{27534, 253, 250, 239, 252, 250, 209, 250, 231, 227, 235}), path);
            json.put(decrypt_string.decrypt(new int[]{61625, 220, 193, 201, 208, 203, 220, 230, 205, 208, 212, 220}), iconUrl);
            json.put(decrypt_string.decrypt(new int[]{6519, 21, 2, 3, 3, 24, 25, 40, 3, 18, 15, 3}), checksum);
            json.put(decrypt_string.decrypt(new int[]{61019, 62, 35, 47, 41, 58}), source);
            json.put(decrypt_string.decrypt(new int[]{10125, 249, 226, 236, 254, 249}), name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * 转换为JSONObject（摘要版）
     */
    public JSONObject toSummaryJson() {
        // Omits enabled, priority, retryCount, size, path, iconUrl, checksum and name, and writes
        // lastUpdated after duration instead of after type.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{13108, 65, 71, 81, 70, 107, 93, 80}), version);
            json.put(decrypt_string.decrypt(new int[]{2260, 183, 187, 161, 164, 187, 186, 139, 185, 177, 160, 181, 139, 189, 176}), title);
            json.put(decrypt_string.decrypt(new int[]{61214, 107, 112, 119, 111, 107, 123, 65, 119, 122}), url);
            json.put(decrypt_string.decrypt(new int[]{11976, 172, 173, 190, 161, 171, 173, 151, 161, 172}), expireTime);
            json.put(decrypt_string.decrypt(new int[]{44975, 219, 214, 223, 202}), type);
            json.put(decrypt_string.decrypt(new int[]{46549, 166, 182, 176, 187, 176, 138, 190, 176, 172}), description);
            json.put(decrypt_string.decrypt(new int[]{59203, 34, 32, 55, 42, 53, 42, 55, 58, 28, 42, 39}), offset);
            json.put(decrypt_string.decrypt(new int[]{30403, 181, 162, 175, 182, 166}), duration);
            json.put(decrypt_string.decrypt(new int[]{57191, 19, 15, 21, 2, 20, 15, 8, 11, 3}), lastUpdated);
            json.put(decrypt_string.decrypt(new int[]{19691, 142, 147, 159, 153, 138}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // Getters
    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * 判断资源是否有效
     */
    public boolean isValid() {
        // Both must hold: enabled with duration 0 or a negative duration is invalid, and so is a
        // positive duration with enabled false.
        return enabled && duration > 0;
    }
}
