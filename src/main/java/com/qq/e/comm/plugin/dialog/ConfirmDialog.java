package com.qq.e.comm.plugin.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.ThreadUtil;

/**
 * Asks the user to confirm over the activity in front, with the given texts. Without a live
 * activity nothing is shown and the callback hears nothing.
 */
public class ConfirmDialog {

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    /** Confirm and cancel are labelled with the widget dialog's texts. */
    public static void show(String message, final ConfirmCallback callback) {
        final Activity activity = AppForegroundTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new com.qq.e.comm.plugin.widget.ConfirmDialog(activity, message,
                new com.qq.e.comm.plugin.i.download.ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        callback.onConfirm();
                        return true;
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }

                    @Override
                    public void onShow(boolean shown) {
                    }

                    @Override
                    public void onDismiss(boolean responded) {
                    }
                }).show();
    }

    public static void show(final String message, final String confirmText, final String cancelText,
                            final ConfirmCallback callback) {
        final Activity activity = AppForegroundTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onConfirm();
                            }
                        })
                        .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onCancel();
                            }
                        })
                        .show();
            }
        });
    }
}
