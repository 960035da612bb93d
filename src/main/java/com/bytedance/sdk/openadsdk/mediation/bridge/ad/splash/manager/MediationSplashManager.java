package com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager;

/** A splash ad's mediation manager, as the ad creates it for the host (MaterialMeta.createMediationManager). */
public interface MediationSplashManager {
}
