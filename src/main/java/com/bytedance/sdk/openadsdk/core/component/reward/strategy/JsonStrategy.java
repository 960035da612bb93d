/*
 * Renders a tip from one ad element. It is valid only when both title and description are
 * non-empty. prepareResult goes straight to the base showTip, and buildContent packs title,
 * description and extra into a JSON string.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStrategy extends TipRenderer {

    public JsonStrategy(Activity activity, AdModel adInfo, AdElement ae) {
        super(activity, adInfo, ae);
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(description);
    }

    @Override
    public TipRenderer.Result2 prepareResult(RewardEndCardListener listener) {
        return showTip(listener);
    }

    @Override
    public String buildContent() {
        // With org.json, put with a null value removes the key, so a null field is left out. If a
        // put fails, the stack trace is printed and whatever was built so far is still returned.
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{47315,161,182,164,178,161,183,140,189,178,190,182}), title);
            object.put(decrypt_string.decrypt(new int[]{4781,223,200,218,204,223,201,242,204,192,194,216,195,217}), description);
            object.put(decrypt_string.decrypt(new int[]{54561,68,89,85,83,64,126,72,79,71,78}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    @Override
    protected float getShowRatio() {
        return 0.75f;
    }

    @Override
    public int getType() {
        return 1;
    }
}
