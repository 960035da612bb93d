/*
 * Helper that holds one ProgressDialog, which is shown, hidden and released across calls, plus two
 * fixed-text AlertDialog builders. showProgressDialog climbs to the outermost parent activity and
 * reuses the stored dialog only if that activity owns it. hideProgressDialog closes the dialog but
 * keeps the instance, while isShowingHideProgressDialog closes it and drops the reference so the
 * next show builds a new one. Errors in these three methods are logged rather than thrown.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

public class  BaseFunction {

    public BaseFunction baseFunction;
    private ProgressDialog loadingActivity = null;

    // 显示 ProgressDialog
    public void showProgressDialog(Activity mActivity, String msg) {
        if (mActivity == null) return;
        try {
            // Climbing to the top-level parent makes the dialog belong to the outermost activity,
            // which is also what the ownership check below compares against.
            while (mActivity.getParent() != null) {
                mActivity = mActivity.getParent();
            }
            // Created for the activity it is shown on. Later calls for the same activity reuse it;
            // a call for another activity builds a new one.
            if (this.loadingActivity == null || this.loadingActivity.getOwnerActivity() != mActivity) {
                this.loadingActivity = new ProgressDialog(mActivity);
                this.loadingActivity.setOwnerActivity(mActivity);
            }

            // Settings and message are applied only when the dialog is not already visible.
            // Showing "A" and then "B" without hiding in between still displays "A".
            if (!this.loadingActivity.isShowing()) {
                this.loadingActivity.setIndeterminate(true);
                // The back key can cancel it. The cancel listener set below does nothing, so
                // cancelling simply closes the dialog.
                this.loadingActivity.setCancelable(true);
                this.loadingActivity.setMessage(msg);
                this.loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                this.loadingActivity.show();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{23142, 34, 15, 7, 10, 9, 1, 70, 3, 20, 20, 9, 20, 92})
                    + e.getMessage());
        }
    }

    // 取消 ProgressDialog
    public void hideProgressDialog(Activity mActivity) {
        try {
            if (this.loadingActivity == null) {
                return;
            }
            if (this.loadingActivity.isShowing()) {
                // cancel already closes the dialog and fires the empty cancel listener. The stored
                // instance is kept, so a later show for the same activity reuses it.
                this.loadingActivity.cancel();
                this.loadingActivity.dismiss();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{14939, 31, 50, 58, 55, 52, 60, 123, 62, 41, 41, 52, 41, 97})
                    + e.getMessage());
        }
    }

    // 若正显示ProgressDialog则关闭并释放
    public void isShowingHideProgressDialog() {
        try {
            if (this.loadingActivity == null) return;
            // The reference is cleared only when the dialog was showing. A dialog that is already
            // hidden stays stored.
            if (this.loadingActivity.isShowing()) {
                this.loadingActivity.dismiss();
                this.loadingActivity = null;
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{50605, 233, 196, 204, 193, 194, 202, 141, 200, 223, 223, 194,
                    223, 151}) + e.getMessage());
        }
    }

    /**
     * Builds and shows a new cancelable alert on each call. The positive and neutral buttons run
     * the caller's listeners, and dismissing with back runs neither.
     */
    public void showAlertDialog(Activity mActivity, OnClickListener confirm, OnClickListener noconfirm) {
        Builder dlg = new AlertDialog.Builder(mActivity);
        dlg.setTitle(decrypt_string.decrypt(new int[]{17187, 119587, 70361, 80717, 116871}));
        //设置内容
        dlg.setMessage(decrypt_string.decrypt(new int[]{60038, 107709, 113642, 71050, 104758, 114094, 91486, 102255,
                71050, 90887, 107659, 90887, 113419, 104751, 107654, 107932, 71065}));
        //设置对话框可取消
        dlg.setCancelable(true);
        //设置正面按钮
        dlg.setPositiveButton(decrypt_string.decrypt(new int[]{34257, 122028, 119286, 96989, 119900, 128632, 117713,
                117451}), confirm);
        //设置中立按钮
        dlg.setNeutralButton(decrypt_string.decrypt(new int[]{5716, 88153, 106453, 125272, 95301, 106453, 99924,
                83886}), noconfirm);
        dlg.show();
    }

    public void showAlertDialog(Activity mActivity, OnClickListener noconfirm) {
        Builder dlg = new AlertDialog.Builder(mActivity);
        dlg.setTitle(decrypt_string.decrypt(new int[]{64623, 93295, 109973, 99329, 96203}));
        //设置内容
        dlg.setMessage(decrypt_string.decrypt(new int[]{33453, 117910, 119745, 97697, 127261, 120197, 68981, 124740,
                97697, 68396, 117920, 68396, 119584, 127236, 117933, 118199, 97714}));
        //设置对话框可取消
        dlg.setCancelable(true);
        //设置正面按钮
        OnClickListener confirm = new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        // This positive button has an empty listener, so it only closes the alert. Only the
        // neutral button reaches caller code.
        dlg.setPositiveButton(decrypt_string.decrypt(new int[]{49377, 104860, 103622, 81901, 102764, 111432, 102113,
                102395}), confirm);
        //设置中立按钮
        dlg.setNeutralButton(decrypt_string.decrypt(new int[]{13835, 96262, 114570, 116999, 87066, 114570, 108043,
                92145}), noconfirm);
        dlg.show();

    }
}
