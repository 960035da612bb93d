package com.bytedance.sdk.component.adexpress.render;

/**
 * Where a render session's outcome goes: the renderer that rendered (the web view, or a ugeno
 * template), or the failure code.
 */
public interface RenderResult {

    void deliver(AdViewComponent renderer, RenderData data);

    void onFail(int code);
}
