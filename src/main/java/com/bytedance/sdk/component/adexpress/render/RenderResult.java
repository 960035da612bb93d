package com.bytedance.sdk.component.adexpress.render;

import com.bytedance.sdk.component.adexpress.webcache.BaseWebViewHolder;

/**
 * Where a render session's outcome goes: the web view that rendered, or the failure code.
 */
public interface RenderResult {

    void deliver(BaseWebViewHolder renderer, RenderData data);

    void onFail(int code);
}
