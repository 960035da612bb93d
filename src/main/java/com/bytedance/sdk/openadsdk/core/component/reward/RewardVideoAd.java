package com.bytedance.sdk.openadsdk.core.component.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.retry.PlaybackConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * A reward video ad ready to show: its ad and slot, and the playback config it carries over from
 * the ad it replaces. Showing it opens the reward video page with the ad.
 */
public class RewardVideoAd {
    public static final String EXTRA_AD = "reward_ad";
    public static final String EXTRA_SLOT_ID = "reward_slot_id";
    public static final String EXTRA_PLAYBACK_CONFIG = "reward_playback_config";

    private final Context context;
    private final AdModel adModel;
    private final AdSlot adSlot;
    private PlaybackConfig playbackConfig;

    public RewardVideoAd(Context context, AdModel adModel, AdSlot adSlot) {
        this.context = context;
        this.adModel = adModel;
        this.adSlot = adSlot;
    }

    public void setPlaybackConfig(PlaybackConfig playbackConfig) {
        this.playbackConfig = playbackConfig;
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
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
