package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * Keeps the ad whose settings were set up last: the current ad.
 */
public class AdInfoRecorder {
    private static final AdInfoRecorder INSTANCE = new AdInfoRecorder();
    private volatile AdInfo2 current;

    public static AdInfoRecorder getInstance() {
        return INSTANCE;
    }

    public void record(AdInfo2 adInfo) {
        current = adInfo;
    }

    public AdInfo2 getCurrentAd() {
        return current;
    }
}
