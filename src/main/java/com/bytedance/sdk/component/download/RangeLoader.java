package com.bytedance.sdk.component.download;

import com.bytedance.sdk.component.http.HttpClient;

/**
 * A download that resumes from the bytes already in its temp file (FileDownloader's ranged GET).
 */
public class RangeLoader extends FileDownloader {
    public RangeLoader(HttpClient client) {
        super(client);
    }
}
