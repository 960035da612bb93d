/*
 * Shows a replacement reward ad taken from the current ad's retry list, and runs a countdown label
 * while the retry window is open. showAlternative picks the first retry ad that RangeConfig counts
 * as non-zero, removes it from the list, and shows it with the stored PlaybackConfig. canShow
 * gates this on an enabled flag, a skip setting and a progress range. attachTo places the
 * countdown view, and updateCountdown then reposts itself each second until time or its tick
 * budget runs out.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.retry;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings2.RangeConfig;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;

public class RetryAdHandler implements FallbackHandler {
    private final FallbackHandler.Host adController;
    private PlaybackConfig config;
    /**
     * Starts enabled; only setEnabled turns the handler off.
     */
    private boolean enabled = true;
    private int remainingCount;
    private TextView countdownView;

    public RetryAdHandler(FallbackHandler.Host adController) {
        this.adController = adController;
    }

    @Override
    public boolean showAlternative(PlaybackConfig config) {
        if (!RangeConfig.isModeOn()){
            return false;
        }
        AdModel adInfo = adController.getAdModel();
        AdModel retryAds = null;
        int index = -1;
        try {
            // Retry ads are kept as a JSON array string on the current AdModel; a JSONException is
            // printed and leads to returning false.
            JSONArray jsonArray = new JSONArray(adInfo.getRetryAdsJson());
            AdModel candidate = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                candidate = AdParser.parse(jsonArray.getJSONObject(i));
                // The scan stops at the first entry whose count is non-zero; if none match, index
                // stays -1 and nothing is shown, even though candidate holds the last parsed
                // entry.
                if (RangeConfig.getCount(candidate) != 0) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                jsonArray.remove(index);
                // The chosen ad carries the rest of the list, so a later retry continues from
                // there; e.g. choosing the second of three entries leaves the first and third on
                // it.
                candidate.setRetryAdsJson(jsonArray.toString());
                retryAds = candidate;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (retryAds != null) {
            AdSlot adSlot = RewardCache.getInstance().getAdInfo(AdPolicy.getOptString(retryAds, decrypt_string.decrypt(new int[]{50162})));
            RewardVideoAd rewardVideoAd = new RewardVideoAd(AdSdkContext.getContext(), retryAds, adSlot);
            // Passes the config from setConfig, which may still be null if it was never set.
            rewardVideoAd.setPlaybackConfig(config);
            rewardVideoAd.show(adController.getActivity());
            return true;
        }
        return false;
    }

    @Override
    public void setConfig(PlaybackConfig config) {
        this.config = config;
    }

    @Override
    public int getConfigCount() {
        // Reads config directly; callers can check hasConfig first.
        return config.getCount();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean canShow() {
        if (!enabled) {
            return false;
        }
        if (AdSettings3.isSkipEnabled(adController.getAdModel())){
            return false;
        }
        AdModel adInfo = adController.getAdModel();
        // Shows only inside the RangeConfig range for the host's progress value, given the ad-type
        // flag.
        return RangeConfig.isInRange(AdSettings3.isAdTypeFlagSet(adInfo), adController.getProgressValue());
    }

    @Override
    public void attachTo(FrameLayout parent) {
        if (parent == null) return;
        if (countdownView == null) {
            countdownView = ViewUtils.createTagView(adController.getActivity());
        }
        // A view can have only one parent, so it is detached from any earlier parent before being
        // added here.
        if (countdownView.getParent() != null) {
            ((ViewGroup) countdownView.getParent()).removeView(countdownView);
        }
        // Each attach restarts the tick budget at RangeConfig.getLimit().
        this.remainingCount = RangeConfig.getLimit();
        parent.addView(countdownView);
        updateCountdown();
    }

    @Override
    public boolean hasConfig() {
        return config != null;
    }

    /**
     * Each call shows the host's remaining time and, while ticks remain, decrements the budget and
     * posts itself again after one second; with a limit of 3, the text is set four times and the
     * view is removed on the fourth call.
     */
    public void updateCountdown() {
        if (countdownView == null) {
            return;
        }
        // Remaining time at or below zero removes the view before any text is set.
        if (adController.getRemainingTime() <= 0) {
            removeCountdownView();
            return;
        }
        countdownView.setText(decrypt_string.decrypt(new int[]{42123, 121452, 121446, 119680}) + adController.getRemainingTime() +
                decrypt_string.decrypt(new int[]{46154, 118168, 124837, 77004, 124828, 126236, 124667}));
        if (remainingCount <= 0) {
            removeCountdownView();
            return;
        }
        --remainingCount;
        if (countdownView != null) {
            countdownView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            }, 1000);
        }
    }

    /**
     * Clearing countdownView makes any posted updateCountdown that still runs return early, and
     * makes the next attachTo create a new view; the field is cleared only when the view had a
     * parent.
     */
    public void removeCountdownView() {
        if (countdownView != null && countdownView.getParent() != null) {
            ((ViewGroup) countdownView.getParent()).removeView(countdownView);
            countdownView = null;
        }
    }

}
