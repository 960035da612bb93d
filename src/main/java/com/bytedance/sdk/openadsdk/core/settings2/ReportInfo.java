/*
 * Mutable record of a report entry: name, url, label, description, width, height and position.
 * toJson writes six of these under fixed keys, and fromJson reads them back. getConfig and
 * getExtra expose that JSON as text or as an object. Each call builds a fresh JSON object, so
 * editing the result does not change this record.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportInfo {
    /**
     * Neither written by toJson nor read by fromJson, so it is lost when the record goes through
     * JSON.
     */
    private String name;

    private String url;

    private String label;

    private String description;

    private int width;

    private int height;

    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The info as the download status handler's extra (its JSON text). */
    public String getConfig() {
        return toJson().toString();
    }

    /** The info as a download report's extra (its JSON). */
    public JSONObject getExtra() {
        return toJson();
    }

    /** Reads what toJson writes; null for a null object. */
    public static ReportInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A missing string key gives null through optString's null fallback, a missing int key
        // gives 0 through optInt, and name is left unset.
        ReportInfo info = new ReportInfo();
        info.setLabel(json.optString(decrypt_string.decrypt(new int[]{43527, 102, 119, 119, 88, 105, 102, 106, 98}), null));
        info.setPosition(json.optInt(decrypt_string.decrypt(new int[]{41101, 236, 253, 253, 210, 254, 228, 247, 232})));
        info.setHeight(json.optInt(decrypt_string.decrypt(new int[]{34182, 229, 233, 235, 235, 227, 232, 242, 217, 232, 243, 235})));
        info.setUrl(json.optString(decrypt_string.decrypt(new int[]{56014, 170, 161, 185, 160, 162, 161, 175, 170, 145, 187, 188, 162}), null));
        info.setDescription(json.optString(decrypt_string.decrypt(new int[]{4544, 176, 161, 163, 171, 161, 167, 165, 159, 174, 161, 173, 165}), null));
        info.setWidth(json.optInt(decrypt_string.decrypt(new int[]{14923, 56, 40, 36, 57, 46})));
        return info;
    }

    /**
     * Null string fields are left out, since put with a null value removes the key, and fromJson
     * then reads them back as null. A failure is logged, and the partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{43527, 102, 119, 119, 88, 105, 102, 106, 98}), getLabel());
            jsonObject.put(decrypt_string.decrypt(new int[]{41101, 236, 253, 253, 210, 254, 228, 247, 232}), getPosition());
            jsonObject.put(decrypt_string.decrypt(new int[]{34182, 229, 233, 235, 235, 227, 232, 242, 217, 232, 243, 235}), getHeight());
            jsonObject.put(decrypt_string.decrypt(new int[]{56014, 170, 161, 185, 160, 162, 161, 175, 170, 145, 187, 188, 162}), getUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{4544, 176, 161, 163, 171, 161, 167, 165, 159, 174, 161, 173, 165}), getDescription());
            jsonObject.put(decrypt_string.decrypt(new int[]{14923, 56, 40, 36, 57, 46}), getWidth());
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
        return jsonObject;
    }
}
