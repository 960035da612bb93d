package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's toast handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class ToastPopupHandler extends AcceptingHandler {
}
