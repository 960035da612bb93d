package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The landing page of video ads (kind 3 of AdPolicy.getActivityType).
 */
public class TTVideoWebPageActivity extends TTWebPageActivity {
}
