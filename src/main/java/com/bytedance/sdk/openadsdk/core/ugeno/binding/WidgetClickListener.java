package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** Told of a click on a natively rendered template's widget. */
public interface WidgetClickListener {
    void onWidgetClick(BaseWidget widget);
}
