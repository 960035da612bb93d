package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import android.view.View;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** Hears whether the delegate activity's template dialog rendered (its root widget) or failed. */
public interface RenderListener extends UgenoListener {
    void onRenderFail(int code, String message);

    void onRenderSuccess(BaseWidget<View> view);
}
