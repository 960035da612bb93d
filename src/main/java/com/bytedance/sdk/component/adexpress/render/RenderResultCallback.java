package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/**
 * The host's callback for one render.
 */
public interface RenderResultCallback {

    void onRenderSuccess(View view, RenderData data);

    void onRenderFail(int code, String message);
}
