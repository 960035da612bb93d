package com.bytedance.sdk.openadsdk.core.settings2;

import org.json.JSONObject;

/**
 * What a live ad's dynamic data (AdModel.getDynamicConfig) gives the host in place of the ad's own
 * material: its title, description, video (cover) address and size, and image address and size.
 * The keys are plain names; a missing one reads as null or 0.
 */
public final class LiveDynamicMaterial {
    private LiveDynamicMaterial() {
    }

    private static JSONObject data(AdModel ad) {
        JSONObject json = ad == null ? null : ad.getDynamicConfig();
        return json == null ? new JSONObject() : json;
    }

    public static String getTitle(AdModel ad) {
        return data(ad).optString("title", null);
    }

    public static String getDescription(AdModel ad) {
        return data(ad).optString("description", null);
    }

    public static String getVideoUrl(AdModel ad) {
        return data(ad).optString("video_url", null);
    }

    public static int getVideoWidth(AdModel ad) {
        return data(ad).optInt("video_width");
    }

    public static int getVideoHeight(AdModel ad) {
        return data(ad).optInt("video_height");
    }

    public static String getImageUrl(AdModel ad) {
        return data(ad).optString("image_url", null);
    }

    public static int getImageWidth(AdModel ad) {
        return data(ad).optInt("image_width");
    }

    public static int getImageHeight(AdModel ad) {
        return data(ad).optInt("image_height");
    }
}
