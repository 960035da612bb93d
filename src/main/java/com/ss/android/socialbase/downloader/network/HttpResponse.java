package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/**
 * An HTTP answer's status and headers.
 */
public interface HttpResponse {
    String getResponseHeaderField(String key);
    int getResponseCode() throws IOException;
    void cancel();
}
