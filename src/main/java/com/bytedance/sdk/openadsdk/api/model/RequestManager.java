package com.bytedance.sdk.openadsdk.api.model;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.core.feed.NativeExpressAdView;

import java.util.List;

/**
 * The base of a feed ad that the host holds: it wraps the ad's implementation (the express ad
 * view) and hands it the registration of the host's views, the logo and the teardown.
 */
public abstract class RequestManager implements FeedAdResult {
    private final NativeExpressAdView adImpl;

    protected RequestManager(NativeExpressAdView adImpl) {
        this.adImpl = adImpl;
    }

    public NativeExpressAdView getAdImpl() {
        return adImpl;
    }

    public Bitmap getAdLogo() {
        return adImpl.getAdLogo();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews, List<View> directViews, View dislikeView, AdInteractionListener listener) {
        adImpl.registerViewForInteraction(container, clickViews, creativeViews, directViews, listener);
    }

    @Override
    public void destroy() {
        adImpl.destroy();
    }
}
