package com.vivo.mobilead.network;

/**
 * Receives a request's parsed result.
 */
public interface RequestCallback<T> {
    void onResult(T result);
}
