package com.valtevio.ydtxcore.net;

/**
 * Result of a small JSON post: the body text on success, a message on failure.
 */
public interface MiniNetResponse {
    void onSuccess(String result);

    void onFailure(String msg);
}
