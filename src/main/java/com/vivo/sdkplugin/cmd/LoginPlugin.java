package com.vivo.sdkplugin.cmd;

/** Waits for the answer to the licence check's login command: 0 logged in, -500 go to the client, other codes fail. */
public interface LoginPlugin {

    void onResult(int code);

    /** The pay state that the service app reports (StatusCallback) is the login step's answer. */
    default void notifyState(int state) {
        onResult(state);
    }
}
