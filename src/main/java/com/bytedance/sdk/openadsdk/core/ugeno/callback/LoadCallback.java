package com.bytedance.sdk.openadsdk.core.ugeno.callback;

import android.view.View;

/** Hears how a template's load and render into the ad's container went. */
public interface LoadCallback {
    void onLoaded(View view);

    void onLoadError(int code);
}
