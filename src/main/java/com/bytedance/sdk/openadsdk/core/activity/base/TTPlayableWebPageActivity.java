package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The landing page of playable ads (kind 1 of AdPolicy.getActivityType).
 */
public class TTPlayableWebPageActivity extends TTWebPageActivity {
}
