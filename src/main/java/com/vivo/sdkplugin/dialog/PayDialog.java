/*
 * Runs a payment prompt chosen from the launch params. showDialog reads a status value and shows
 * PaymentDialog or BrowserDialog; if it matches neither, it finishes and reports failure 107.
 * Cancelling the shown dialog finishes the host. Each button or back press reports an event
 * through ReportHelper and a success or failure code through the AuthManager singleton.
 * PaymentDialog's confirm button sends a pay plugin command, then runs payV2 with the returned pay
 * info. BrowserDialog opens a fixed address in the browser, guarded by the clicked flag that
 * onDialogResume resets.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.sdkplugin.cmd.PayPlugin;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.ui.BaseWebActivity;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialog extends BaseWebActivity {
    public PayDialog(Activity activity, Map<String, String> extra) {
        super(activity, extra);
    }

    /**
     * A static helper so the nested dialogs can report an event type and result with a context.
     */
    public static void reportEvent(Context context, String type, String result) {
        ReportHelper.reportEvent(context, type, result);
    }

    /**
     * Set in showDialog only for a recognised status. It stays null otherwise, which skips both
     * the listener wiring and the reset on resume.
     */
    private BaseDialog dialog;

    @Override
    public boolean canShow() {
        LOG.d(decrypt_string.decrypt(new int[]{50105, 248, 204, 205, 209, 220, 215, 205, 208, 218, 151, 248, 204, 205, 209, 220, 215, 205, 208, 218, 253, 208, 216, 213, 214, 222, 248, 218, 205, 208, 207, 208, 205, 192}), decrypt_string.decrypt(new int[]{28694, 121, 120, 84, 119, 117, 125, 70, 100, 115, 101, 101, 115, 114}));
        // Unlike the notice activities, whether this shows depends on the superclass decision.
        return super.canShow();
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        String status = params.get(decrypt_string.decrypt(new int[]{20503, 99, 110, 103, 114}));
        String inflateString = decrypt_string.decrypt(new int[]{48467, 60, 61, 16, 33, 54, 50, 39, 54, 115, 39, 42, 35, 54, 115, 110, 115}) + status;
        LOG.d(decrypt_string.decrypt(new int[]{1414, 199, 243, 242, 238, 227, 232, 242, 239, 229, 168, 199, 243, 242, 238, 227, 232, 242, 239, 229, 194, 239, 231, 234, 233, 225, 199, 229, 242, 239, 240, 239, 242, 255}), inflateString);
        // String.valueOf turns a null status into the text "null", so equals can be called even
        // when the params entry is missing.
        String value = String.valueOf(status);
        if (value.equals(decrypt_string.decrypt(new int[]{7302, 180}))) {
            ReportHelper.reportEvent(activity, decrypt_string.decrypt(new int[]{172, 158, 149, 156}));
            dialog = new PaymentDialog(activity);
        } else if (value.equals(decrypt_string.decrypt(new int[]{6715, 10}))) {
            ReportHelper.reportEvent(activity, decrypt_string.decrypt(new int[]{15716, 86, 92, 92}));
            dialog = new BrowserDialog(activity);
        } else {
            // When neither value matches, the activity finishes and AuthManager gets code 107;
            // dialog stays null, so nothing is shown.
            finish();
            AuthManager.getInstance().notifyFailed(107);
        }

        if (dialog != null) {
            // Dialog.cancel fires this listener but dismiss does not, so every cancel path in the
            // nested dialogs also finishes the host activity.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDialogResume() {
        super.onDialogResume();
        LOG.d(decrypt_string.decrypt(new int[]{20850, 51, 7, 6, 26, 23, 28, 6, 27, 17, 92, 51, 7, 6, 26, 23, 28, 6, 27, 17, 54, 27, 19, 30, 29, 21, 51, 17, 6, 27, 4, 27, 6, 11}), decrypt_string.decrypt(new int[]{27695, 64, 65, 125, 74, 92, 91, 78, 93, 91}));
        if (dialog != null) {
            // Clearing clicked on resume lets BrowserDialog's button work again after the user
            // comes back from the browser.
            dialog.resetClicked();
        }
        // Reads a params entry on each resume. When it equals a fixed value, the activity finishes
        // and failure 102 is reported.
        String status = params.get(decrypt_string.decrypt(new int[]{16924, 104, 101, 108, 121}));
        if (TextUtils.equals(status, decrypt_string.decrypt(new int[]{24175, 94}))) {
            finish();
            AuthManager.getInstance().notifyFailed(102);
        }
    }

    @Override
    protected int getDialogType() {
        return 1;
    }

    public static class PaymentDialog extends BaseDialog {
        public PaymentDialog(android.content.Context context) {
            // Uses the base two-button layout, since initView is not overridden here.
            super(context);
            setupView();
        }

        @Override
        public void onBackPressed() {
            // super.onBackPressed cancels the dialog, which fires the listener from showDialog and
            // finishes the host; code 106 is then reported.
            super.onBackPressed();
            reportEvent(getContext(), decrypt_string.decrypt(new int[]{21860, 86, 93, 85}), decrypt_string.decrypt(new int[]{11923, 161}));
            AuthManager.getInstance().notifyFailed(106);
        }

        public void setupView() {
            setTitle(decrypt_string.decrypt(new int[]{55998, 87955, 103630, 111066, 103526, 87943, 111750, 112817}));
            setContentHtml(decrypt_string.decrypt(new int[]{33895, 126723, 125535, 124520, 117341, 117439, 67934, 125535, 124520, 97131, 70503, 69094, 67914, 117271, 118889, 124458, 66714, 124468, 121703}));
            setRightButton(decrypt_string.decrypt(new int[]{58028, 104551, 111071, 94081, 109788})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportEvent(getContext(), decrypt_string.decrypt(new int[]{6215, 117, 126, 118}), decrypt_string.decrypt(new int[]{51308, 92}));
                    // Uses dismiss rather than cancel, so the cancel listener does not finish the
                    // host while the pay plugin command is still running.
                    dismiss();
                    PayRequest paramList = new PayRequest();
                    // The request carries the params stored in AuthManager, and this context's
                    // package name goes along with the command.
                    paramList.setParams(AuthManager.getInstance().getParams());
                    UnionSdkManager.getInstance().sendPayPluginCommand(paramList, new PayPlugin() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // With no pay info, code 105 is reported and the dialog is cancelled,
                            // which finishes the host through the listener.
                            if (vivoPayInfo == null) {
                                AuthManager.getInstance().notifyFailed(105);
                                cancel();
                                return;
                            }
                            // Casts the host context, so this dialog must be built with an
                            // Activity, as showDialog does.
                            Activity activity = (Activity) getHostContext();
                            LOG.d(decrypt_string.decrypt(new int[]{8215, 86, 98, 99, 127, 114, 121, 99, 126, 116, 57, 86, 98, 99, 127, 114, 121, 99, 126, 116, 83, 126, 118, 123, 120, 112, 86, 116, 99, 126, 97, 126, 99, 110}), decrypt_string.decrypt(new int[]{19744, 0, 81, 85, 69, 82, 89, 112, 65, 89, 103, 65, 77, 69, 111, 82, 68, 69, 82, 105, 78, 70, 79, 0, 83, 85, 67, 67, 69, 83, 83, 0, 65, 78, 68, 0, 71, 79, 0, 67, 65, 83, 72, 73, 69, 82, 0, 84, 65, 66, 0, 1}));
                            SdkManager.getInstance().getClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int errCode, OrderResultInfo payResult) {
                                    // Error code 0 counts as success, and any other code is passed
                                    // unchanged to notifyFailed. The dialog is cancelled in both
                                    // cases, which finishes the host.
                                    if (errCode == 0) {
                                        AuthManager.getInstance().notifySuccess();
                                    } else {
                                        AuthManager.getInstance().notifyFailed(errCode);
                                    }
                                    cancel();
                                }
                            });

                        }
                    }, getContext().getPackageName());
                }
            });
            setLeftButton(decrypt_string.decrypt(new int[]{6098, 82948, 96858})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportEvent(getContext(), decrypt_string.decrypt(new int[]{4368, 34, 41, 33}), decrypt_string.decrypt(new int[]{58450, 99}));
                    // Cancelling finishes the host through the listener, then code 106 is
                    // reported, the same code as a back press.
                    cancel();
                    AuthManager.getInstance().notifyFailed(106);
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{53683, 242, 198, 199, 219, 214, 221, 199, 218, 208, 157, 242, 198, 199, 219, 214, 221, 199, 218, 208, 247, 218, 210, 223, 220, 212, 242, 208, 199, 218, 197, 218, 199, 202}), decrypt_string.decrypt(new int[]{17742, 9, 47, 35, 43, 12, 59, 55, 10, 39, 47, 34, 33, 41, 110, 61, 38, 33, 57, 110}));
        }
    }

    public static class BrowserDialog extends BaseDialog {
        public BrowserDialog(Context context) {
            super(context);
            setupView();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            reportEvent(getContext(), decrypt_string.decrypt(new int[]{52154, 136, 131, 139}), decrypt_string.decrypt(new int[]{986, 232}));
            // A back press cancels the dialog, finishing the host through the listener, and
            // reports code 101, the same as the left button.
            AuthManager.getInstance().notifyFailed(101);
        }

        public void setupView() {
            setTitle(decrypt_string.decrypt(new int[]{33811, 120770, 128931, 123299, 128603, 123711}));
            setContentHtml(decrypt_string.decrypt(new int[]{32543, 77831, 76809, 69927, 72976, 78279, 127526, 77184, 131042, 98323, 72911, 76888, 68151, 73000, 77900, 124307}));
            setRightButton(decrypt_string.decrypt(new int[]{51359, 110187, 109871})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag stops repeat taps from opening the browser more than once until
                    // onDialogResume clears it.
                    if (clicked) return;
                    clicked = true;
                    reportEvent(getContext(), decrypt_string.decrypt(new int[]{19210, 56, 50, 51}), decrypt_string.decrypt(new int[]{9436, 236}));
                    // The host context must be an Activity for this cast. The dialog stays open,
                    // so returning from the browser resumes the host and resets the flag.
                    Helpers.openByBrowser((Activity) getHostContext(), decrypt_string.decrypt(new int[]{50632, 160, 188, 188, 184, 187, 242, 231, 231, 188, 167, 184, 161, 171, 230, 190, 161, 190, 167, 230, 171, 167, 165, 230, 171, 166, 231, 162, 167, 161, 166, 188, 231, 156, 152, 251, 250, 173, 165, 251, 175, 170, 187, 161, 170, 161, 248, 231, 161, 166, 172, 173, 176, 230, 160, 188, 165, 164}));
                }
            });
            setLeftButton(decrypt_string.decrypt(new int[]{34318, 120280, 125830})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportEvent(getContext(), decrypt_string.decrypt(new int[]{44474, 136, 130, 131}), decrypt_string.decrypt(new int[]{37354, 219}));
                    // Reports failure 101 before cancelling, the reverse order of PaymentDialog's
                    // left button.
                    AuthManager.getInstance().notifyFailed(101);
                    cancel();
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{43108, 37, 17, 16, 12, 1, 10, 16, 13, 7, 74, 37, 17, 16, 12, 1, 10, 16, 13, 7, 32, 13, 5, 8, 11, 3, 37, 7, 16, 13, 18, 13, 16, 29}), decrypt_string.decrypt(new int[]{62300, 9, 44, 56, 61, 40, 57, 10, 57, 46, 47, 53, 51, 50, 24, 53, 61, 48, 51, 59, 124, 47, 52, 51, 43, 124}));
        }
    }
}
