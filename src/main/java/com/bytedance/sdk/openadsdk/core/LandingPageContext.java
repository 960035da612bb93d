package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.WebInterceptor;

/**
 * The ad whose landing page a web view shows, as the page's URL checks see it: the ad, and the
 * interception mode that its settings give (WebInterceptor.modeOf) for the page's own frame and
 * for its sub-frames alike.
 */
public class LandingPageContext {
    private final AdModel adModel;

    public LandingPageContext(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public int getOpenMode(boolean fromMainFrame) {
        return WebInterceptor.modeOf(adModel);
    }
}
