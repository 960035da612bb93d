package com.bytedance.sdk.openadsdk.ag.u.f.u;

import android.view.View;

/** The host's callback of an express ad's render: the view, its width and height, and whether the template rendered it. */
public interface ExpressRenderCallback {
    void onRendered(View view, float width, float height, boolean rendered);
}
