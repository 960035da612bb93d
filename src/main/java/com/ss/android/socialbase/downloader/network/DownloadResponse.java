package com.ss.android.socialbase.downloader.network;

import org.json.JSONObject;

/**
 * Told of a download connection's headers, real length and errors.
 */
public interface DownloadResponse {
    void onRealLength(long realLength);
    void onHeaders(JSONObject header, boolean errorBody);
    void onError(Throwable e);
    String getDefaultKey();
    String getDefaultValue();
}
