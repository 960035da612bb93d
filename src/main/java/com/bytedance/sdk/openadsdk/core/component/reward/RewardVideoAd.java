package com.bytedance.sdk.openadsdk.core.component.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.retry.PlaybackConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.model.api.response.AdResponse;

/**
 * A reward video ad ready to show: its ad and slot, and the playback config it carries over from
 * the ad it replaces. Showing it opens the reward video page with the ad.
 */
public class RewardVideoAd implements AdResponse {
    public static final String EXTRA_AD = "reward_ad";
    public static final String EXTRA_SLOT_ID = "reward_slot_id";
    public static final String EXTRA_PLAYBACK_CONFIG = "reward_playback_config";
    public static final String EXTRA_LISTENER_KEY = "reward_listener_key";

    private final Context context;
    private final AdModel adModel;
    private final AdSlot adSlot;
    private PlaybackConfig playbackConfig;
    /** How the reward loaders got it: from the cache (a preload, load type 101) or the network (102). */
    private boolean preload;
    private int loadType;
    /** When the ad stops being showable (ms). */
    private long expireTime;
    /** An ad whose material is not kept for a later show. */
    private boolean noCache;
    /** 1 once its material is ready. */
    private int loadStatus;
    /** Set on a retry ad that the reward dialog loaded in place of the one the user left. */
    private boolean isRetry;
    private int adId;
    private int retryCount;
    private String adParams;
    private String rewardTitle;
    private String rewardDesc;
    private boolean playable;
    private IRewardAdListener rewardAdListener;

    public RewardVideoAd(Context context, AdModel adModel, AdSlot adSlot) {
        this.context = context;
        this.adModel = adModel;
        this.adSlot = adSlot;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void markNoCache() {
        this.noCache = true;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setIsRetry(boolean isRetry) {
        this.isRetry = isRetry;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAdParams(String adParams) {
        this.adParams = adParams;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setPlaybackConfig(PlaybackConfig playbackConfig) {
        this.playbackConfig = playbackConfig;
    }

    /** The host's listener of the shown ad: show, reward, video end, skip and close. */
    public void setRewardAdListener(IRewardAdListener listener) {
        this.rewardAdListener = listener;
    }

    /** Opens the reward video page from the given activity, or as a new task from the context. */
    public void show(Activity activity) {
        Context from = activity != null ? activity : context;
        if (from == null || adModel == null) {
            return;
        }
        Intent intent = new Intent(from, TTBaseVideoActivity.class);
        intent.putExtra(EXTRA_AD, adModel.toJson().toString());
        if (adSlot != null) {
            intent.putExtra(EXTRA_SLOT_ID, adSlot.getSlotId());
        }
        if (playbackConfig != null) {
            intent.putExtra(EXTRA_PLAYBACK_CONFIG, playbackConfig.toJson().toString());
        }
        String key = String.valueOf(System.identityHashCode(this));
        TTBaseVideoActivity.putShown(key, adModel, rewardAdListener);
        intent.putExtra(EXTRA_LISTENER_KEY, key);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
