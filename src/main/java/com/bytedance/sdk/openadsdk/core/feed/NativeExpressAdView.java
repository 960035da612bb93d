package com.bytedance.sdk.openadsdk.core.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.api.model.view.ViewInfo;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.core.PanelController;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A feed, express or draw ad's implementation behind the host's ad object
 * (component.loader.NativeVideoAd): the ad, its slot and style, the express view that shows it and
 * its video view, the auto-play switches, and the host's views registered for its clicks.
 */
public class NativeExpressAdView {
    private static final int LOGO_SIZE = 38;
    private final Context context;
    private final AdModel adInfo;
    private final boolean autoPlayWhenVisible;
    private final PanelController expressView;
    private AdInteractionListener renderListener;
    private AdEventListener adEventListener;
    private WeakReference<NativeVideoTsView> videoViewRef;
    private boolean autoPlay = true;
    private boolean forceAutoPlay;

    public NativeExpressAdView(Context context, AdModel adInfo, int adStyle, AdSlot adSlot, boolean autoPlayWhenVisible) {
        this.context = context;
        this.adInfo = adInfo;
        this.autoPlayWhenVisible = autoPlayWhenVisible;
        this.expressView = new PanelController(context);
    }

    public Context getContext() {
        return context;
    }

    public AdModel getAdInfo() {
        return adInfo;
    }

    public PanelController getExpressView() {
        return expressView;
    }

    /** The listener of the express view's clicks (the ad's own, which hands them to its video view). */
    public void setRenderListener(AdInteractionListener listener) {
        this.renderListener = listener;
        expressView.setInteractionListener(listener);
    }

    public void setAdEventListener(AdEventListener listener) {
        this.adEventListener = listener;
    }

    public void setVideoViewRef(WeakReference<NativeVideoTsView> videoViewRef) {
        this.videoViewRef = videoViewRef;
    }

    /** Shows the current video view in the express view, in place of any earlier one. */
    public void initVideoView() {
        NativeVideoTsView videoView = videoViewRef == null ? null : videoViewRef.get();
        if (videoView != null) {
            ViewUtils.removeFromParent(videoView);
            expressView.removeAllViews();
            expressView.addView(videoView, -1, -1);
        }
    }

    public boolean isAutoPlayWhenVisible() {
        return autoPlayWhenVisible;
    }

    public boolean isAutoPlay() {
        return autoPlay || forceAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setForceAutoPlay(boolean forceAutoPlay) {
        this.forceAutoPlay = forceAutoPlay;
    }

    /** The ad's extra parameters from the server, as a copy the caller may add to; null when it has none. */
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> extra = adInfo == null ? null : adInfo.getExtraParams();
        return extra == null ? null : new HashMap<>(extra);
    }

    /** The ad's logo: a plain grey square placeholder (no logo image ships with the SDK). */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(LOGO_SIZE, LOGO_SIZE, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    /**
     * Registers the host's views: a tap on a click view reports a click, one on a creative or
     * direct view a creative click, to the host's listener and then to the ad's own; the ad is
     * reported shown once its views are registered.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> directViews, AdInteractionListener listener) {
        setClicks(clickViews, listener, false);
        setClicks(creativeViews, listener, true);
        setClicks(directViews, listener, true);
        if (listener != null) {
            listener.onAdShow(new ViewInfo());
        }
    }

    private void setClicks(List<View> views, final AdInteractionListener listener, final boolean creative) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (AdInteractionListener each : new AdInteractionListener[]{listener, renderListener}) {
                        if (each == null) {
                            continue;
                        }
                        if (creative) {
                            each.onAdCreativeClick(v, new ViewInfo());
                        } else {
                            each.onAdClicked(v, new ViewInfo());
                        }
                    }
                }
            });
        }
    }

    /** Takes the express view's content down and drops the listeners. */
    public void destroy() {
        expressView.removeAllViews();
        renderListener = null;
        adEventListener = null;
        expressView.setInteractionListener(null);
    }
}
