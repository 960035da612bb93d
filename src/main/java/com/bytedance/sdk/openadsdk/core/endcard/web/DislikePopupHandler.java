package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's dislike handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class DislikePopupHandler extends AcceptingHandler {
}
