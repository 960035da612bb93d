package com.vivo.unionsdk.open;

/** The game's account listener: login (name, openId, token), login cancelled, logout with its code. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
