package com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.model.view.ViewInfo;

/**
 * A feed ad's click and show listener as the ad hands it on: each report goes to the listener it
 * wraps (the host's, or none), so a subclass that overrides a report replaces it.
 */
public abstract class AdInteractionListener {
    private final AdInteractionListener wrapped;

    public AdInteractionListener(AdInteractionListener wrapped) {
        this.wrapped = wrapped;
    }

    public void onAdClicked(View view, ViewInfo viewInfo) {
        if (wrapped != null) {
            wrapped.onAdClicked(view, viewInfo);
        }
    }

    public void onAdCreativeClick(View view, ViewInfo viewInfo) {
        if (wrapped != null) {
            wrapped.onAdCreativeClick(view, viewInfo);
        }
    }

    public void onAdShow(ViewInfo viewInfo) {
        if (wrapped != null) {
            wrapped.onAdShow(viewInfo);
        }
    }
}
