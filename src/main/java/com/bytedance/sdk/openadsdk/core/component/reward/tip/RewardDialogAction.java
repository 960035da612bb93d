/*
 * Builds and shows a confirmation dialog for the reward flow, picking its texts from the ad's
 * reward style and interaction mode. prepareResult creates the dialog and fills it through
 * updateView. It then wires both buttons to the listener, shows the dialog and returns a
 * successful result that carries it. updateView also stores tipText, which buildContent returns.
 * tipText is therefore null until prepareResult has run with an ad that passes the type check.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.widget.ConfirmDialog;
import com.bytedance.sdk.openadsdk.res.RewardResources;
import com.common.decrypt_string;

public class RewardDialogAction extends TipRenderer {

    /**
     * Holds the dialog from the latest prepareResult call; each call replaces it with a new
     * instance.
     */
    private ConfirmDialog dialog = null;
    /**
     * Written only inside updateView. It stays unchanged when the ad fails the type check or its
     * reward style is not 0, 1 or 3.
     */
    private String tipText;

    public RewardDialogAction(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public TipRenderer.Result2 prepareResult(RewardEndCardListener listener) {
        final ConfirmDialog dialog = this.dialog = new ConfirmDialog(activity);
        // Snapshot of showClose taken when prepareResult runs. updateView treats a shown close
        // button like interaction mode 1.
        final boolean finish = showClose;
        // Must run before show() so the texts are in place when the dialog appears. It also sets
        // tipText, so buildContent is only meaningful after prepareResult.
        updateView(dialog, finish);

        // Each button dismisses the dialog before telling the listener; with a null listener the
        // buttons only dismiss.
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
        // Reports success with code 0 and hands back the dialog that is now showing.
        return new TipRenderer.Result2(true, 0, decrypt_string.decrypt(new int[]{30881}), this.dialog);
    }

    @Override
    public String buildContent() {
        return tipText;
    }

    private void updateView(ConfirmDialog dialog, boolean finish) {
        // Returns early when the ad has no resolvable type, leaving the dialog texts unset and
        // tipText unchanged.
        if (!AdTypeResolver.hasType(adInfo)) {
            return;
        }
        // 激励样式
        final int rewardStyle = adInfo.getRewardStyle();
        // 互动类型
        int interactionType = AdSettings.getInteractionMode(adInfo);
        final String confirmText = decrypt_string.decrypt(new int[]{21002, 66896, 78091, 115210, 66544});
        // Style 0 uses one layout; only the tip text depends on the close and skip state.
        if (rewardStyle == 0) {
            final String defaultTip = decrypt_string.decrypt(new int[]{58771, 93766, 103994, 98405, 94444, 92717, 101780, 100318, 91502, 97557, 112197, 113861, 112418});
            // Mode 1 or a shown close button selects the default tip. Otherwise a skippable ad
            // also gets it and a non-skippable one gets the alternative text; for example, mode 0
            // with finish false and skippable false gives the alternative.
            if (interactionType == 1 || finish) {
                this.tipText = defaultTip;
            } else {
                this.tipText = skippable
                        ? defaultTip
                        : decrypt_string.decrypt(new int[]{15534, 112507, 85767, 92320, 89827, 113747, 107560, 94072, 91640, 93727});
            }
            // The title is a string resource looked up by name; the subtitle is the inherited tip
            // title.
            dialog.setTitle(ResourceUtils.getString(activity, decrypt_string.decrypt(new int[]{64684, 216, 216, 243, 222, 201, 216, 205, 197, 194, 243, 203, 197, 202, 216})))
                    .setSubtitle(getTipTitle())
                    .setMessage(decrypt_string.decrypt(new int[]{10146, 88389, 88399, 109687, 87051}))
                    .setConfirmText(confirmText);
            dialog.setBackground(RewardResources.getDialogBackground(activity));
        } else {
            // These texts are shared by styles 1 and 3.
            final String messageText = decrypt_string.decrypt(new int[]{27625, 70926, 70916, 123435, 72930});
            final String rewardFormat = decrypt_string.decrypt(new int[]{64139, 109318, 101760, 174, 248, 99161, 108900, 107804, 107485, 108602});
            final String descriptionText = decrypt_string.decrypt(new int[]{59286, 106488, 113676, 96150, 112236, 111489, 169});
            switch (rewardStyle) {
                case 1:
                    boolean isOneStyle = AdFeatureConfig.isFirstStyle(adInfo);
                    // In mode 0 without the first style the tip is a fixed text. Otherwise
                    // rewardCount is passed to String.format as the single argument of
                    // rewardFormat.
                    if (interactionType == 0 && !isOneStyle) {
                        this.tipText = decrypt_string.decrypt(new int[]{11345, 84859, 82608, 106978, 95495, 98016, 107984, 81939, 119645, 113489, 107984, 86710, 86716, 82206, 107929});
                    } else {
                        this.tipText = String.format(rewardFormat, rewardCount);
                    }
                    // The first style adds a description and uses the alternative layout from
                    // setupDialog. Other ads get the standard layout with a colored title.
                    if (isOneStyle) {
                        dialog.setDescription(descriptionText);
                        setupDialog(dialog, getTipTitle(), messageText, confirmText);
                    } else {
                        dialog.setTitle(ResourceUtils.getString(activity, decrypt_string.decrypt(new int[]{33292, 120, 120, 83, 126, 105, 123, 109, 126, 104, 83, 111, 99, 101, 98})))
                                .setTitleColor(Color.parseColor(decrypt_string.decrypt(new int[]{9650, 145, 244, 241, 131, 246, 135, 132})))
                                .setSubtitle(getTipTitle())
                                .setMessage(messageText)
                                .setConfirmText(confirmText);
                        dialog.setBackground(RewardResources.getDialogBackground(activity));
                    }
                    break;
                case 3:
                    // This fallback survives only when activity is null; otherwise the formatted
                    // progress replaces it.
                    this.tipText = descriptionText;
                    if (activity != null) {
                        Intent intent = activity.getIntent();
                        // Progress is an int extra on the launching intent. A missing intent or
                        // extra gives 0, so the tip becomes String.format(rewardFormat, 0).
                        int progress = intent == null ? 0 : intent.getIntExtra(decrypt_string.decrypt(new int[]{7591, 213, 194, 202, 198, 206, 201, 243, 206, 202, 194}), 0);
                        this.tipText = String.format(rewardFormat, progress);
                    }
                    setupDialog(dialog, getTipTitle(), messageText, confirmText);
                    dialog.setTitleColor(Color.parseColor(decrypt_string.decrypt(new int[]{9650, 145, 244, 241, 131, 246, 135, 132})));
                    break;
                // Any other style leaves both the dialog and tipText untouched.
                default:
                    break;
            }
        }
    }

    /**
     * Alternative layout shared by styles 1 and 3: a resource-based title, the given subtitle,
     * message and confirm text, and the alternative background.
     */
    private void setupDialog(ConfirmDialog dialog, String subtitle, String message, String confirmText) {
        dialog.setTitle(ResourceUtils.getString(activity, decrypt_string.decrypt(new int[]{53694, 202, 202, 225, 204, 219, 201, 223, 204, 218, 225, 220, 204, 209, 201, 205, 219, 225, 211, 203, 210, 202, 215, 225, 215, 221, 209, 208})))
                .setSubtitle(subtitle)
                .setMessage(message)
                .setConfirmText(confirmText);
        dialog.setBackground(RewardResources.getAltDialogBackground(activity));
    }
}
