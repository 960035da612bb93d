package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The scrolling landing page of video ads (kind 4 of AdPolicy.getActivityType).
 */
public class TTVideoScrollWebPageActivity extends TTWebPageActivity {
}
