package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;
import android.util.DisplayMetrics;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view info that a full-screen ad's page asks for (fs.fullscreen.FsActionHandler): the ad
 * covers the screen, so it is the screen's size and density, with the ad's position id.
 */
public class ClickInfoHelper {
    public static JSONObject build(Context context, AdInfo2 ad) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new JSONObject()
                .put("width", metrics.widthPixels)
                .put("height", metrics.heightPixels)
                .put("density", metrics.density)
                .put("posId", ad.getPosId());
    }
}
