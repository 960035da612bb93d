/*
 * Type 3 tip action that offers a one-time reward amount read from its element's JSON. The
 * constructor loads the amount and the limit. isValid allows the tip while both are positive,
 * progress is below the limit and the element is unchecked. notifyClose reports the amount and
 * marks the element checked, so later isValid calls return false. It shows through the inherited
 * showTip at a 0.75 ratio.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.ConfirmDialog;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardProgressAction extends TipRenderer {

    /**
     * Both fields are read with optInt, so a missing or non-numeric key yields 0.
     */
    private int rewardAmount;
    private int rewardLimit;

    RewardProgressAction(Activity activity, AdModel adModel, AdElement adElement) {
        super(activity, adModel, adElement);
        // Without an element or JSON both values stay 0, so isValid returns false.
        if (this.templateInfo == null) {
            return;
        }
        final JSONObject json = this.templateInfo.getRawJson();
        if (json == null) {
            return;
        }
        rewardAmount = json.optInt(decrypt_string.decrypt(new int[]{22790, 116, 99, 98, 115, 101, 99, 89, 114, 111, 107, 99}));
        rewardLimit = json.optInt(decrypt_string.decrypt(new int[]{58568, 186, 173, 172, 189, 171, 173, 151, 172, 189, 186, 169, 188, 161, 167, 166}));
    }

    @Override
    public boolean isValid() {
        // An element that has already been checked is never offered again.
        if (templateInfo != null && templateInfo.isChecked()) {
            return false;
        }
        // Example: amount 10, limit 5 and progress 3 is valid; progress 5 is not.
        return rewardAmount > 0 && rewardLimit > 0 && progress < rewardLimit;
    }

    @Override
    protected float getShowRatio() {
        return 0.75f;
    }

    @Override
    public TipRenderer.Result2 prepareResult(RewardEndCardListener listener) {
        return showTip(listener);
    }

    @Override
    protected void styleDialog(ConfirmDialog dialog) {
    }

    @Override
    protected void notifyClose(RewardEndCardListener listener) {
        // The amount is reported first, then the element is marked checked, then completion fires,
        // so isValid is already false when the listener sees onComplete.
        if (listener != null) {
            listener.onRewardCount(rewardAmount);
        }
        templateInfo.setChecked(true);
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String buildContent() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{35828, 149, 152, 145, 134, 128, 171, 128, 157, 128, 152, 145}), decrypt_string.decrypt(new int[]{47617, 121452, 126877, 80310, 124310, 125089, 76318, 116856, 122178}));
            // The amount is joined with a fixed suffix; for example, 10 becomes "10" followed by
            // that suffix.
            json.put(decrypt_string.decrypt(new int[]{47737, 11, 28, 29, 12, 26, 28, 38, 13, 16, 20, 28}), rewardAmount + decrypt_string.decrypt(new int[]{25774, 221}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
