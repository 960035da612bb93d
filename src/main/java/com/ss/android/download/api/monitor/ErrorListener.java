package com.ss.android.download.api.monitor;

/**
 * The host's listener for errors inside the download layer, with where they happened.
 */
public interface ErrorListener {
    void onError(Throwable throwable, String message);
}
