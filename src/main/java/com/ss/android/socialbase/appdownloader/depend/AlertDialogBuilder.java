package com.ss.android.socialbase.appdownloader.depend;

import android.content.DialogInterface;

/**
 * Builds one alert dialog: title, message, two buttons and what a cancel does; show() shows it.
 */
public interface AlertDialogBuilder {
    AlertDialogBuilder setTitle(int titleId);

    AlertDialogBuilder setMessage(String message);

    AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener);

    AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener);

    AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

    AlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    TaskController show();
}
