package com.ss.android.download.api.config;

/**
 * The answer of an HttpClient request: its body, or why it failed.
 */
public interface ResponseCallback {
    void onSuccess(String body);

    void onFailure(Throwable throwable);
}
