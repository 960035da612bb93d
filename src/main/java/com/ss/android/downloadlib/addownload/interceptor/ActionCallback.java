package com.ss.android.downloadlib.addownload.interceptor;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

/**
 * What a click does once no interceptor holds it back.
 */
public interface ActionCallback {
    void proceed(AdDownloadInfo info);
}
