package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.callback.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;

/**
 * Turns a render request into a laid-out node tree and hands it to the callback.
 */
public interface TemplateLoader {

    void setCallback(DynamicTemplate callback);

    void load(RenderRequest request);
}
