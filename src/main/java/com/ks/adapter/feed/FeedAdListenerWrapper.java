package com.ks.adapter.feed;

import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Hands the Kuaishou SDK's answer to the media's listener and reports a failed load for its
 * position.
 */
public class FeedAdListenerWrapper implements KsLoadManager.FeedAdListener {

    private final KsLoadManager.FeedAdListener listener;
    private final String posId;

    public FeedAdListenerWrapper(KsLoadManager.FeedAdListener listener, String posId) {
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
