package com.bytedance.sdk.openadsdk.mediation.manager.api.ad.nativead;

/** A feed ad's mediation manager, as the ad creates it for the host (FeedAdResult.createMediationManager). */
public interface MediationNativeManager {
}
