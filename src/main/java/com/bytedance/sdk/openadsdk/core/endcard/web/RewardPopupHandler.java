package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's reward handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class RewardPopupHandler extends AcceptingHandler {
}
