package com.ss.android.download.api.config;

import android.content.Context;

/**
 * The host's toast settings for downloads, set through the download API.
 */
public interface ToastConfig {
    /** Opens the app at the URL; false when nothing opened. */
    boolean openApp(Context context, String url);
}
