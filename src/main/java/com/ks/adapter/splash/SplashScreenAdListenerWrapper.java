package com.ks.adapter.splash;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Hands the Kuaishou SDK's answer to the media's listener and reports a failed load for its
 * position.
 */
public class SplashScreenAdListenerWrapper implements KsLoadManager.SplashScreenAdListener {

    private final KsLoadManager.SplashScreenAdListener listener;
    private final String posId;

    public SplashScreenAdListenerWrapper(KsLoadManager.SplashScreenAdListener listener, String posId) {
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
