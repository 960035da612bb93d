package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's exit handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class ExitPopupHandler extends AcceptingHandler {
}
