package com.ss.android.downloadlib.open;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

/**
 * Follows the opening of an installed ad app: with the wait switched on (1), the callback gets
 * CheckTimer's answer after the configured delay; otherwise it gets false at once.
 */
public class AdOpener {
    public void openWithCallback(AdDownloadInfo info, OpenCallback callback, int waitForResult) {
        if (callback == null) {
            return;
        }
        if (info != null && waitForResult == 1) {
            CheckTimer.getInstance().checkWithConfiguredDelay(callback);
        } else {
            callback.onResult(false);
        }
    }
}
