package com.bytedance.sdk.component.adexpress.dynamic.callback;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * Told when a template loader has built and laid out the node tree.
 */
public interface DynamicTemplate {

    void onTemplateReady(ViewNode root);
}
