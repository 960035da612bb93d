package com.bytedance.sdk.openadsdk.core.settings2;

/**
 * Per-ad switches of the end card's page, and the ad's video info as the express ad hands its
 * cover to the host: the info (null when the ad has no video), the cover's address, and its size
 * (the video info gives none, so 0).
 */
public class w {
    /** Whether the page's load result goes to the ad's play tracker: for every ad. */
    public static boolean oe(AdModel ad) {
        return ad != null;
    }

    public static AdVideoInfo2 p(AdModel ad) {
        return ad == null ? null : ad.getVideoInfo();
    }

    public static String f(AdModel ad) {
        AdVideoInfo2 info = p(ad);
        return info == null ? null : info.getCover();
    }

    public static int z(AdModel ad) {
        return 0;
    }

    public static int it(AdModel ad) {
        return 0;
    }
}
