package com.bytedance.sdk.openadsdk.api.model;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.api.model.view.ViewInfo;
import com.bytedance.sdk.openadsdk.core.um.NativeExpressAdImpl;
import com.bytedance.sdk.openadsdk.m.f.z_2;

import java.util.List;

/**
 * The base of a feed ad that the host holds: it wraps the ad's implementation (the express ad
 * object, core.um.NativeExpressAdImpl) and hands it the registration of the host's views (its click and show
 * reports go to the host's listener), the logo and the teardown.
 */
public abstract class RequestManager implements FeedAdResult {
    private final NativeExpressAdImpl adImpl;

    protected RequestManager(NativeExpressAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    public NativeExpressAdImpl getAdImpl() {
        return adImpl;
    }

    public Bitmap getAdLogo() {
        return adImpl.ln();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews, List<View> directViews, View dislikeView, final AdInteractionListener listener) {
        adImpl.u(container, imageViews, clickViews, creativeViews, directViews, dislikeView, new com.bytedance.sdk.openadsdk.ag.u.f.u.u() {
            @Override
            public void u(View view, z_2 ad) {
                if (listener != null) {
                    listener.onAdClicked(view, new ViewInfo());
                }
            }

            @Override
            public void u(z_2 ad) {
                if (listener != null) {
                    listener.onAdShow(new ViewInfo());
                }
            }
        });
    }

    @Override
    public void destroy() {
        adImpl.z();
    }
}
