package com.qq.e.comm.plugin.intersitial2;

import android.text.TextUtils;

import com.qq.e.comm.plugin.adinfo.InterstitialAd;

/**
 * Styles of an interstitial ad, chosen from the texts it has: 0 without a title, 1 with a title
 * only, 2 with a title and a subtitle.
 */
public class InterstitialStyles {
    public static final int PLAIN = 0;
    public static final int TITLE = 1;
    public static final int TITLE_SUBTITLE = 2;

    public static class Selector {
        public static int select(InterstitialAd ad) {
            if (TextUtils.isEmpty(ad.getTitle())) {
                return PLAIN;
            }
            return TextUtils.isEmpty(ad.getSubtitle()) ? TITLE : TITLE_SUBTITLE;
        }
    }
}
