package com.bytedance.sdk.openadsdk.integration.bridge.splash.listener;

/** The host's callback of a splash ad's video (kept by the ad and its preloaded follow-up). */
public interface VideoCallback2 {
}
