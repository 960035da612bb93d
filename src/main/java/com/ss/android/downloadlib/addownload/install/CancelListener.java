package com.ss.android.downloadlib.addownload.install;

/**
 * The delete button of an interceptor's dialog.
 */
public interface CancelListener {
    void delete();
}
