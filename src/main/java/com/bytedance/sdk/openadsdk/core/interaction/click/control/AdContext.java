package com.bytedance.sdk.openadsdk.core.interaction.click.control;

import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.dynamic.MediaPresenter;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The values that an ad view's click steps share: the ad, its id in the click reports (the tag of
 * the view that shows it, or the ad's type name), whether the click is the ad's own, and the host's
 * click listener with the kind of view it is told; for the show's report, its extras, the renderer
 * that shows the ad's media, and how the ad is shown (a dynamic or native render, a click on the
 * video, the video page without a play state).
 */
public class AdContext {
    private final AdModel adModel;
    private String adId;
    private boolean ready;
    private BaseAdHandler.ViewTagListener listener;
    private int clickData;
    private final Map<String, Object> extras = new HashMap<>();
    private MediaPresenter renderer;
    private boolean dynamic;
    private Object nativeRender;
    private boolean videoClicked;
    private boolean videoFallback;
    private boolean finished;

    public AdContext(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public BaseAdHandler.ViewTagListener getListener() {
        return listener;
    }

    /** The host's listener, told of each click the chain takes. */
    public void setListener(BaseAdHandler.ViewTagListener listener) {
        this.listener = listener;
    }

    /** The kind of view that shows the ad (the container view's type), which the listener is told. */
    public int getClickData() {
        return clickData;
    }

    public void setClickData(int clickData) {
        this.clickData = clickData;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public MediaPresenter getRenderer() {
        return renderer;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public Object getNativeRender() {
        return nativeRender;
    }

    public boolean isVideoClicked() {
        return videoClicked;
    }

    public boolean getVideoFallback() {
        return videoFallback;
    }

    /** Whether the ad's page is done with its clicks (a reward page then stops its countdown). */
    public boolean isFinished() {
        return finished;
    }
}
