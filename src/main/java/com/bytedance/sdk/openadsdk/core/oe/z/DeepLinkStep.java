package com.bytedance.sdk.openadsdk.core.oe.z;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.util.jq;
import com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

/**
 * DeepLink 点击处理器。
 * <p>
 * 处理 DeepLink URL 的跳转逻辑及失败时的上报。
 */
public class DeepLinkStep extends BaseDeepLinkStep {

    public DeepLinkStep(Context context, AdModel adModel, String tag) {
        super(context, adModel, tag);
    }

    /**
     * Always false for this handler.
     */
    @Override
    public boolean lb() {
        return false;
    }

    /**
     * Returns true only when the deeplink activity was started without throwing; every other path
     * ends with false, possibly after a report.
     */
    @Override
    public boolean open() {
        String deeplinkEventTag = decrypt_string.decrypt(new int[]{13828, 107, 116, 97, 106, 91, 113, 118, 104, 91, 101, 116, 116});
        AdModel model = this.adModel;

        // Without the object from mu() there is no link to try, and nothing is reported.
        if (model.getAdInfo() == null) {
            return false;
        }

        String deeplink = model.getAdInfo().getFormattedTitle();
        if (!TextUtils.isEmpty(deeplink)) {
            AdInfo.setPrefix((String) null);
            Uri deeplinkUri = Uri.parse(deeplink);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{30283, 42, 37, 47, 57, 36, 34, 47, 101, 34, 37, 63, 46, 37, 63, 101, 42, 40, 63, 34, 36, 37, 101, 29, 2, 14, 28}));
            intent.setData(deeplinkUri);

            if (direct) {
                AdEventLogger.onEvent(model, tag, decrypt_string.decrypt(new int[]{56296, 132, 152, 183, 135, 152, 141, 134, 183, 140, 152, 132}), getScheme(deeplink));
            }

            try {
                Context context = getContext();
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // This report is sent only when offerToBridge(...) returns false.
                if (!offerToBridge(tag, deeplinkEventTag, model)) {
                    AdEventLogger.logEvent(model, tag, deeplinkEventTag, null);
                }

                boolean isMiddlePage = TTMiddlePageActivity.usesMiddlePage(model);
                jq.noteJump(direct, isMiddlePage, model, tag);

                // The reports below are sent only if startActivity did not throw.
                context.startActivity(intent);
                EventManager.getInstance().onDeepLinkResult(model, tag, direct);

                if (direct) {
                    AdEventLogger.logEvent(model, tag, decrypt_string.decrypt(new int[]{18937, 149, 137, 166, 150, 137, 156, 151, 140, 139, 149}));
                    AdEventLogger.logEvent(model, tag, decrypt_string.decrypt(new int[]{59278, 226, 254, 209, 234, 235, 235, 254, 226, 231, 224, 229, 209, 253, 251, 237, 237, 235, 253, 253, 209, 252, 235, 239, 226, 250, 231, 227, 235}));
                } else {
                    AdEventLogger.logEvent(model, tag, decrypt_string.decrypt(new int[]{24320, 100, 101, 101, 112, 108, 105, 110, 107, 95, 115, 117, 99, 99, 101, 115, 115, 95, 114, 101, 97, 108, 116, 105, 109, 101}));
                }
                return true;
            } catch (Throwable e) {
                AdEventLogger.logEvent(model, tag, decrypt_string.decrypt(new int[]{21863, 8, 23, 2, 9, 56, 1, 6, 11, 11, 5, 6, 4, 12, 56, 3, 8, 16, 9, 11, 8, 6, 3}));

                if (direct) {
                    AdEventLogger.logEvent(model, tag, decrypt_string.decrypt(new int[]{57039, 163, 191, 144, 160, 191, 170, 161, 186, 189, 163, 144, 169, 174, 166, 163, 170, 171}));
                    logFailure(model, tag, decrypt_string.decrypt(new int[]{50370, 174, 178, 157, 166, 167, 167, 178, 174, 171, 172, 169, 157, 164, 163, 171, 174, 157, 176, 167, 163, 174, 182, 171, 175, 167}));
                } else {
                    logFailure(model, tag, decrypt_string.decrypt(new int[]{37483, 15, 14, 14, 27, 7, 2, 5, 0, 52, 13, 10, 2, 7, 52, 25, 14, 10, 7, 31, 2, 6, 14}));
                }
            }
        }

        // Reached when the link is empty or the launch threw. It fires only when clickState is
        // neither 4 nor 3, and either failureReported is still unset or reportFailureAgain is true.
        // Setting failureReported limits it to once unless reportFailureAgain is set.
        if (clickState.get() != 4
                && clickState.get() != 3
                && (!failureReported || reportFailureAgain.get())) {
            failureReported = true;
            if (!offerToBridge(tag, decrypt_string.decrypt(new int[]{41837, 2, 29, 8, 3, 50, 11, 12, 1, 1, 15, 12, 14, 6, 50, 24, 31, 1}), model)) {
                AdEventLogger.logEvent(model, tag, decrypt_string.decrypt(new int[]{41837, 2, 29, 8, 3, 50, 11, 12, 1, 1, 15, 12, 14, 6, 50, 24, 31, 1}), null);
            }
        }

        return false;
    }
}
