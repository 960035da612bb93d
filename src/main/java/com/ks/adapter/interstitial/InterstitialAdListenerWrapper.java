package com.ks.adapter.interstitial;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Hands the Kuaishou SDK's answer to the media's listener and reports a failed load for its
 * position.
 */
public class InterstitialAdListenerWrapper implements KsLoadManager.InterstitialAdListener {

    private final KsLoadManager.InterstitialAdListener listener;
    private final String posId;

    public InterstitialAdListenerWrapper(KsLoadManager.InterstitialAdListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onError(int code, String msg) {
        ReportUtil.reportKsAdResponse(posId, code);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
