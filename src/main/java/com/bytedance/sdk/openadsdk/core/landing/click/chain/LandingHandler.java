package com.bytedance.sdk.openadsdk.core.landing.click.chain;

import java.util.Map;

/**
 * One step of an ad click's chain (deep link, market, download, live interaction, landing page):
 * it handles the click with the chain's shared values, or hands it to the step after it.
 */
public interface LandingHandler {
    /** True when this step, or one after it, handled the click. */
    boolean handle(Map<String, Object> context);
}
