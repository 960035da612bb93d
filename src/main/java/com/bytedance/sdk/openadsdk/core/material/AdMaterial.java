package com.bytedance.sdk.openadsdk.core.material;

/**
 * The material that the reward page's banner shows with its ad (TopViewManager.init hands it to
 * the banner). No caller reads a member of it.
 */
public class AdMaterial {
}
