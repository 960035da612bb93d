package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's load handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class LoadPopupHandler extends AcceptingHandler {
}
