package com.vivo.mobilead.network;

/**
 * A failed ad request: the SDK's error code (40213 timeout, 40216 network, 4021xx parse) and its
 * message.
 */
public class RequestException extends Exception {

    private final int code;

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
