package com.bytedance.sdk.openadsdk.core.ugeno.binding;

/**
 * The template view that a page drives through the bridge: JsUgenoActionHandler asks it to run its
 * action, JsUgenoStateHandler to refresh itself.
 */
public interface UgenoRenderer {
    void performAction();

    void refresh();
}
