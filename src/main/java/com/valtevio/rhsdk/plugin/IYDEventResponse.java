package com.valtevio.rhsdk.plugin;

/**
 * Result of an SDK request: the data on success, a code and message on failure.
 */
public interface IYDEventResponse<T> {
    void onSucceed(T data);

    void onFailed(int errorCode, String errorMsg);
}
