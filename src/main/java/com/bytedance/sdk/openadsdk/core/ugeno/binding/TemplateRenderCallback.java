package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import android.view.View;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** Gets a template render's result: the root widget, or the failure's code and message. */
public interface TemplateRenderCallback {
    void onSuccess(BaseWidget<View> root);

    void onFailure(int code, String message);
}
