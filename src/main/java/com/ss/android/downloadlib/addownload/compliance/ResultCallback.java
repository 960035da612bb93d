package com.ss.android.downloadlib.addownload.compliance;

/**
 * The answer of a compliance request: the URL to go on with, or a failure.
 */
public interface ResultCallback {
    void onSuccess(String url);

    void onFailure();
}
