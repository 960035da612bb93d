package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventListener;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * What the top bar's clicks do in one stage of the reward page (TopViewManager.switchLayout: 1
 * video, 2 countdown, 3 end card, 4 default): each click goes to the page's RewardEventListener
 * with the stage; the sound click also turns the bar's sound control.
 */
public abstract class TopLayoutListener {
    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    protected final RewardEventListener listener;
    protected final TopViewManager manager;
    protected boolean muted;
    private final int stage;

    protected TopLayoutListener(int stage, TTBaseVideoActivity activity, AdModel adModel, RewardEventListener listener,
                                TopViewManager manager, boolean muted) {
        this.stage = stage;
        this.activity = activity;
        this.adModel = adModel;
        this.listener = listener;
        this.manager = manager;
        this.muted = muted;
    }

    public void onBackClick(View view) {
        if (listener != null) {
            listener.onClose(stage);
        }
    }

    public void onSkipClick(View view) {
        if (listener != null) {
            listener.onSkip(stage);
        }
    }

    public void onSoundClick(View view) {
        muted = !muted;
        manager.setSoundMute(muted);
        if (listener != null) {
            listener.onMuteChanged(muted);
        }
    }

    public void onDislikeClick(View view) {
        if (listener != null) {
            listener.onDislike(stage);
        }
    }

    public void onPlayAgainClick(View view) {
        if (listener != null) {
            listener.onPlayAgain();
        }
    }
}
