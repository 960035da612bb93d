package com.vivo.unionsdk.open;

/** The paid-game licence check's answer: verifyOk, or verifyFailed with its code (100-107). */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
