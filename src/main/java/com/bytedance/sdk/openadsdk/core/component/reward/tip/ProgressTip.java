/*
 * Shows a template-rendered tip about reward progress, taking its time, count and two texts from a
 * nested object in the template element's raw JSON. isValid needs a nonzero time and count.
 * buildContent then writes the time, a count wrapped in fixed text, the raw reward text and one
 * composed line for the template.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTip extends TipRenderer {

    private int rewardTime;
    private int rewardCount;
    private String rewardText;
    private String unlockText;

    ProgressTip(Activity activity, AdModel adInfo, AdElement templateInfo) {
        super(activity, adInfo, templateInfo);
        JSONObject jsonObject = templateInfo.getRawJson();
        // With no raw JSON, or no nested object, all four fields keep their defaults (0 and null),
        // so isValid fails.
        if (jsonObject == null) return;
        JSONObject rewardJson = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{44229, 166, 170, 176, 181, 170, 171}));
        if (rewardJson != null) {
            // optInt yields 0 and optString an empty string when a key is missing, and a zero time
            // or count blocks the tip.
            rewardTime = rewardJson.optInt(decrypt_string.decrypt(new int[]{25074, 147, 159, 157, 135, 156, 134}));
            rewardCount = rewardJson.optInt(decrypt_string.decrypt(new int[]{6961, 69, 89, 67, 84, 66, 89, 94, 93, 85}));
            rewardText = rewardJson.optString(decrypt_string.decrypt(new int[]{25105, 98, 101, 112, 99, 101, 78, 101, 120, 124, 116}));
            unlockText = rewardJson.optString(decrypt_string.decrypt(new int[]{27836, 217, 196, 204, 213, 206, 217, 227, 200, 213, 209, 217}));
        }
    }

    @Override
    public boolean isValid() {
        if (rewardTime == 0) return false;
        if (rewardCount == 0) return false;
        return true;
    }

    @Override
    public Result2 prepareResult(RewardEndCardListener listener) {
        return showTip(listener);
    }

    @Override
    public String buildContent() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{3161, 56, 52, 54, 44, 55, 45}), rewardTime);
            // The count is sent as text: a fixed prefix, the number and a fixed suffix.
            json.put(decrypt_string.decrypt(new int[]{58808, 204, 208, 202, 221, 203, 208, 215, 212, 220}), decrypt_string.decrypt(new int[]{54238, 113983}) + rewardCount + decrypt_string.decrypt(new int[]{37113, 115130, 115478, 124369}));
            String text;
            // Four cases pick the composed line: neither text gives a fixed sentence; one text
            // alone gives a shared prefix plus that text; both give another prefix, the reward
            // text, a separator and the unlock text.
            if (TextUtils.isEmpty(rewardText)) {
                if (TextUtils.isEmpty(unlockText)) {
                    text = decrypt_string.decrypt(new int[]{27519, 127993, 80041, 78892, 69274, 124424, 76, 79, 80249, 131040, 80634, 68726, 69175});
                } else {
                    text = decrypt_string.decrypt(new int[]{35001, 126896, 126449, 126886, 67914}) + unlockText;
                }
            } else {
                if (TextUtils.isEmpty(unlockText)) {
                    text = decrypt_string.decrypt(new int[]{35001, 126896, 126449, 126886, 67914}) + rewardText;
                } else {
                    text = decrypt_string.decrypt(new int[]{51218, 110363, 109914, 110349}) + rewardText + decrypt_string.decrypt(new int[]{56747, 89176}) + unlockText;
                }
            }
            // The raw reward text is sent as well, even when empty.
            json.put(decrypt_string.decrypt(new int[]{50120, 187, 188, 169, 186, 188, 151, 188, 161, 165, 173}), rewardText);
            json.put(decrypt_string.decrypt(new int[]{22634, 15, 18, 26, 3, 24, 15, 53, 30, 15, 18, 30}), text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected float getShowRatio() {
        // Same value as the base default.
        return 0.55f;
    }

    @Override
    public int getType() {
        return 6;
    }
}
