package com.bytedance.sdk.openadsdk.core.settings2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of an ad's material: an image (its address and size) or a named field (name, label,
 * type and value) that the express template shows. The keys are plain names; a
 * missing one reads as null or 0.
 */
public class AdItem {
    static final String KEY_ID = "id";
    static final String KEY_URL = "url";
    static final String KEY_WIDTH = "width";
    static final String KEY_HEIGHT = "height";
    static final String KEY_NAME = "name";
    static final String KEY_LABEL = "label";
    static final String KEY_TYPE = "type";
    static final String KEY_VALUE = "value";
    static final String KEY_LOCAL_PATH = "local_path";
    static final String KEY_ICON_URL = "icon_url";
    static final String KEY_PRIVACY_URL = "privacy_url";
    static final String KEY_INTRO = "intro";

    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** An item with an id. */
    public boolean hasId() {
        return !android.text.TextUtils.isEmpty(getId());
    }

    public String getId() {
        return json.optString(KEY_ID, null);
    }

    /** The address of the item's icon (the advertised app's, on an end card); null when none. */
    public String getIconUrl() {
        return json.optString(KEY_ICON_URL, null);
    }

    /** The privacy page of the advertised app (on an end card); null when none. */
    public String getPrivacyUrl() {
        return json.optString(KEY_PRIVACY_URL, null);
    }

    public String getUrl() {
        return json.optString(KEY_URL, null);
    }

    public int getWidth() {
        return json.optInt(KEY_WIDTH);
    }

    public int getHeight() {
        return json.optInt(KEY_HEIGHT);
    }

    public String getName() {
        return json.optString(KEY_NAME, null);
    }

    public String getLabel() {
        return json.optString(KEY_LABEL, null);
    }

    public String getType() {
        return json.optString(KEY_TYPE, null);
    }

    public String getValue() {
        return json.optString(KEY_VALUE, null);
    }

    /** An image as the host reads it, of the given size, address and duration. */
    public static com.bytedance.sdk.openadsdk.m.f.f.AdImage toImage(int width, int height, String url, double duration) {
        return new com.bytedance.sdk.openadsdk.m.f.f.AdImage(width, height, url, duration);
    }

    /** The item as the host's image; null for no item or one that can't be shown. */
    public static com.bytedance.sdk.openadsdk.m.f.f.AdImage toImage(AdItem item) {
        return item == null || !item.isValid() ? null : toImage(item.getWidth(), item.getHeight(), item.getUrl(), 0.0);
    }

    /** Whether the item can be shown: it has an address. */
    public boolean isValid() {
        return !android.text.TextUtils.isEmpty(getUrl());
    }

    /** Where this item's file was saved on the device; null while it is not. */
    public String getLocalPath() {
        return json.optString(KEY_LOCAL_PATH, null);
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The advertised app's introduction. */
    public void setIntro(String intro) {
        try {
            json.put(KEY_INTRO, intro);
        } catch (JSONException ignored) {
        }
    }
}
