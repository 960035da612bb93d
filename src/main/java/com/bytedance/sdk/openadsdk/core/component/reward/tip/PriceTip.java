/*
 * Shows a template-rendered tip built around the ad's price, which is read once at construction
 * from the ad's native info. Validity and content both hinge on that string, and rendering runs
 * through the shared showTip flow.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdPlayInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceTip extends TipRenderer {

    private String price;

    PriceTip(Activity activity, AdModel adInfo, AdElement templateInfo) {
        super(activity, adInfo, templateInfo);
        // Without native info the price stays null, which isValid rejects.
        AdPlayInfo adPlayInfo = adInfo.getNativeInfo();
        if (adPlayInfo != null) {
            price = adPlayInfo.getPrice();
        }
    }

    @Override
    public boolean isValid() {
        // Null, empty and one fixed value are rejected; any other string, even one that is not a
        // number, passes.
        if (price == null) {
            return false;
        }
        if (price.equals(decrypt_string.decrypt(new int[]{34892, 124}))) {
            return false;
        }
        if (TextUtils.isEmpty(price)) {
            return false;
        }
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
            json.put(decrypt_string.decrypt(new int[]{8233, 91, 76, 77, 118, 89, 72, 74, 66, 118, 72, 68, 70, 92, 71, 93}), price);
            boolean hasPrice;
            try {
                // Tells the template whether the price is a nonzero number: "9.9" gives true,
                // while "0.00" and a non-numeric string give false.
                hasPrice = !(Double.parseDouble(price) == 0);
            } catch (NumberFormatException e) {
                hasPrice = false;
            }
            json.put(decrypt_string.decrypt(new int[]{23241, 160, 186, 150, 173, 160, 186, 185, 165, 168, 176, 150, 188, 167, 160, 189}), hasPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected float getShowRatio() {
        return 0.6f;
    }

    @Override
    public int getType() {
        // Result code for a shown price tip.
        return 5;
    }
}
