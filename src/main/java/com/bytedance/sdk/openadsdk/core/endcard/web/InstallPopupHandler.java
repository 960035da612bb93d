package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's install handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class InstallPopupHandler extends AcceptingHandler {
}
