/*
 * Runs the base renderer first and returns its result when it succeeds. Otherwise it shows a
 * ConfirmDialog. The dialog's title comes from a string resource, its message from buildContent
 * and its description from AdRenderInfo.buildTitle. Confirm and cancel each dismiss the dialog
 * before notifying the listener. The fallback returns a successful result with code 0 that carries
 * the dialog.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.settings2.AdRenderInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.ConfirmDialog;
import com.bytedance.sdk.openadsdk.res.RewardResources;
import com.common.decrypt_string;

public class DialogStrategy extends TipRenderer{

    /**
     * Replaced on every fallback, so it refers only to the latest dialog.
     */
    private ConfirmDialog dialog = null;
    public DialogStrategy(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public TipRenderer.Result2 prepareResult(RewardEndCardListener listener) {
        TipRenderer.Result2 result = super.prepareResult(listener);

        if(result.isSuccess())
            return result;

        // Fall back to a confirm dialog when the base strategy did not succeed
        Activity activity = this.activity;

        dialog = new ConfirmDialog(activity);
        // The callbacks use this local copy rather than the field, which a later prepareResult can
        // reassign. Each callback therefore dismisses the dialog it was attached to.
        ConfirmDialog shownDialog = dialog;
        dialog.setTitle(ResourceUtils.getString(activity,decrypt_string.decrypt(new int[]{20560,36,36,15,34,53,36,49,57,62,15,55,57,54,36})))
            .setMessage(buildContent())
            .setDescription(AdRenderInfo.buildTitle(adInfo, title, description))
            .setConfirmText(decrypt_string.decrypt(new int[]{26774,81868,68503,129174,80236}));

        dialog.setIcon(RewardResources.getIcon(activity));

        // A null listener is allowed; the dialog then just closes.
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                shownDialog.dismiss();

                if(listener != null)
                    listener.onConfirm();
            }

            @Override
            public void onCancel() {
                shownDialog.dismiss();
                if(listener != null )
                    listener.onCancel();
            }
        });

        dialog.show();
        // The dialog is returned inside the result so the caller can reach the instance that is
        // showing.
        return new TipRenderer.Result2(true,0,decrypt_string.decrypt(new int[]{45424}),dialog);
    }



    /**
     * A fixed message that does not depend on the ad data.
     */
    @Override
    public String buildContent() {
        return decrypt_string.decrypt(new int[]{27954,68959,80046,69018,78016,70653,126597,78501,78948,81795,102974,68381,80148,124083,70613,70623,124144,72249,124148,128419,102974,81087,78501,123063,81166,78948,81795});
    }
}
