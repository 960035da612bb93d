package com.ss.android.downloadlib.addownload.interceptor;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

/**
 * Holds a click back while a prompt for the same ad is on screen, so one dialog answers it.
 */
public class PromptHandler implements DownloadHandler {
    @Override
    public boolean handle(AdDownloadInfo info, int mode, ActionCallback actionCallback) {
        return info != null && info.isShowing();
    }
}
