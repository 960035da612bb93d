package com.ss.android.download.api.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;

/**
 * Shows the user a short message about a download.
 */
public interface MessagePresenter {
    void showMessage(int type, Context context, DownloadModel downloadModel, String message, Drawable icon, int duration);
}
