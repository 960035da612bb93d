package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's menu handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class MenuPopupHandler extends AcceptingHandler {
}
