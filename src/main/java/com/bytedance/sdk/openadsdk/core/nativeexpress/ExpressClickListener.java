package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.interaction.component.extra.ExtraParamsComponent;
import com.bytedance.sdk.openadsdk.core.interaction.component.media.MediaClickComponent;
import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The click handler of an express ad's view: the ad's click chain, bound to the express view,
 * with its media presenter and extra parameters taken through its components.
 */
public class ExpressClickListener extends AdClickHandler {
    private View boundView;

    public ExpressClickListener(Context context, AdModel adModel, String sourceTag, int viewType) {
        super(context, adModel, sourceTag, viewType);
        putHandler(MediaClickComponent.class, new MediaClickComponent(getHandler(BaseAdHandler.class)));
        putHandler(ExtraParamsComponent.class, new ExtraParamsComponent(getHandler(BaseReportTask.class)));
    }

    /** The express view whose clicks this handler takes. */
    public void bindView(View view) {
        this.boundView = view;
    }

    public <T> T with(Class<T> type) {
        return getHandler(type);
    }
}
