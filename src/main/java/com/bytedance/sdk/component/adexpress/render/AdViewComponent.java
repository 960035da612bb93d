package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/**
 * An express ad renderer: it renders the ad's view and reports the result to the callback.
 */
public interface AdViewComponent {

    View getView();

    void startRender(RenderResultCallback callback);

    /** 2 for the native template renderer, 3 for the dynamic data one. */
    int getRenderType();
}
