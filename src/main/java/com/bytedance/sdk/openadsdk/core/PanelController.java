package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.api.model.view.ViewInfo;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.core.express.render.AdRenderer;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;

/**
 * The express view of a feed ad (core.um.NativeExpressAdImpl builds it as its core.ExpressPanelController): it holds the ad it shows,
 * the template's renderer and the video panel, and hands a creative click to the ad's listener.
 */
public class PanelController extends FrameLayout {
    private final AdRenderer renderer = new AdRenderer();
    private FeedAdResult ad;
    private UGenVideoPanelView videoPanel;
    private AdInteractionListener interactionListener;

    public PanelController(Context context) {
        super(context);
    }

    public void registerAd(FeedAdResult ad) {
        this.ad = ad;
    }

    public void setVideoPanel(UGenVideoPanelView videoPanel) {
        this.videoPanel = videoPanel;
    }

    public AdRenderer getRenderer() {
        return renderer;
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /** A click on the ad's creative (the area that opens the ad), of the given kind. */
    public void onCreativeClick(View view, int kind) {
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(view, new ViewInfo());
        }
    }
}
