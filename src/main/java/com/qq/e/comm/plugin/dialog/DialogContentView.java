/*
 * Base layout for the two ActionSheetDialog bodies. Subclasses must create closeView and
 * confirmButton, which bindClickListener and setConfirmText rely on. They may also override the
 * no-op hooks the dialog calls on start, on dismiss and for unmatched clicks.
 */
package com.qq.e.comm.plugin.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

abstract class DialogContentView extends LinearLayout {
    private static final String logTag = "a";
    protected ImageView closeView;
    protected Button confirmButton;
    /**
     * The owning dialog; onConfigurationChanged calls its onClick directly.
     */
    protected final ActionSheetDialog clickListener;

    public DialogContentView(Context context, ActionSheetDialog actionSheetDialog) {
        super(context);
        this.clickListener = actionSheetDialog;
    }

    /**
     * Called by the dialog from setupContentView after this view is built, so both views must
     * already be assigned by then.
     */
    void bindClickListener(View.OnClickListener onClickListener) {
        this.closeView.setOnClickListener(onClickListener);
        this.confirmButton.setOnClickListener(onClickListener);
    }

    /**
     * Receives clicks on any view other than the close view and confirm button; the default
     * ignores them.
     */
    void handleOtherClick(View view) {
    }

    View getCloseView() {
        return this.closeView;
    }

    View getConfirmButton() {
        return this.confirmButton;
    }

    void setConfirmText(String str) {
        this.confirmButton.setText(str);
    }

    void onDialogStart() {
    }

    void onDialogDismiss() {
    }

    @Override // android.view.View
    protected void onConfigurationChanged(Configuration configuration) {
        // Routing through onClick sends onCancel to the listener and dismisses the dialog, so a
        // rotated sheet closes instead of keeping the orientation it captured at construction.
        super.onConfigurationChanged(configuration);
        Logger2.log(logTag, decrypt_string.decrypt(new int[]{47987, 28, 29, 48, 28, 29, 21, 26, 20, 6, 1, 18, 7, 26, 28, 29, 48, 27, 18, 29, 20, 22, 23}));
        // a configuration change is handled like a tap on the close view
        this.clickListener.onClick(this.closeView);
    }
}
