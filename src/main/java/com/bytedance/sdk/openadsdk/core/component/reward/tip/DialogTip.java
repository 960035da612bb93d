/*
 * Shows a native confirmation dialog instead of a rendered template, so it needs no template
 * element and skips the validity check and the wait in showTip. prepareResult builds the dialog,
 * shows it at once and reports success with it. Its message comes from resolveDescription, so a
 * set description replaces the text from buildContent.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.ConfirmDialog;
import com.bytedance.sdk.openadsdk.res.RewardResources;
import com.common.decrypt_string;

public class DialogTip extends TipRenderer {

    /**
     * Holds the dialog from the most recent prepareResult call; each call makes a new one.
     */
    private ConfirmDialog dialog = null;

    public DialogTip(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public Result2 prepareResult(final RewardEndCardListener listener) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        dialog = confirmDialog;
        confirmDialog.setTitle(ResourceUtils.getString(activity, decrypt_string.decrypt(new int[]{41683, 167, 167, 140, 161, 182, 167, 178, 186, 189, 140, 180, 186, 181, 167})))
                .setMessage(resolveDescription())
                .setPositiveButton(decrypt_string.decrypt(new int[]{34468, 129091, 129097, 69478, 127407}))
                .setNegativeButton(decrypt_string.decrypt(new int[]{30582, 73772, 70775, 124790, 75404}));
        confirmDialog.setIcon(RewardResources.getDialogIcon(activity));
        // Both button callbacks dismiss the dialog before forwarding, so the caller never has to
        // close it; with a null listener they only close it.
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The click listener likewise dismisses before forwarding onClick.
        dialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        dialog.show();
        // The code here is 0, not a type value as in showTip.
        return new Result2(true, 0, decrypt_string.decrypt(new int[]{32888}), dialog);
    }

    @Override
    public String buildContent() {
        // Plain text, not JSON, with extra placed between two fixed parts; it serves only as the
        // dialog message.
        return decrypt_string.decrypt(new int[]{36233, 127854, 127844, 66635, 129666}) + extra + decrypt_string.decrypt(new int[]{34684, 130734, 119955, 66763, 121067, 122410, 120269, 118, 130834, 122086, 69373, 71548,
                120454, 119659, 96355});
    }
}
