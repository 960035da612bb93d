package com.qq.e.comm.plugin.intersitial2.core;

import android.content.Context;
import android.content.Intent;

import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.InterstitialAd;
import com.qq.e.comm.plugin.env.PluginManager;

/**
 * The full-screen interstitial's process-wide answers: an ad's style and whether the ad Activity
 * it plays in is there.
 */
public class InterstitialManager {

    /** The style the interstitial chose from its texts (InterstitialStyles); 0 for other ads. */
    public static int getFrequency(AdInfo2 item) {
        return item instanceof InterstitialAd ? ((InterstitialAd) item).getAdStyle() : 0;
    }

    /** Ready when the host declares the ad Activity that the interstitial is shown in. */
    public static boolean isReady() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, CustomActivityNames.getPortraitAdActivityName());
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
