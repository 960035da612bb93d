package com.valtevio.rhsdk;

/**
 * Listener handed with a custom call (IUser.customInterface) to the channel plugin.
 */
public interface CustomListener {
}
