package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.DownloadTask2;

/**
 * The answer to a plugin update check.
 */
public interface CheckCallback {
    void onSuccess(DownloadTask2 task);

    void onFailure(String message, int code);
}
