package com.bytedance.sdk.openadsdk.core.live;

import com.bytedance.sdk.openadsdk.core.live.bridge.LiveCallback;

/**
 * Requests to the live plugin from the SDK's pages.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** The live plugin's status (LiveManager.getStatus): 2 once it is ready, 0 while none started. */
    public int getLiveStatus() {
        return LiveManager.getInstance().getStatus();
    }

    /**
     * Asks the live plugin to get ready (enabled as the live controller passes it on); its answer
     * goes to the callback. The codes are the live
     * controller's (LiveController.dispatchEvent): 1 sent, 11 not activated, 12 no plugin adapter.
     * No live plugin starts in this host, so the answer is 12 and the callback hears nothing.
     */
    public int requestLive(LiveCallback callback, boolean enabled) {
        return 12;
    }

    /**
     * Whether the live plugin opens the page's target: 1 when it does, else the live controller's
     * code. No live plugin starts in this host, so the answer is 12 (no plugin adapter).
     */
    public int checkLive(String target) {
        return 12;
    }
}
