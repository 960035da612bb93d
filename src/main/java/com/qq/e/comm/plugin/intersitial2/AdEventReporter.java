package com.qq.e.comm.plugin.intersitial2;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * The listener that an interstitial's two ads (popup and full screen) share: it keeps the ad the
 * last load brought (event 100 carries it), tells the validity listener that a loaded ad is valid
 * and hands every event on to the host's listener.
 */
public class AdEventReporter implements ADListener {
    public static final int EVENT_LOADED = 100;

    private final ADListener adListener;
    private final InterstitialAdManager.OnValidStateListener validStateListener;
    private volatile AdInfo2 loadedAdInfo;

    public AdEventReporter(InterstitialAdManager manager, ADListener adListener, String posId,
                           InterstitialAdManager.OnValidStateListener validStateListener) {
        this.adListener = adListener;
        this.validStateListener = validStateListener;
    }

    @Override
    public void onADEvent(ADEvent event) {
        if (event.getType() == EVENT_LOADED) {
            loadedAdInfo = event.getParam(AdInfo2.class);
            if (validStateListener != null) {
                validStateListener.onValidChanged(loadedAdInfo != null);
            }
        }
        if (adListener != null) {
            adListener.onADEvent(event);
        }
    }

    public AdInfo2 getLoadedAdInfo() {
        return loadedAdInfo;
    }

    /** Forgets the last load's ad, before a new load. */
    public void reset() {
        loadedAdInfo = null;
    }
}
