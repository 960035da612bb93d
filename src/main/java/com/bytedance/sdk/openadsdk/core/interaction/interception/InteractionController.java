package com.bytedance.sdk.openadsdk.core.interaction.interception;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.dispatch.DeepLinkHandler;
import com.bytedance.sdk.openadsdk.core.dispatch.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.dispatch.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteraction;
import com.bytedance.sdk.openadsdk.core.interaction.interception.action.JumpDispatchHandler;
import com.bytedance.sdk.openadsdk.core.interception.AdViewBase;
import com.bytedance.sdk.openadsdk.core.interception.ClickInterceptor;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.render.config.ExtraReportTask;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an ad view's click chain for the view bound to it: the click interceptor lets a click on a
 * view through or not, the show step may take it (a download, reported as a jump is), then the
 * native video's click, the material deep link, the landing page plugin and last the jump dispatch
 * (deep link, market, live, landing page), each step taking the click or handing it on.
 */
public class InteractionController {
    private final BaseInteraction chain;
    private View adView;
    private TouchInfo2 touchInfo;

    public InteractionController(BaseInteraction chain) {
        this.chain = chain;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setTouchInfo(TouchInfo2 touchInfo) {
        this.touchInfo = touchInfo;
    }

    /**
     * Hands the bound view and its touch to the steps (the report steps report the click with it) and
     * runs the chain; true when a step took the click.
     */
    public boolean bind() {
        Map<String, Object> params = new HashMap<>();
        chain.get(BaseReportTask.class).setTouchInfo(touchInfo);
        chain.get(ExtraReportTask.class).setTouchInfo(touchInfo);
        // The interceptor rules a click on a view; a click the ad's own code makes without a view
        // (a skip, an end card's button) goes on.
        ClickInterceptor interceptor = chain.get(ClickInterceptor.class);
        if (adView != null && !step(interceptor).intercept(params)) {
            return false;
        }
        BaseAdHandler show = chain.get(BaseAdHandler.class);
        show.bindAd(adView);
        show.setTouchInfo(touchInfo);
        if (show.interceptShow(params)) {
            // The download controller took the click: it is reported as the jump step reports one.
            if (!chain.get(BaseReportTask.class).reportAction(params)) {
                chain.get(ExtraReportTask.class).reportAction(params);
            }
            return true;
        }
        NativeVideoClickHandler video = chain.get(NativeVideoClickHandler.class);
        if (video != null && step(video).intercept(params)) {
            return true;
        }
        if (step(chain.get(DeepLinkHandler.class)).intercept(params)) {
            return true;
        }
        if (chain.get(LandingPageOpener.class).tryOpenLanding(null)) {
            return true;
        }
        return step(chain.get(JumpDispatchHandler.class)).intercept(params);
    }

    private <T extends AdViewBase> T step(T step) {
        step.bindView(adView, touchInfo);
        return step;
    }
}
