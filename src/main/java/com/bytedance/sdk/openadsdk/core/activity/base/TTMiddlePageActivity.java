package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The page shown between an ad's click and its deep link (written from the deep link step's call,
 * oe.z.f_2). Nothing in the tree starts it, and no field of the ad that the tree reads asks for it,
 * so no ad opens its link through it.
 */
public class TTMiddlePageActivity extends Activity {

    /** Whether the ad's deep link goes through this page. */
    public static boolean u(AdModel ad) {
        return false;
    }
}
