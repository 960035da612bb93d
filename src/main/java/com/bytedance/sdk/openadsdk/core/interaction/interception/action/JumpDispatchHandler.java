package com.bytedance.sdk.openadsdk.core.interaction.interception.action;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.deeplink.DeepLinkHandler2;
import com.bytedance.sdk.openadsdk.core.deeplink.InteractionHandler;
import com.bytedance.sdk.openadsdk.core.deeplink.MarketInterceptorHandler;
import com.bytedance.sdk.openadsdk.core.interaction.BaseListener;
import com.bytedance.sdk.openadsdk.core.interception.AdViewBase;
import com.bytedance.sdk.openadsdk.core.landing.route.LandingRouter;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.render.config.ExtraReportTask;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.Map;

/**
 * The click step that sends the ad's click where it leads: its landing chain tries the deep link,
 * the market, the live interaction and last the landing page; once a link of the chain took the
 * click, the report steps report it.
 */
public class JumpDispatchHandler extends AdViewBase {
    private final BaseListener filterManager;
    private String sourceTag;
    private int viewType;
    private boolean extraEnabled;

    public JumpDispatchHandler(AdModel adModel, Context context, BaseListener filterChain) {
        this.adModel = adModel;
        this.context = context;
        this.filterManager = filterChain;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** On for a view whose video takes clicks: the landing page is then picked as for a video click. */
    public void setExtraEnabled(boolean extraEnabled) {
        this.extraEnabled = extraEnabled;
    }

    @Override
    public boolean intercept(Map<String, Object> params) {
        if (adModel == null) {
            return false;
        }
        LandingRouter landing = new LandingRouter(adModel, context, sourceTag, viewType);
        landing.setVideoClicked(extraEnabled);
        landing.setFillParams(true);
        landing.setExtras(params);
        InteractionHandler interaction = new InteractionHandler(adModel, context, sourceTag, null);
        interaction.setView(view);
        interaction.setNextHandler(landing);
        MarketInterceptorHandler market = new MarketInterceptorHandler(interaction, adModel.getReportInfo(), context, sourceTag);
        market.setAppInfo(adModel);
        DeepLinkHandler2 deepLink = new DeepLinkHandler2(market, adModel, sourceTag, adModel.getAdInfo(), context);
        boolean handled = deepLink.handle(params);
        if (handled && !filterManager.get(BaseReportTask.class).reportAction(params)) {
            filterManager.get(ExtraReportTask.class).reportAction(params);
        }
        return handled;
    }
}
