package com.ss.android.downloadlib.addownload.install;

/**
 * The answer to a dialog that an interceptor starts: onProceed goes on with the download action,
 * onDismiss leaves it.
 */
public interface ActionListener {
    void onProceed();

    void onDismiss();
}
