package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.ad.control.AdShowController;
import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.ad.control.NativeVideoReporter;
import com.bytedance.sdk.openadsdk.core.dispatch.AdRequestHandler;
import com.bytedance.sdk.openadsdk.core.dispatch.DeepLinkHandler;
import com.bytedance.sdk.openadsdk.core.dispatch.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.dispatch.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.interaction.click.control.AdContext;
import com.bytedance.sdk.openadsdk.core.interaction.interception.InteractionController;
import com.bytedance.sdk.openadsdk.core.interaction.interception.action.JumpDispatchHandler;
import com.bytedance.sdk.openadsdk.core.interception.ClickInterceptor;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.render.config.ExtraReportTask;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;

import java.util.Map;

/**
 * Builds an ad view's click chain: registers each step under its class on the view's chain (the
 * native video's show report and click only where the view's extra steps are on) and gives the controller that runs
 * them.
 */
public final class InteractionControllerFactory {
    private InteractionControllerFactory() {
    }

    public static InteractionController create(AdModel ad, Context context, BaseInteraction chain, boolean extraEnabled) {
        chain.putHandler(ClickInterceptor.class, new ClickInterceptor(ad, context));
        chain.putHandler(BaseReportTask.class, new BaseReportTask(ad, context));
        chain.putHandler(ExtraReportTask.class, new ExtraReportTask(ad, context));
        // A native video view's show step reports the click; the plain one tells the view's click
        // listener and lets each show go on. Either holds the click values the steps share.
        BaseAdHandler show = extraEnabled ? new NativeVideoReporter() : new BaseAdHandler() {
            @Override
            public boolean interceptShow(Map<String, Object> map) {
                final ViewTagListener listener = getContext().getListener();
                final View view = cachedToken;
                if (listener != null) {
                    ThreadUtils2.runOnMainThread(() -> listener.onClick(view, getContext().getClickData()));
                }
                return super.interceptShow(map);
            }
        };
        show.init(context, new AdContext(ad), new AdShowController(context, ad));
        chain.putHandler(BaseAdHandler.class, show);
        if (extraEnabled) {
            chain.putHandler(NativeVideoClickHandler.class, new NativeVideoClickHandler(ad, context));
        }
        chain.putHandler(DeepLinkHandler.class, new DeepLinkHandler(ad, context, chain));
        chain.putHandler(LandingPageOpener.class, new LandingPageOpener(ad, context));
        chain.putHandler(AdRequestHandler.class, new AdRequestHandler());
        chain.putHandler(JumpDispatchHandler.class, new JumpDispatchHandler(ad, context, chain));
        return new InteractionController(chain);
    }
}
