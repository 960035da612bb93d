/*
 * Wraps an AlertDialog that asks the user to confirm and reports every outcome to a
 * ConfirmCallback. The dialog is built once in the constructor. The clicked flag is set by either
 * button or by a cancel, then passed to onDismiss, so the callback can tell those endings from a
 * plain dismiss(). show() posts its work through ThreadUtil; it first closes a copy already on
 * screen, and skips showing while the activity is finishing.
 */
package com.qq.e.comm.plugin.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.i.download.ConfirmCallback;

public class ConfirmDialog {

    private AlertDialog dialog;
    private Activity activity;
    private String message;
    private ConfirmCallback callback;
    /**
     * Stays false when the dialog closes by any route other than the two buttons or onCancel, such
     * as dismiss().
     */
    private boolean clicked = false;

    public ConfirmDialog(final Activity activity, String message, ConfirmCallback callback) {
        this.activity = activity;
        this.message = message;
        this.callback = callback;

        buildDialog();
    }

    /**
     * A theme of 0 on versions before Lollipop makes the builder use its default alert theme.
     */
    private void buildDialog() {
        int theme = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            theme = android.R.style.Theme_Material_Light_Dialog_Alert;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);

        // A null or empty message is replaced with a fixed fallback before being put into the
        // template.
        String message = TextUtils.isEmpty(this.message) ? decrypt_string.decrypt(new int[]{25940, 21, 4, 4}) : this.message;
        builder.setMessage(String.format(decrypt_string.decrypt(new int[]{10363, 96822, 96251, 67687, 94, 8, 67686, 91901, 106904, 85647, 94561}), message))
                .setCancelable(false) // 按下手机的返回键，不能退出对话框
                .setPositiveButton(decrypt_string.decrypt(new int[]{18208, 71021, 71840}),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                clicked = true;
                                ConfirmDialog.this.callback.onConfirm();
                            }
                        })
                .setNegativeButton(decrypt_string.decrypt(new int[]{31611, 75949, 71411}),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                clicked = true;
                                ConfirmDialog.this.callback.onCancel();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    // The dialog is not cancelable, so this runs only if something calls cancel()
                    // on it. It reports the same way as the negative button.
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        clicked = true;
                        ConfirmDialog.this.callback.onCancel();
                    }
                });
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onDismiss(clicked);
            }
        });
        // Always reports true when the dialog appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                callback.onShow(true);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses first so a dialog already on screen is closed and shown again, not stacked.
     * Exceptions from showing are ignored.
     */
    public void show() {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                    if (dialog != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception ignored) {
                }
            }
        });

    }
}
