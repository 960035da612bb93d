package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.NameValuePair;
import java.io.IOException;
import java.util.List;

/**
 * Opens a download connection.
 */
public interface IDownloadHttpService {
    DownloadResponse downloadWithConnection(int taskId, String url, List<NameValuePair> headers) throws IOException;
}
