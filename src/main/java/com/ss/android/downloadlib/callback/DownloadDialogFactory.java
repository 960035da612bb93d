/*
 * Supplies the download library's dialog builder. Title, message and button texts are collected
 * into a DownloadAlertDialogInfo.Builder, while the listeners are kept alongside it. show()
 * attaches a click listener that forwards callbacks to those listeners, logs, fixes the dialog
 * type and asks the global dialog config to display the result. The returned Dialog is wrapped as
 * a TaskController. Setters must be called before show(), which builds from the state gathered up
 * to that moment.
 */
package com.ss.android.downloadlib.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.BaseDialogFactory;
import com.ss.android.socialbase.appdownloader.depend.TaskController;

public class DownloadDialogFactory extends BaseDialogFactory {

    /**
     * Log tag passed to AdLogger when a dialog is shown.
     */
    private static String TAG = "x";

    @Override
    public AlertDialogBuilder createAlertDialogBuilder(Context context){
        // Each call returns a new builder with its own state; the given context resolves resource
        // ids into text.
        return new AlertDialogBuilder() {

            private DownloadAlertDialogInfo.Builder builder = new DownloadAlertDialogInfo.Builder(context);
            // Listeners stay outside the builder, so show() can forward clicks with the standard
            // button constants.
            private DialogInterface.OnClickListener positiveListener;
            private DialogInterface.OnClickListener negativeListener;
            private DialogInterface.OnCancelListener cancelListener;

            @Override
            public AlertDialogBuilder setTitle(int titleId) {
                // Resource ids are resolved to strings immediately, through the captured context.
                builder.setTitle(context.getResources().getString(titleId));
                return this;
            }

            @Override
            public AlertDialogBuilder setMessage(String message) {
                builder.setMessage(message);
                return this;
            }

            @Override
            public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
                builder.setPositiveBtnText(context.getResources().getString(textId));
                positiveListener = onClickListener;
                return this;
            }

            @Override
            public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
                builder.setNegativeBtnText(context.getResources().getString(textId));
                negativeListener = onClickListener;
                return this;
            }

            @Override
            public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
                // Only stored here; it is invoked from the click listener attached in show().
                cancelListener = onCancelListener;
                return this;
            }

            @Override
            public AlertDialogBuilder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
                builder.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
                return this;
            }

            @Override
            public TaskController show() {
                // Each callback forwards only when a matching listener was set; otherwise the
                // click is ignored.
                builder.setOnClickListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                    @Override
                    public void onPositiveBtnClick(DialogInterface dialog) {
                        if(positiveListener != null){
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }

                    @Override
                    public void onNegativeBtnClick(DialogInterface dialog) {
                        if(negativeListener != null){
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel is forwarded only when both the listener and the dialog are
                        // non-null.
                        if(cancelListener != null && dialog != null){
                            cancelListener.onCancel(dialog);
                        }
                    }
                });
                AdLogger.log(TAG, decrypt_string.decrypt(new int[]{59448,95,93,76,108,80,93,85,93,92,121,84,93,74,76,124,84,95,122,77,81,84,92,93,74}), null);
                // Every dialog from this factory is given type 3.
                builder.setType(3);
                // getDialogConfig() is dereferenced without a check; a null Dialog it returns is
                // tolerated by the wrapper.
                Dialog dialog = DownloadGlobals.getDialogConfig().showAlertDialog(builder.build());
                return new DialogWrapper(dialog);
            }
        };
    }

    /**
     * TaskController over a Dialog that may be null; with no dialog, show does nothing and
     * isShowing returns false.
     */
    private static class DialogWrapper implements TaskController {

        private Dialog dialog;

        /**
         * A non-null dialog is kept and shown at once, so callers receive a controller whose
         * dialog has already been asked to show.
         */
        public DialogWrapper(Dialog dialog){
            if(dialog != null){
                this.dialog = dialog;
                show();
            }
        }

        @Override
        public void show() {
            if(dialog != null){
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            if (dialog != null) {
                return dialog.isShowing();
            }
            return false;
        }
    }
}
