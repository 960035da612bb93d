package com.ss.android.downloadlib.open;

/**
 * The outcome of a check that follows an attempt to open an app.
 */
public interface OpenCallback {
    void onResult(boolean success);
}
