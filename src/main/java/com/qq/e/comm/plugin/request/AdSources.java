package com.qq.e.comm.plugin.request;

/**
 * Ad sources (AdInfo2.getAdSource). The only source a file names is the browser's (53, an ad that
 * opens in a browser, AdInfo2.isBrowserAd); an interstitial shows every other source.
 */
public class AdSources {
    public static final int BROWSER = 53;

    public static boolean isSupported(int source) {
        return source != BROWSER;
    }
}
