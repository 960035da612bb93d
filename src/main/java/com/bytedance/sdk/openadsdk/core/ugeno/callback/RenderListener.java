package com.bytedance.sdk.openadsdk.core.ugeno.callback;

import android.view.View;

/** Hears whether an ad page's template rendered (its root view) or failed (the code). */
public interface RenderListener {
    void onRenderSuccess(View view);

    void onRenderFail(int code);
}
