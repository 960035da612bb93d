/*
 * Shows an exit confirmation dialog when the inherited prepareResult does not succeed, and builds
 * a reward status text. A successful parent result is returned unchanged. Otherwise a new dialog
 * is filled, its buttons dismiss it and then call onComplete or onClose, and a success result
 * carrying the dialog is returned. buildContent picks one of three texts from rewardCount and
 * verified.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.ConfirmDialog;
import com.bytedance.sdk.openadsdk.res.RewardResources;
import com.common.decrypt_string;

public class RewardExitDialogAction extends TipRenderer {

    /**
     * Replaced each time the fallback dialog is built.
     */
    private ConfirmDialog dialog = null;

    public RewardExitDialogAction(Activity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public TipRenderer.Result2 prepareResult(RewardEndCardListener listener) {
        // The parent gets the first chance; if it succeeds, no dialog is created here.
        TipRenderer.Result2 r = super.prepareResult(listener);
        if (r.isSuccess()) {
            return r;
        }
        // 父类未处理时展示默认对话框
        final ConfirmDialog dialog = this.dialog = new ConfirmDialog(activity);
        // The title comes from a string resource looked up by name, and the subtitle is the
        // inherited tip title.
        dialog.setTitle(ResourceUtils.getString(activity, decrypt_string.decrypt(new int[]{31256, 108, 108, 71, 106, 125, 108, 121, 113, 118, 71, 127, 113, 126, 108})))
                .setSubtitle(getTipTitle())
                .setMessage(decrypt_string.decrypt(new int[]{55099, 109020, 109014, 89849, 106544}))
                .setConfirmText(decrypt_string.decrypt(new int[]{62809, 107011, 104024, 91481, 107683}));
        this.dialog.setBackground(RewardResources.getDialogBackground(activity));
        this.dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        this.dialog.show();
        // Success code 0 with the dialog that is now showing.
        return new TipRenderer.Result2(true, 0, decrypt_string.decrypt(new int[]{15398}), this.dialog);
    }

    @Override
    public String buildContent() {
        // True when rewardCount is zero or negative.
        final boolean result = rewardCount <= 0;
        String prefix = decrypt_string.decrypt(new int[]{42778, 128663, 118801});
        // There are three cases. A positive count that is verified gives prefix, count and one
        // suffix. Verified with a count of 0 or less gives a fixed text. Unverified gives prefix,
        // count and another suffix; for example, rewardCount 3 unverified yields prefix + "3" +
        // that suffix.
        if (!result && verified) {
            return prefix + rewardCount + decrypt_string.decrypt(new int[]{31305, 58, 99653, 74815, 68336, 76722, 78921, 78914, 74806, 77315, 76198, 123599, 76191, 74527, 76024});
        }
        if (verified) {
            return decrypt_string.decrypt(new int[]{4106, 85970, 105402, 90291, 82417, 85621, 83008, 100492, 82908, 84316, 82619, 83308, 126804});
        }
        return prefix + rewardCount + decrypt_string.decrypt(new int[]{44184, 235, 130935, 78878, 130894, 128462, 130601});
    }
}
