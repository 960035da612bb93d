package com.bytedance.sdk.openadsdk.core.component.reward.ci;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The reward layout whose end card slides in and out; the end card's web controller tells it from
 * the others by its type.
 */
public class LiveRewardLayout extends RewardBaseLayout {
    public LiveRewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        super(activity, adModel, landscape);
    }

    /** Slides the end card in: the ad's title, info and button over the video. */
    public void showEndCard() {
        setTitleVisibility(android.view.View.VISIBLE);
        setInfoVisibility(android.view.View.VISIBLE);
        setButtonVisibility(android.view.View.VISIBLE);
    }

    /** Slides the end card out. */
    public void hideEndCard() {
        setTitleVisibility(android.view.View.GONE);
        setInfoVisibility(android.view.View.GONE);
        setButtonVisibility(android.view.View.GONE);
    }
}
