package com.ss.android.socialbase.appdownloader.depend;

import android.net.Uri;

/**
 * The host's content uri for a downloaded file, used to hand the file to the installer.
 */
public interface DownloadConfig {
    Uri getUriForFile(int downloadId, String authority, String path);
}
