package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * The video that an ad session plays, as the page's bridge drives it: resumed when the page
 * unmutes.
 */
public interface VideoController {
    void resume();
}
