package com.bytedance.sdk.openadsdk.core.report;

/**
 * Hears how a template component's render went: the ad that shows the component hands it to the
 * ugeno renderers.
 */
public interface ComponentInfo {
    /** The render starts (the template's data is in); a component that times its render overrides it. */
    default void onRenderStart() {
    }

    void onRenderSuccess(long costMs);

    void onRenderFail(int code, String message);
}
