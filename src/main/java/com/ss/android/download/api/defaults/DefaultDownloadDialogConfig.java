package com.ss.android.download.api.defaults;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ss.android.download.api.config.DownloadDialogConfig;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;

/**
 * The dialog used when the host sets none: a plain alert with the info's texts, whose buttons
 * and cancel reach the info's listener.
 */
public class DefaultDownloadDialogConfig implements DownloadDialogConfig {
    @Override
    public Dialog showAlertDialog(final DownloadAlertDialogInfo info) {
        if (info == null || info.context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(info.context)
                .setTitle(info.title)
                .setMessage(info.message)
                .setIcon(info.icon)
                .setPositiveButton(info.positiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (info.listener != null) {
                            info.listener.onPositiveBtnClick(dialog);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (info.listener != null) {
                            info.listener.onCancel(dialog);
                        }
                    }
                });
        if (info.negativeBtnText != null) {
            builder.setNegativeButton(info.negativeBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (info.listener != null) {
                        info.listener.onNegativeBtnClick(dialog);
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(info.cancelable);
        dialog.setCancelable(info.cancelable);
        dialog.show();
        return dialog;
    }
}
