package com.vivo.mobilead.bridge;

/**
 * What the ad plugin offers its host. The plugin that the host loads implements it; here the
 * SDK needs only the listener of a plugin update query.
 */
public interface PluginInterface {

    /**
     * Gets the update data of the plugin (JSON text), or why there is none.
     */
    interface OnPluginUpdateListener {
        void onSuccess(String json);

        void onFailure(String message, int errorCode);
    }
}
