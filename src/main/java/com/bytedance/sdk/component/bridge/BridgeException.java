package com.bytedance.sdk.component.bridge;

/**
 * A call that fails with a code for the page (ErrorFormatter puts it in the answer).
 */
public class BridgeException extends Exception {
    final int code;

    public BridgeException(int code) {
        this.code = code;
    }

    public BridgeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
