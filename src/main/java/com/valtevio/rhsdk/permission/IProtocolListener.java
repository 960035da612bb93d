package com.valtevio.rhsdk.permission;

/**
 * Told when the player agrees to the privacy protocol and the permissions.
 */
public interface IProtocolListener {
    void onAgreed();
}
