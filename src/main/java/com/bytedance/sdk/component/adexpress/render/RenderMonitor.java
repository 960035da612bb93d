package com.bytedance.sdk.component.adexpress.render;

/**
 * The host's timing and error probe for one render: told when the template load and view render
 * start and end, whether the web view came from the pool, when the page loaded and was sized, and
 * of failures.
 */
public interface RenderMonitor {

    void onLoadStart(int renderType);

    void onLoadEnd(int renderType);

    void onRenderStart(int renderType);

    void notifyError(int code, String message);

    void markCached(boolean cached);

    void markLoaded();

    void markSized();
}
