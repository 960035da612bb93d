package com.ss.android.download.api.config;

import android.app.Dialog;

import com.ss.android.download.api.model.DownloadAlertDialogInfo;

/**
 * The host's way of showing a download dialog; returns the dialog shown, or null.
 */
public interface DownloadDialogConfig {
    Dialog showAlertDialog(DownloadAlertDialogInfo info);
}
