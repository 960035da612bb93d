package com.bytedance.sdk.openadsdk.core.endcard.web;

/** The end card's screen handler, registered by AdPolicy.registerPopupHandlers (see AcceptingHandler). */
public class ScreenPopupHandler extends AcceptingHandler {
}
