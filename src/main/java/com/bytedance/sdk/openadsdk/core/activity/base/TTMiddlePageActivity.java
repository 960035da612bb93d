package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The page shown between an ad's click and its deep link (the deep link step
 * oe.z.f_2 names it). No field of the ad asks for it, so no ad opens
 * its link through it.
 */
public class TTMiddlePageActivity extends Activity {

    /** Whether the ad's deep link goes through this page. */
    public static boolean usesMiddlePage(AdModel ad) {
        return false;
    }
}
