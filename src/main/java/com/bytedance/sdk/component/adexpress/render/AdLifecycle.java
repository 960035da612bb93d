package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/**
 * Told by the rendered view how the render ended and when the user clicks one of its widgets.
 */
public interface AdLifecycle {

    void onRenderResult(RenderData result);

    void onViewClick(View view, int viewType, ClickInfo clickInfo);

    void onViewClickIndexed(View view, int viewType, ClickInfo clickInfo, int eventType);
}
