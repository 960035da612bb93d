/*
 * Hosts a browser prompt inside the base web page. initDialog reads a controller value from the
 * page parameters and shows a non-cancelable ActionDialog only for two recognized values; for any
 * other value it finishes the page. A usage report is sent on every initDialog call, and another
 * when the dialog's right button is first pressed, which opens a fixed address in the external
 * browser. The dialog field is shared between initDialog, which creates it, and refreshDialog,
 * which re-shows it, and both check it for null because an unrecognized controller leaves it
 * unset.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.ui.BaseWebActivity;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用打开浏览器提示弹窗页面
 */
public class BrowserPromptDialog extends BaseWebActivity {
    /**
     * Null until initDialog matches one of the two accepted controller values; refreshDialog and
     * the show step both skip their work while it is null.
     */
    private BaseDialog dialog;

    /**
     * Only forwards to the base class; the params map it receives is the one initDialog later
     * reads the controller from.
     */
    public BrowserPromptDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        // The controller entry may be absent, in which case get yields null and the else branch
        // below is taken.
        String controller = this.params.get(decrypt_string.decrypt(new int[]{46008, 204, 193, 200, 221}));
        LOG.d(decrypt_string.decrypt(new int[]{21502, 171, 142, 153, 140, 159, 154, 155, 168, 155, 140, 141, 151, 145, 144, 191, 157, 138, 151, 136, 151, 138, 135}), decrypt_string.decrypt(new int[]{45877, 90, 91, 118, 71, 80, 84, 65, 80, 21, 65, 76, 69, 80, 21, 8, 21}) + controller);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(decrypt_string.decrypt(new int[]{60490, 33, 47, 51}), decrypt_string.decrypt(new int[]{27510, 68, 78, 78}));
        // String.valueOf turns a null controller into the text "null", so the equals calls cannot
        // throw and a missing value simply matches neither case.
        String controllerValue = String.valueOf(controller);
        if (controllerValue.equals(decrypt_string.decrypt(new int[]{7102, 140}))) {
            this.dialog = new ActionDialog(this.activity, controller);
            // Non-cancelable, so back presses and outside touches do not dismiss the prompt.
            this.dialog.setCancelable(false);
            // Both accepted branches build the same dialog and differ only in which controller
            // value is recorded in the report.
            hashMap.put(decrypt_string.decrypt(new int[]{60098, 178, 173, 178, 157, 182, 187, 178, 167}), decrypt_string.decrypt(new int[]{7102, 140}));
        } else if (controllerValue.equals(decrypt_string.decrypt(new int[]{36349, 204}))) {
            this.dialog = new ActionDialog(this.activity, controller);
            this.dialog.setCancelable(false);
            hashMap.put(decrypt_string.decrypt(new int[]{60098, 178, 173, 178, 157, 182, 187, 178, 167}), decrypt_string.decrypt(new int[]{36349, 204}));
        } else {
            // No recognized controller: the page is finished and dialog stays null, yet the report
            // below is still sent with only its first entry.
            finishPage();
        }
        ReportHelper.reportWithPackage(hashMap, this.activity);
        if (this.dialog != null) {
            // Cancelling the dialog also finishes the hosting page.
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    BrowserPromptDialog.this.finishPage();
                }
            });
            this.dialog.show();
        }
    }

    /**
     * Re-shows an existing dialog when the page is refreshed; resetClicked runs before show, since
     * the right button's handler does nothing while its clicked flag is set.
     */
    @Override
    protected void refreshDialog() {
        super.refreshDialog();
        LOG.d(decrypt_string.decrypt(new int[]{62589, 40, 13, 26, 15, 28, 25, 24, 43, 24, 15, 14, 20, 18, 19, 60, 30, 9, 20, 11, 20, 9, 4}), decrypt_string.decrypt(new int[]{26539, 196, 197, 249, 206, 216, 223, 202, 217, 223}));
        if (this.dialog != null) {
            this.dialog.resetClicked();
            this.dialog.show();
        }
    }

    @Override
    public boolean isCancelable() {
        // Fixed answer, independent of the dialog's own non-cancelable setting.
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return 1;
    }

    /**
     * Prompt dialog with a title, an HTML body and one right button; the controller passed in is
     * kept so the button's report can tell which variant was shown.
     */
    public static class ActionDialog extends BaseDialog {
        private String controller;

        public ActionDialog(Context context, String controller) {
            super(context);
            this.controller = controller;
            // initViews runs inside the constructor after super(context), so the title, body and
            // button are set before any caller can call show.
            initViews();
        }

        @Override
        public void initView() {
            // transparent window background behind the content view
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The prompt-style view is both installed as the content view and kept in the
            // inherited dialogView field.
            DialogView dialogView = new DialogView(context, DialogView.Style.PROMPT);
            setContentView(dialogView);
            this.dialogView = dialogView;
        }

        public void initViews() {
            setTitle(decrypt_string.decrypt(new int[]{1734, 176, 175, 176, 169, 89423, 87982, 90571, 87143, 91412, 84016, 87425, 96353, 91414, 104276}));
            setContentHtml(decrypt_string.decrypt(new int[]{43179, 130635, 118235, 117701, 127778, 129475, 124790, 117263, 87975, 81835, 130028, 120332, 117625, 124509, 76120, 118699, 118043, 121571, 118663, 117478, 129860, 120396, 120390, 124884, 122243, 161}));
            setRightButton(decrypt_string.decrypt(new int[]{19060, 78015, 71943, 76928, 77764})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One-shot guard: the first tap sets clicked, so further taps neither reopen
                    // the browser nor send duplicate reports until the flag is cleared again.
                    if (!clicked) {
                        clicked = true;
                        // Opens a fixed address through the host context rather than inside this
                        // dialog.
                        Helpers.openByBrowser(getHostContext(), decrypt_string.decrypt(new int[]{59931, 115, 111, 111, 107, 104, 33, 52, 52, 97, 115, 122, 117, 53, 109, 114, 109, 116, 53, 120, 116, 118, 53, 120, 117, 52, 124, 122, 118, 126, 122, 120, 111, 114, 109, 114, 111, 98, 52, 108, 112, 41, 46, 43, 45, 43, 45, 43, 40, 47, 41, 42, 127, 45, 40, 36, 61, 120, 110, 104, 111, 116, 118, 54, 109, 126, 105, 104, 114, 116, 117, 38, 119, 114, 119, 114, 111, 115}));
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(decrypt_string.decrypt(new int[]{2812, 151, 153, 133}), decrypt_string.decrypt(new int[]{48715, 121, 115, 114}));
                        // TextUtils.equals accepts a null controller; any controller other than
                        // the compared value is reported as the second fixed value.
                        if (TextUtils.equals(controller, decrypt_string.decrypt(new int[]{12800, 49}))) {
                            hashMap.put(decrypt_string.decrypt(new int[]{44997, 181, 170, 181, 154, 177, 188, 181, 160}), decrypt_string.decrypt(new int[]{12800, 49}));
                        } else {
                            hashMap.put(decrypt_string.decrypt(new int[]{44997, 181, 170, 181, 154, 177, 188, 181, 160}), decrypt_string.decrypt(new int[]{2211, 145}));
                        }
                        // A further fixed entry is added whatever the controller.
                        hashMap.put(decrypt_string.decrypt(new int[]{65150, 28, 11, 10, 10, 17, 16, 33, 16, 31, 19, 27}), decrypt_string.decrypt(new int[]{12800, 49}));
                        ReportHelper.reportWithPackage(hashMap, ActionDialog.this.context);
                    }
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{16338, 135, 162, 181, 160, 179, 182, 183, 132, 183, 160, 161, 187, 189, 188, 147, 177, 166, 187, 164, 187, 166, 171}), decrypt_string.decrypt(new int[]{53853, 8, 45, 57, 60, 41, 56, 11, 56, 47, 46, 52, 50, 51, 25, 52, 60, 49, 50, 58, 125, 46, 53, 50, 42, 125}));
        }
    }
}
