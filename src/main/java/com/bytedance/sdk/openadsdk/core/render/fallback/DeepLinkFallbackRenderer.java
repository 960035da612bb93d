package com.bytedance.sdk.openadsdk.core.render.fallback;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The fallback renderer that shows an ad's landing target when its deep link does not open
 * (DeepLinkHandler2.setCallback hands it in): whether it shows by itself, and the show.
 */
public interface DeepLinkFallbackRenderer {
    void setAutoShow(boolean autoShow);

    void show(AdModel ad, String landingTarget);
}
