package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;

/**
 * The view that hosts an express ad, as the landing route sees it: the play state of its video,
 * which the landing page continues from (null while it plays none).
 */
public interface ExpressAdView {
    ConfigState getConfigState();
}
