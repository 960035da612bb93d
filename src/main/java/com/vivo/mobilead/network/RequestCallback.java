package com.vivo.mobilead.network;

/**
 * Receives a request's parsed result.
 */
public interface RequestCallback {
    void onResult(Object result);
}
