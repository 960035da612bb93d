package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's video handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class VideoPopupHandler extends AcceptingHandler {
}
