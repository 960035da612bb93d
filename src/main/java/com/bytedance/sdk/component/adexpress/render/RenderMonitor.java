package com.bytedance.sdk.component.adexpress.render;

/**
 * The host's timing probe: told when a render's template load and view render start and end.
 */
public interface RenderMonitor {

    void onLoadStart(int renderType);

    void onLoadEnd(int renderType);

    void onRenderStart(int renderType);
}
