package com.bytedance.sdk.openadsdk.core.settings2;

/** Per-ad switches of the end card's page. */
public class w {
    /** Whether the page's load result goes to the ad's play tracker: for every ad. */
    public static boolean oe(AdModel ad) {
        return ad != null;
    }
}
