package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.NameValuePair;
import java.io.IOException;
import java.util.List;

/**
 * Opens a HEAD connection.
 */
public interface HeadConnectionFactory {
    HttpResponse createHeadConnection(String url, List<NameValuePair> headers) throws IOException;
}
