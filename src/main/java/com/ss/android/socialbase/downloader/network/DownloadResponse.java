package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * An open download connection: status, headers and the body stream; end() closes it.
 */
public interface DownloadResponse extends HttpResponse {
    InputStream getInputStream() throws IOException;

    void end();

    String getTag();
}
