package com.bytedance.sdk.openadsdk.core.interaction;

/** The handler of clicks on an ad's video view (the reward page's, handed to its player view). */
public class AdClickHandler {
}
