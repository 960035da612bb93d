package com.vivo.ad.privacy;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.BaseAdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.listener.ClickHandler;

/**
 * What a shake of the phone does for an ad: its sensor's shake becomes a click model of the ad
 * (on its overlay view, or the given click view) handed to the ad's ClickHandler.
 */
public class ShakeHandler {

    private final BaseAdInfo adInfo;
    private final AdOverlayView overlayView;
    private final ClickHandler clickHandler;
    private final View clickView;
    private boolean locked;

    public ShakeHandler(Context context, BaseAdInfo adInfo, ShakeSensor shakeSensor, AdOverlayView overlayView,
            ClickHandler clickHandler, View clickView, boolean locked) {
        this.adInfo = adInfo;
        this.overlayView = overlayView;
        this.clickHandler = clickHandler;
        this.clickView = clickView;
        this.locked = locked;
    }

    /** While locked (the ad's touches are ignored), a shake does nothing either. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void onShake() {
        if (clickHandler != null && !locked) {
            clickHandler.onShake(new AdModel().setPrimaryListener(adInfo)
                    .fillNativeInfo(clickView != null ? clickView : overlayView));
        }
    }
}
