package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo;

import org.json.JSONObject;

/**
 * Reads the parts of an ad's JSON that decide how it is shown: whether it is a video ad, and the
 * app detail that a template shows.
 */
public class AdJsonHelper {
    /** A video ad carries a video URL. */
    public static boolean isVideoAd(JSONObject json) {
        return json != null && !TextUtils.isEmpty(json.optString("video"));
    }

    /** Browser ads (source 53) always keep their template. */
    public static boolean canDisableTemplate(int adSource) {
        return adSource != 53;
    }

    /** The app detail under "app", or null when the ad has none. */
    public static AdDetail parseDetail(JSONObject json) {
        JSONObject app = json == null ? null : json.optJSONObject("app");
        if (app == null) {
            return null;
        }
        AdInfo info = new AdInfo();
        info.setAppName(app.optString("name"));
        info.setPackageName(app.optString("package"));
        info.setIconUrl(app.optString("icon"));
        info.setDeveloper(app.optString("developer"));
        info.setVersionName(app.optString("version"));
        info.setPrivacyUrl(app.optString("privacy"));
        info.setPermissionUrl(app.optString("permission"));
        AdDetail detail = new AdDetail();
        detail.setName(info.getAppName());
        detail.setInfo(info);
        return detail;
    }
}
