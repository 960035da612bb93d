package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.image.ClickAreaModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.mediator.ad.listener.AppDownloadListener;

/**
 * The follow-up display of a splash ad (SplashAdView shows it in place of the splash): a content
 * view that holds the ad's video, shown for the ad's show time; a click on the ad interrupts the
 * timing, and the display closes when its content view leaves the window.
 */
public class SplashDisplayManager {
    private ViewGroup contentView;
    private AdModel ad;
    private int showType;
    private Object source;
    private AppDownloadListener mediaListener;
    private Callback callback;

    /** What the display tells the splash ad: how long it stays (s; negative: until closed), a click, its close, and the page it is in. */
    public interface Callback {
        void onDuration(long duration);

        void onInterrupt();

        void onClose();

        Context getActivity();
    }

    public void init(Context context, AdModel ad) {
        this.ad = ad;
        this.contentView = new FrameLayout(context);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    public void bindSession(String slotId, int splashType, SplashSession session, AppDownloadListener mediaListener) {
        this.source = session;
        this.mediaListener = mediaListener;
    }

    public void bindPreloader(String slotId, int splashType, SplashPreloader preloader, AppDownloadListener mediaListener) {
        this.source = preloader;
        this.mediaListener = mediaListener;
    }

    /** 2: the main follow-up (the session), 1: the preloaded one. */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    /** Shows the ad's video (when a controller is handed on) in the content view and tells the splash ad how long it stays. */
    public void show(ClickAreaModel clickArea, NativeVideoController videoController, Callback callback) {
        this.callback = callback;
        if (videoController != null) {
            videoController.showInContainer(contentView);
        }
        callback.onDuration(ad == null ? -1L : ad.getShowTimeSec());
    }

    /** A click on the ad: the display's timing stops. */
    public void onAdClicked() {
        if (callback != null) {
            callback.onInterrupt();
        }
    }
}
