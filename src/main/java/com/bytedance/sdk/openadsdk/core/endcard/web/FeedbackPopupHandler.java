package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's feedback handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class FeedbackPopupHandler extends AcceptingHandler {
}
