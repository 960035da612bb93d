/*
 * Holds the result of one bridge call: a status code, optional data and a message. Code 0 is
 * success, which the payload constructor always sets together with a fixed message; the error
 * constructor leaves data null.
 */
package com.qq.e.comm.plugin.bridge2;

import com.common.decrypt_string;

public class BridgeResult<T> {
    private int code;
    private T data;
    private String message;

    public BridgeResult(int status, String msg) {
        message = msg;
        code = status;
        data = null;
    }

    public BridgeResult(T payload) {
        data = payload;
        code = 0;
        message = decrypt_string.decrypt(new int[]{17772});
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
