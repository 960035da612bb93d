package com.vivo.mobilead.bridge;

/**
 * What the host app that loads the SDK as a plug-in offers it: a nudge to check for a newer
 * plug-in when an ad loads.
 */
public interface HostInterface {
    void touchUpdatePlugin();
}
