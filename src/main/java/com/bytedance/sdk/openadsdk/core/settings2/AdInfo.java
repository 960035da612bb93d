/*
 * Holds an ad's title, summary, level and an optional extras object, read from JSON and written
 * back as a nested object inside a caller's JSON. The title is exposed in formatted form: the
 * extras entry named by the shared static prefix is appended to it with a separator. writeTo and
 * mergeFrom both use that formatted title, so setPrefix must run before them for the suffix to
 * appear.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {

    /**
     * Shared by every instance and volatile, so a value set on one thread reaches title formatting
     * on others; null or empty turns the suffix off.
     */
    private static volatile String prefix;

    public static void setPrefix(String prefix) {
        AdInfo.prefix = prefix;
    }

    private JSONObject extras;

    private String title;

    private String summary;

    private int level;

    public AdInfo() {
    }

    /**
     * A null object leaves every field at its default. optString yields an empty string for an
     * absent key, so title and summary are never null here, and a missing level reads as 0.
     */
    public AdInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        setTitle(jsonObject.optString(decrypt_string.decrypt(new int[]{0x6d6e, 0xa, 0xb, 0xb, 0x1e, 0x2, 0x7, 0x0, 0x5, 0x31, 0x1b, 0x1c, 0x2})));
        setSummary(jsonObject.optString(decrypt_string.decrypt(new int[]{0xdac7, 0xa1, 0xa6, 0xab, 0xab, 0xa5, 0xa6, 0xa4, 0xac, 0x98, 0xb2, 0xb5, 0xab})));
        setLevel(jsonObject.optInt(decrypt_string.decrypt(new int[]{0x1f4b, 0x2d, 0x2a, 0x27, 0x27, 0x29, 0x2a, 0x28, 0x20, 0x14, 0x3f, 0x32, 0x3b, 0x2e})));
        extras = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{0x4c79, 0x18, 0x1d, 0x1d, 0x16, 0x17, 0x26, 0x9, 0x18, 0xb, 0x18, 0x14, 0xa}));
    }

    /**
     * A null extras makes put drop that key. If a put throws, the error is only printed and the
     * target gets no nested entry.
     */
    public void writeTo(JSONObject jsonObject) {
        try {
            JSONObject adInfoJson = new JSONObject();
            adInfoJson.put(decrypt_string.decrypt(new int[]{0x8179, 0x1d, 0x1c, 0x1c, 0x9, 0x15, 0x10, 0x17, 0x12, 0x26, 0xc, 0xb, 0x15}), getFormattedTitle());
            adInfoJson.put(decrypt_string.decrypt(new int[]{0xf357, 0x31, 0x36, 0x3b, 0x3b, 0x35, 0x36, 0x34, 0x3c, 0x8, 0x22, 0x25, 0x3b}), getSummary());
            adInfoJson.put(decrypt_string.decrypt(new int[]{0x2d2e, 0x48, 0x4f, 0x42, 0x42, 0x4c, 0x4f, 0x4d, 0x45, 0x71, 0x5a, 0x57, 0x5e, 0x4b}), getLevel());
            adInfoJson.put(decrypt_string.decrypt(new int[]{0x53f5, 0x94, 0x91, 0x91, 0x9a, 0x9b, 0xaa, 0x85, 0x94, 0x87, 0x94, 0x98, 0x86}), extras);
            jsonObject.put(decrypt_string.decrypt(new int[]{0x515c, 0x38, 0x39, 0x39, 0x2c, 0x3, 0x30, 0x35, 0x32, 0x37}), adInfoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFormattedTitle() {
        return appendExtra(prefix);
    }

    // Appends the extras value stored under the key, using a separator the title doesn't already contain.
    private String appendExtra(String key) {
        // Example: title Sale with extras holding x under the prefix key gives Sale, then the
        // separator, then x. Any null or empty input returns the title unchanged.
        if (extras == null || TextUtils.isEmpty(key) || title == null) {
            return title;
        }
        String value = extras.optString(key);
        if (!TextUtils.isEmpty(value)) {
            String connection = decrypt_string.decrypt(new int[]{0x6b65, 0x5a});
            // The second separator is used only when the title already contains the first.
            if (title.contains(connection)) {
                connection = decrypt_string.decrypt(new int[]{0x18ca, 0xec});
            }
            return title + connection + value;
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Copies only what the other instance has set: a non-empty formatted title, a non-empty
     * summary and a non-zero level. Level 0 counts as unset and cannot be merged in.
     */
    public void mergeFrom(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(adInfo.getFormattedTitle())) {
            setTitle(adInfo.getFormattedTitle());
        }
        if (!TextUtils.isEmpty(adInfo.getSummary())) {
            setSummary(adInfo.getSummary());
        }
        if (adInfo.getLevel() != 0) {
            setLevel(adInfo.getLevel());
        }
    }
}
