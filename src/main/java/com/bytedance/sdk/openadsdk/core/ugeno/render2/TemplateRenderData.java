package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.RenderData;

/** A template render's result, with the frame that the template gives the ad's video. */
public class TemplateRenderData extends RenderData {
    private FrameLayout container;

    public TemplateRenderData() {
        super(false, 0, null);
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }
}
