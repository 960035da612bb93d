package com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.binder;

/** The ids of the host layout's views that a feed ad binds to: the slot for the ad's media and the one for its logo. */
public class MediationViewBinder {
    private final int mediaViewId;
    private final int logoLayoutId;

    public MediationViewBinder(int mediaViewId, int logoLayoutId) {
        this.mediaViewId = mediaViewId;
        this.logoLayoutId = logoLayoutId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }

    public int getLogoLayoutId() {
        return logoLayoutId;
    }
}
