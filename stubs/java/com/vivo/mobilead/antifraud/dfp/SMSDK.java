package com.vivo.mobilead.antifraud.dfp;

/**
 * Stand-in for the antifraud module's native protection library, which is not part of the
 * project. xx6 would turn a stored id back into plain form with the store's name; here it gives
 * the stored value unchanged.
 */
public final class SMSDK {

    private SMSDK() {
    }

    public static String xx6(String value, String name) {
        return value;
    }
}
