package com.ks.adapter.reward;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Hands the Kuaishou SDK's answer to the media's listener and reports a failed load for its
 * position.
 */
public class RewardVideoAdListenerWrapper implements KsLoadManager.RewardVideoAdListener {

    private final KsLoadManager.RewardVideoAdListener listener;
    private final String posId;

    public RewardVideoAdListenerWrapper(KsLoadManager.RewardVideoAdListener listener, String posId) {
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
