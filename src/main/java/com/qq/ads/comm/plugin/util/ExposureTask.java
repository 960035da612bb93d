package com.qq.ads.comm.plugin.util;

import android.graphics.Bitmap;
import android.view.View;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

import java.lang.ref.WeakReference;

/**
 * ViewReporter's exposure check: a snapshot of the ad view (at the configured quality) with the
 * view tree up to its root, sent with the position, the exposure count and the tag. The snapshot
 * is the native layer's capture; without one nothing is sent.
 */
final class ExposureTask implements Runnable {
    private final WeakReference<View> adViewRef;
    private final WeakReference<View> containerRef;
    private final int quality;
    private final int exposure;
    private final AdInfo2 adInfo;
    private final String positionId;
    private final String exposureTag;

    ExposureTask(WeakReference<View> adViewRef, WeakReference<View> containerRef, int quality, int exposure,
                 AdInfo2 adInfo, String positionId, String exposureTag) {
        this.adViewRef = adViewRef;
        this.containerRef = containerRef;
        this.quality = quality;
        this.exposure = exposure;
        this.adInfo = adInfo;
        this.positionId = positionId;
        this.exposureTag = exposureTag;
    }

    @Override
    public void run() {
        View view = adViewRef.get();
        if (view == null) {
            return;
        }
        Bitmap bitmap = ViewReporter.captureView(view);
        if (bitmap == null) {
            return;
        }
        View container = containerRef.get();
        try {
            ViewReporter.reportViewSnapshot(bitmap, quality, adInfo, positionId, view.isShown(),
                    ViewReporter.collectParentTree(view, ViewReporter.collectChildViews(view, container), container),
                    exposureTag, exposure);
        } catch (Throwable e) {
            Logger2.logException(e.getMessage(), e);
        }
    }
}
