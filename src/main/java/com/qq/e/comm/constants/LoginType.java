package com.qq.e.comm.constants;

/**
 * How the host's user signed in, as a host hands it in with an ad request; the request sends its
 * value when it is above 0.
 */
public class LoginType {
    private final int value;

    public LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
