/*
 * Wires an ad view into click and interaction handling. Construction builds an
 * InteractionController from the ad model and pushes the source tag and view type into each
 * handler fetched through getHandler. bindAdView later attaches the rendered view, hands over a
 * touch bundle and calls bind. The base class's touchInfo collects the click views, ad type,
 * source and render engine through the setters here. isExtraEnabled is read during construction:
 * it enables extra handling in two handlers and registers this view with NativeVideoClickHandler.
 */
package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.interaction.interception.InteractionController;
import com.bytedance.sdk.openadsdk.core.dispatch.AdRequestHandler;
import com.bytedance.sdk.openadsdk.core.dispatch.DeepLinkHandler;
import com.bytedance.sdk.openadsdk.core.dispatch.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.interaction.interception.action.JumpDispatchHandler;
import com.bytedance.sdk.openadsdk.core.dispatch.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.common.decrypt_string;

public class AdContainerView extends BaseInteraction {
    protected final AdModel adInfo;
    protected final String sourceTag;
    protected final int viewType;
    protected InteractionController adController;

    public AdContainerView(Context context, AdModel adModel, String sourceTag, int viewType) {
        super(context);
        this.adInfo = adModel;
        this.sourceTag = sourceTag;
        this.viewType = viewType;
        // This runs inside the constructor, so an override of isExtraEnabled is called before the
        // subclass's own fields are initialised and must not depend on them.
        initControllers();
    }

    private void initControllers() {
        // The controller receives the touchInfo held at construction time; a later setTouchInfo on
        // this view does not reach it.
        adController = InteractionControllerFactory.create(adInfo, context, this, isExtraEnabled());
        adController.setTouchInfo(touchInfo);

        // Every handler is configured once here, so the tag and type they hold match the final
        // fields for the view's lifetime.
        getHandler(BaseReportTask.class).setSource(sourceTag);

        getHandler(BaseAdHandler.class).setSourceTag(sourceTag);
        getHandler(BaseAdHandler.class).setViewType(viewType);

        getHandler(JumpDispatchHandler.class).setSourceTag(sourceTag);
        getHandler(JumpDispatchHandler.class).setViewType(viewType);

        getHandler(LandingPageOpener.class).setSourceTag(sourceTag);

        getHandler(AdRequestHandler.class).setSourceTag(sourceTag);

        getHandler(DeepLinkHandler.class).setLogTag(sourceTag);
        getHandler(DeepLinkHandler.class).setMode(viewType);

        // isExtraEnabled is evaluated again here, so it must return the same value it gave the
        // factory; otherwise the controller and the handler flags disagree.
        boolean extraEnabled = isExtraEnabled();
        if (extraEnabled) {
            getHandler(BaseAdHandler.class).setExtraEnabled(true);

            getHandler(JumpDispatchHandler.class).setExtraEnabled(true);

            getHandler(NativeVideoClickHandler.class).setComponentHolder(this);
        }
    }

    /**
     * Only this view's field is replaced. The other setters then write into the new bundle, and
     * the controller gets a bundle only in initControllers and bindAdView.
     */
    public void setTouchInfo(TouchInfo2 clickInfoBundle) {
        this.touchInfo = clickInfoBundle;
    }

    public TouchInfo2 getTouchInfo() {
        return touchInfo;
    }

    public void setAdClickView(View adClickView) {
        touchInfo.setAdClickView(adClickView);
    }

    public void setAdCreativeClickView(View adCreativeClickView) {
        touchInfo.setAdCreativeClickView(adCreativeClickView);
    }

    public void setAdType(int adType) {
        touchInfo.setAdType(adType);
    }

    public void setAdSource(int adSource) {
        touchInfo.setAdSource(adSource);
    }

    public void setTemplateRenderEngine(int templateRenderEngine) {
        touchInfo.setTemplateRenderEngine(templateRenderEngine);
    }

    @Override
    public void bindAdView(View adView, TouchInfo2 renderInfoBundle) {
        Log.d(decrypt_string.decrypt(new int[]{62927, 140, 163, 166, 172, 164, 131, 166, 188, 187, 170, 161, 170, 189}),
                decrypt_string.decrypt(new int[]{57678, 33, 32, 13, 34, 39, 45, 37, 98, 110, 61, 58, 47, 60, 58, 110,
                42, 33, 6, 47, 32, 42, 34, 43}));

        // When the template failed to load, the method returns before any handler update, so the
        // controller stays unbound and the ad is not marked rendered.
        if (AdModel.isTemplateLoadFailed(adInfo)) {
            return;
        }

        // The extra params are copied at bind time rather than in the constructor, so anything
        // added to the report task before binding is included.
        getHandler(BaseAdHandler.class).setReportData(getHandler(BaseReportTask.class).getExtraParams());
        getHandler(DeepLinkHandler.class).setExtras(getHandler(BaseReportTask.class).getExtraParams());

        adController.setAdView(adView);
        // A null bundle becomes an empty TouchInfo2, so the controller never holds null. This
        // replaces the bundle set in initControllers, so values written through this view's
        // setters reach the controller only if the caller passes that same bundle.
        adController.setTouchInfo(renderInfoBundle == null ? new TouchInfo2() : renderInfoBundle);
        adController.bind();

        // The ad is marked rendered only after bind returns without throwing.
        AdModel.markRendered(adInfo);
    }

    /**
     * 子类可覆盖此方法以启用额外的处理
     */
    protected boolean isExtraEnabled() {
        // The default keeps the extra handler setup in initControllers switched off.
        return false;
    }
}
