package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's close handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class ClosePopupHandler extends AcceptingHandler {
}
