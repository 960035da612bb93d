package com.ss.android.downloadlib.addownload.interceptor;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

/**
 * A link of HandlerChain: returns true when it takes the click over.
 */
public interface DownloadHandler {
    boolean handle(AdDownloadInfo info, int mode, ActionCallback actionCallback);
}
