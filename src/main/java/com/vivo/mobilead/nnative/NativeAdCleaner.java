package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.AdClickHandler;

/**
 * Run after an ad is shown: drops what earlier clicks left behind that no longer works, the app
 * download controllers whose download is idle.
 */
public class NativeAdCleaner {

    public static void clean() {
        AdClickHandler.forgetIdleDownloads();
    }
}
