/*
 * Type 1 tip action that shows through the inherited showTip at a 0.75 ratio. It describes itself
 * as a JSON object holding a fixed title, the current rewardCount and a third fixed field.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardTimerAction extends TipRenderer {

    /**
     * Unlike the progress action, it reads nothing from its element; its content depends only on
     * rewardCount.
     */
    RewardTimerAction(Activity activity, AdModel adModel, AdElement adElement) {
        super(activity, adModel, adElement);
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
    public int getType() {
        return 1;
    }

    @Override
    public String buildContent() {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{22979, 162, 175, 166, 177, 183, 156, 183, 170, 183, 175, 166}), decrypt_string.decrypt(new int[]{43055, 75250, 119188, 77993, 130041, 127353, 129694, 75767, 129606}));
            // rewardCount is stored as a number, using the value the dispatcher copied in before
            // prepareResult.
            object.put(decrypt_string.decrypt(new int[]{50258, 60, 39, 63, 48, 55, 32}), rewardCount);
            object.put(decrypt_string.decrypt(new int[]{16793, 247, 236, 244, 251, 252, 235, 198, 236, 247, 240, 237}), decrypt_string.decrypt(new int[]{52512, 111858}));
        } catch (JSONException e) {
            // This only logs; the object filled up to the failing put is still returned.
            e.printStackTrace();
        }
        return object.toString();
    }
}
