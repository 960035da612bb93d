package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManager;

/** The mediation manager of a splash ad that this SDK serves itself: no other network's ad stands behind it. */
public class MediationSplashManagerDefault implements MediationSplashManager {
}
