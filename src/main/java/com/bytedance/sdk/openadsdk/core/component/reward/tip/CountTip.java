/*
 * Shows a template-rendered tip built from a count and a title that are set beforehand through
 * setCount and setTitle. prepareResult hands straight to the shared showTip flow, which first
 * calls isValid, then renders the JSON from buildContent and sizes it with this class's ratio.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CountTip extends TipRenderer {

    CountTip(Activity activity, AdModel adInfo, AdElement templateInfo) {
        super(activity, adInfo, templateInfo);
    }

    @Override
    public boolean isValid() {
        // The ad must pass the local cache check before the count is looked at.
        if (!AdSettings3.isLocalCache(adInfo)) return false;
        boolean result = false;
        try {
            // A count that parses to zero, or that is null or not a number, makes the tip invalid:
            // "0" and "abc" both give false, while "3" goes on to the title check.
            if (Integer.parseInt(count) == 0) return false;
        } catch (Exception e) {
            return result;
        }
        if (TextUtils.isEmpty(count) || TextUtils.isEmpty(title)) return result;
        result = true;
        return result;
    }

    @Override
    public Result2 prepareResult(RewardEndCardListener listener) {
        return showTip(listener);
    }

    @Override
    public String buildContent() {
        JSONObject json = new JSONObject();
        try {
            // Content fields for the template: a composed text, the count, the title and extra.
            json.put(decrypt_string.decrypt(new int[]{57974, 23, 26, 19, 4, 2, 41, 2, 31, 2, 26, 19}), decrypt_string.decrypt(new int[]{4290, 93733, 93743, 104704, 92105, 226}) + extra + decrypt_string.decrypt(new int[]{62667, 184, 235, 108324, 96124, 109404, 109981, 108154}));
            json.put(decrypt_string.decrypt(new int[]{23563, 101, 126, 102, 105, 110, 121}), count);
            json.put(decrypt_string.decrypt(new int[]{37253, 235, 240, 232, 231, 224, 247, 218, 240, 235, 236, 241}), title);
            json.put(decrypt_string.decrypt(new int[]{62691, 145, 134, 142, 130, 138, 141, 188, 151, 138, 142, 134}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected float getShowRatio() {
        // Scale used by applyLayout when the ad's layout type is 2.
        return 0.75f;
    }

    @Override
    public int getType() {
        // Becomes the code of a successful Result2 from showTip.
        return 2;
    }
}
