package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.render.AdRenderFactory;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableListener;
import com.bytedance.sdk.openadsdk.m.f.z_2;

import java.util.List;

/**
 * The express view of an express ad (core.um.NativeExpressAdImpl builds it with the ad object, the ad and the
 * template's name): the feed ad's PanelController with what the express ad hands it: its template
 * type, the host's views to wire for clicks (a tap on one reports a click of the ad to the host's
 * listener and hands it to the ad's click chain; once wired the ad is reported shown), the
 * template's interaction clicks, the host's ad listener, the playable's event sender, the activity
 * and the bid price.
 */
public class ExpressPanelController extends PanelController {
    private final z_2 ad;
    private final AdModel adModel;
    private final String templateName;
    private int templateType;
    private com.bytedance.sdk.openadsdk.ag.u.f.u.u listener;
    private com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2 adListener;
    private PlayableListener eventSender;
    private com.bytedance.sdk.openadsdk.core.settings2.ClickTouchInfo lastTouch;
    private Activity activity;
    private Double price;
    private com.bytedance.sdk.openadsdk.core.oe.f.ExpressDownloadController downloadController;
    private AdClickHandler clickHandler;

    public ExpressPanelController(Context context, z_2 ad, AdModel adModel, String templateName) {
        super(context);
        this.ad = ad;
        this.adModel = adModel;
        this.templateName = templateName;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    /** Wires the host's views: each click, creative and direct view reports a click; the ad is then shown. */
    public void wireViews(ViewGroup container, List<View> interactiveViews, List<View> creativeViews, List<View> clickViews,
            List<View> otherViews, View view, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener,
            com.bytedance.sdk.openadsdk.ag.u.f.u.u switchCallback) {
        this.listener = listener;
        wire(creativeViews);
        wire(clickViews);
        if (view != null) {
            wire(java.util.Collections.singletonList(view));
        }
        if (listener != null) {
            listener.u(ad);
        }
    }

    private void wire(List<View> views) {
        if (views == null) {
            return;
        }
        for (View each : views) {
            if (each != null) {
                each.setOnClickListener(v -> onAdClick(v, (com.bytedance.sdk.openadsdk.core.settings2.ClickTouchInfo) null));
            }
        }
    }

    /**
     * A click on the ad (a host's view, or the template's interaction with its touch info): the
     * host's listener hears it, and the ad's click chain reports and routes it (a download ad's
     * click to its download renderer, which is handed the host's download listener).
     */
    public void onAdClick(View view, com.bytedance.sdk.openadsdk.core.settings2.ClickTouchInfo touchInfo) {
        this.lastTouch = touchInfo;
        if (listener != null) {
            listener.u(view, ad);
        }
        if (clickHandler == null) {
            clickHandler = new AdClickHandler(getContext(), adModel, templateName, templateType);
            AdRenderer2 renderer = AdRenderFactory.create(getContext(), adModel, templateName);
            renderer.setDownloadListener(adListener);
            clickHandler.getHandler(BaseAdHandler.class).setListener(renderer);
        }
        clickHandler.onClick(view, touchInfo);
    }

    /** A click on the ad's video (its native video view's creative) is a click on the ad. */
    @Override
    public void onCreativeClick(View view, int kind) {
        onAdClick(view, (com.bytedance.sdk.openadsdk.core.settings2.ClickTouchInfo) null);
    }

    public void setAdListener(com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2 adListener) {
        this.adListener = adListener;
    }

    public void setEventSender(PlayableListener eventSender) {
        this.eventSender = eventSender;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /** The ad's download controller, where the view holds one. */
    public com.bytedance.sdk.openadsdk.core.oe.f.ExpressDownloadController getDownloadController() {
        return downloadController;
    }

    /** Lets go of the host's listeners and its views. */
    public void release() {
        listener = null;
        adListener = null;
        eventSender = null;
        removeAllViews();
    }
}
