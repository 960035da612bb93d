package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

/**
 * Gives the content uri under which a downloaded file is shared.
 */
public interface IDownloadFileUriProvider {
    Uri getUriForFile(String authority, String path);
}
