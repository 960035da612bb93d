/*
 * Chooses which tip action to show from the ad's element list. For each element with a known type
 * id, it copies this renderer's flags, counts, extras and tip title into a new action and asks it
 * to prepare. The last action built is kept in current. setExtra and buildContent forward to it,
 * and buildContent adds the verified flag to that action's JSON content.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tries each configured element in list order and delegates to the first action whose prepareResult
 * succeeds.
 */
public class RewardDispatchAction extends TipRenderer {

    /**
     * Last action built by prepareResult, whether it succeeded or not. It is null before the first
     * call or when no element had a type id from 1 to 6.
     */
    TipRenderer current;

    public RewardDispatchAction(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public TipRenderer.Result2 prepareResult(RewardEndCardListener listener) {
        final ArrayList<AdElement> adList = AdSettings3.getAdList(adInfo);
        // A null list fails with code 0; an empty list skips the loop and ends in the same
        // failure.
        if (adList == null) {
            return new TipRenderer.Result2(false, 0, decrypt_string.decrypt(new int[]{55742}));
        }
        for (AdElement element : adList) {
            switch (element.getTypeId()) {
                case 1:
                    current = new RewardTimerAction(activity, adInfo, element);
                    break;
                case 2:
                    current = new CountTip(activity, adInfo, element);
                    break;
                case 3:
                    current = new RewardProgressAction(activity, adInfo, element);
                    break;
                case 4:
                    current = new RewardLandingAction(activity, adInfo, element);
                    break;
                case 5:
                    current = new PriceTip(activity, adInfo, element);
                    break;
                case 6:
                    current = new ProgressTip(activity, adInfo, element);
                    break;
                default:
                    break;
            }
            // Skips the element while no action exists yet, for example when the first element's
            // id is outside 1 to 6.
            if (current == null) {
                continue;
            }
            // 设置属性
            current.setSkippable(skippable);
            current.setRewardCount(rewardCount);
            current.setProgress(progress);
            current.setShowClose(showClose);
            current.setShowBack(showBack);
            current.setShowProgress(showProgress);
            current.setShowSkip(showSkip);
            current.setVerified(verified);

            current.addExtras(extras);
            // The delegate receives this renderer's tip title as its extra.
            current.setExtra(getTipTitle());

            TipRenderer.Result2 r = current.prepareResult(listener);
            // The first success wins; a failure moves on to the next element.
            if (r.isSuccess()) {
                return r;
            }
        }
        return new TipRenderer.Result2(false, 0, decrypt_string.decrypt(new int[]{55742}));
    }

    @Override
    public void setExtra(String extra) {
        super.setExtra(extra);
        if (current == null) {
            return;
        }
        current.setExtra(extra);
    }

    @Override
    public String buildContent() {
        // Null until prepareResult has created a delegate.
        if (current == null) {
            return null;
        }
        final String json = current.buildContent();
        try {
            // When the delegate's text parses as a JSON object, the verified flag is added under a
            // fixed key before re-serialising.
            JSONObject object = new JSONObject(json);
            object.put(decrypt_string.decrypt(new int[]{32781, 100, 126, 82, 99, 104, 104, 105, 82, 110, 97, 100, 110, 102}), verified);
            return object.toString();
        } catch (JSONException e) {
            // 非 JSON 时原样返回
        }
        return json;
    }
}
