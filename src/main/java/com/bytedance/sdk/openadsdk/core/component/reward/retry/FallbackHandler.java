package com.bytedance.sdk.openadsdk.core.component.reward.retry;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * Offers another ad when the reward video page's ad cannot earn its reward: whether one may be
 * offered now, showing it, and the tag it puts on the page while it can be offered.
 */
public interface FallbackHandler {
    boolean showAlternative(PlaybackConfig config);

    void setConfig(PlaybackConfig config);

    int getConfigCount();

    void setEnabled(boolean enabled);

    boolean canShow();

    void attachTo(FrameLayout parent);

    boolean hasConfig();

    /** The reward video page the handler works for. */
    interface Host {
        AdModel getAdModel();

        Activity getActivity();

        /** How far the page's video has played, in the unit the retry ranges count. */
        int getProgressValue();

        /** Seconds left before the reward is earned. */
        int getRemainingTime();
    }
}
