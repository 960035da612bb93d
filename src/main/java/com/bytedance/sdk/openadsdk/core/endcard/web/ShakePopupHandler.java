package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's shake handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class ShakePopupHandler extends AcceptingHandler {
}
