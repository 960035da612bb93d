package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.manager.api.ad.nativead.MediationNativeManager;

/** The mediation manager of a feed ad that this SDK serves itself: no other network's ad stands behind it. */
public class MediationNativeManagerDefault implements MediationNativeManager {
}
