package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The landing page of native ads (kind 2 of AdPolicy.getActivityType).
 */
public class TTNativePageActivity extends TTWebPageActivity {
}
