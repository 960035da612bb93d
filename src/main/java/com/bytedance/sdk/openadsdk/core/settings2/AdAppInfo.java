package com.bytedance.sdk.openadsdk.core.settings2;

import org.json.JSONObject;

/** The advertised app's info in the ad's JSON, under plain keys. */
public class AdAppInfo {
    private final JSONObject json;

    private AdAppInfo(JSONObject json) {
        this.json = json;
    }

    /** Null for a null object. */
    public static AdAppInfo from(JSONObject json) {
        return json == null ? null : new AdAppInfo(json);
    }

    public int getCommentCount() {
        return json.optInt("comment_count");
    }

    public double getRating() {
        return json.optDouble("rating", 0);
    }

    public String getAppName() {
        return json.optString("app_name", null);
    }

    /** The app's download size in bytes; 0 when the ad gives none. */
    public int getAppSize() {
        return json.optInt("app_size");
    }

    public String getAppCategory() {
        return json.optString("app_category", null);
    }
}
