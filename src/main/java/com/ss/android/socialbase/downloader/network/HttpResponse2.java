package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * An HTTP answer with its body.
 */
public interface HttpResponse2 {
    InputStream getInputStream() throws IOException;
    String getResponseHeaderField(String key);
    int getResponseCode() throws IOException;
    void cancel();
    void end();
    String getTag();
}
