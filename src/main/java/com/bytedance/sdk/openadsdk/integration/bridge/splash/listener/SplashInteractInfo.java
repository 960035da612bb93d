package com.bytedance.sdk.openadsdk.integration.bridge.splash.listener;

/** The host's interaction info for a splash ad's follow-up display (kept by the ad and its session). */
public class SplashInteractInfo {
}
