package com.bytedance.sdk.openadsdk.core.live.init;

import com.bytedance.sdk.openadsdk.core.live.action.LiveController;

/**
 * Starts the live plugin's controller once: it registers the SDK with the host and hands the
 * plugin's bridge its handler.
 */
public final class LiveInitializer {
    private static volatile LiveController controller;

    private LiveInitializer() {
    }

    public static synchronized void initialize() {
        if (controller == null) {
            controller = new LiveController();
        }
    }

    /** The started controller; null while the live plugin was not started. */
    public static LiveController getController() {
        return controller;
    }
}
