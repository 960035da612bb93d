/*
 * Type 4 tip action that is valid only while showSkip is set. It shows through the inherited
 * showTip at a 0.85 ratio and describes itself as a JSON object with one fixed field.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardLandingAction extends TipRenderer {

    RewardLandingAction(Activity activity, AdModel adModel, AdElement adElement) {
        super(activity, adModel, adElement);
    }

    @Override
    protected float getShowRatio() {
        // Larger than the 0.75 used by the timer and progress actions.
        return 0.85f;
    }

    @Override
    public boolean isValid() {
        // Depends only on the skip flag, which the dispatcher copies in before prepareResult.
        return showSkip;
    }

    @Override
    public TipRenderer.Result2 prepareResult(RewardEndCardListener listener) {
        return showTip(listener);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String buildContent() {
        // The content is independent of any state; on a JSONException the failure is only logged
        // and the object is still returned.
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{43351, 54, 59, 50, 37, 35, 8, 35, 62, 35, 59, 50}),
                    decrypt_string.decrypt(new int[]{43375, 129709, 124769, 124925, 129991, 129664, 124810, 78313, 129721, 119008, 129862}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
