package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.setting.DownloadSettings;

/**
 * Base of the builders of an intent that opens or installs a downloaded file.
 */
public abstract class BaseIntentLauncher {
    protected final Context context;
    protected final DownloadSettings downloadSettings;
    protected final String filePath;

    public BaseIntentLauncher(Context context, DownloadSettings downloadSettings, String filePath) {
        this.context = context;
        this.downloadSettings = downloadSettings;
        this.filePath = filePath;
    }

    public abstract Intent buildIntent();
}
