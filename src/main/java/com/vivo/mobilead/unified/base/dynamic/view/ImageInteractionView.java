package com.vivo.mobilead.unified.base.dynamic.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BannerAdInfo;
import com.vivo.ad.privacy.AdOverlayView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The template's interaction view over an image ad: an AdOverlayView (which holds the ad's shake
 * sensor) whose hint pulses (its alpha between 1 and 0.4, once a second each way) while the ad is
 * shown; bind readies the pulse for the ad, pause and resume stop and go on with it.
 */
public class ImageInteractionView extends NativeViewBase {

    private ObjectAnimator hintAnimator;

    public ImageInteractionView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new AdOverlayView(context.forViewConstruction());
    }

    public void bind(AdInfo adInfo, ViewBase overlayView, BannerAdInfo interactionInfo) {
        if (hintAnimator == null) {
            hintAnimator = ObjectAnimator.ofFloat(__mNative, "alpha", 1f, 0.4f);
            hintAnimator.setDuration(1000);
            hintAnimator.setRepeatMode(ValueAnimator.REVERSE);
            hintAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    public void pause() {
        if (hintAnimator != null && hintAnimator.isRunning()) {
            hintAnimator.pause();
        }
    }

    public void resume() {
        if (hintAnimator == null) {
            return;
        }
        if (hintAnimator.isPaused()) {
            hintAnimator.resume();
        } else if (!hintAnimator.isStarted()) {
            hintAnimator.start();
        }
    }
}
