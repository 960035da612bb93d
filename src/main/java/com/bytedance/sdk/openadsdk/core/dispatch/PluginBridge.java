package com.bytedance.sdk.openadsdk.core.dispatch;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The bridge to the landing-page plugin that a host may load beside the SDK. No such plugin is
 * part of this project, so the bridge answers that none is available. Written only with the
 * members that the settings and device report call.
 */
public final class PluginBridge {
    private static final PluginBridge INSTANCE = new PluginBridge();

    private PluginBridge() {
    }

    public static PluginBridge getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return false;
    }

    /**
     * Hands a landing page to the plugin to open. No plugin is loaded in this host, so the open
     * fails at once.
     */
    public void dispatchCall(AdModel ad, String url, String extra, LandingPageOpener.OpenCallback callback, String source, boolean autoOpen) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /** 1 while the plugin is available, else 0. */
    public int getAvailability() {
        return isAvailable() ? 1 : 0;
    }
}
