package com.ss.android.socialbase.downloader.network;

import java.util.Map;

/**
 * Gets the headers fetched ahead of a download, or null when there are none.
 */
public interface HeaderCallback {
    void onHeadersFetched(Map<String, String> headers);
}
