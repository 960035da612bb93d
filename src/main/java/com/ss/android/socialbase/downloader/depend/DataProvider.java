package com.ss.android.socialbase.downloader.depend;

import android.content.Intent;

/**
 * The host's own way to launch an install intent; answers whether it launched it.
 */
public interface DataProvider {
    boolean handleInstallIntent(Intent intent);
}
