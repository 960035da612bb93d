package com.bytedance.sdk.openadsdk.core.config;

/**
 * The switch service that the ad event counting and the video preload ask through AutoService.
 */
public interface AdSwitchConfig {
    boolean isEnabled();
}
