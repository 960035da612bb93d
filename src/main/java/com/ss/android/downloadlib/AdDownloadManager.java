package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.AdCheckUtil;

/**
 * The ad download checks that DownloadSdk.getAdConfig hands out.
 */
public class AdDownloadManager implements AdCheckUtil {
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }
}
