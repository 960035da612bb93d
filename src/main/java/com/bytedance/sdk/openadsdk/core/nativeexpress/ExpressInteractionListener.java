package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

/** Hears an express ad's view: a click (of a kind), a failed render (message, code) and a rendered view with its size. */
public interface ExpressInteractionListener {
    void onAdClick(View view, int type);

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
}
