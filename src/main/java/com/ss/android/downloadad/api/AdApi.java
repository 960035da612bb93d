package com.ss.android.downloadad.api;

/**
 * The ad side of the download SDK, as DownloadSdk.getAdApi hands it out.
 */
public interface AdApi {
}
