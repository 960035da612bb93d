package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;

/**
 * A video template ad's (image mode 166) values, from the express template's render config:
 * the template video's size, its display mode and its panel style. The config's keys are plain
 * names.
 */
public class VideoTemplateHelper {
    public static final String KEY_VIDEO_WIDTH = "video_width";
    public static final String KEY_VIDEO_HEIGHT = "video_height";
    public static final String KEY_DISPLAY_MODE = "display_mode";
    public static final String KEY_PANEL_STYLE = "panel_style";

    private static JSONObject config(AdModel ad) {
        return ad == null ? null : ad.getRenderConfig();
    }

    /** Whether the ad's render config gives a template video (a positive width and height). */
    public static boolean isTemplateVideo(AdModel ad) {
        return getWidth(ad) > 0 && getHeight(ad) > 0;
    }

    public static int getWidth(AdModel ad) {
        JSONObject json = config(ad);
        return json == null ? 0 : json.optInt(KEY_VIDEO_WIDTH, 0);
    }

    public static int getHeight(AdModel ad) {
        JSONObject json = config(ad);
        return json == null ? 0 : json.optInt(KEY_VIDEO_HEIGHT, 0);
    }

    public static int getDisplayMode(AdModel ad) {
        JSONObject json = config(ad);
        return json == null ? 0 : json.optInt(KEY_DISPLAY_MODE, 0);
    }

    public static int getPanelStyle(AdModel ad) {
        JSONObject json = config(ad);
        return json == null ? 0 : json.optInt(KEY_PANEL_STYLE, 0);
    }
}
