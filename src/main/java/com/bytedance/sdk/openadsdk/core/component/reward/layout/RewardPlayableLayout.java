package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.interact.ComponentInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The layout of a playable reward page (RewardCountdownController): the playable's part over the
 * video, with the seconds left until the reward. An interactive ad's part counts its interactions
 * and, while it plays, takes the video's completion itself; once the countdown is over the top bar
 * offers close.
 */
public class RewardPlayableLayout extends RewardBaseLayout {
    private final ComponentInfo componentInfo;
    private final TopViewManager topBar;
    private final AtomicInteger interactionCount = new AtomicInteger();
    private TextView remaining;
    private boolean playing;
    private boolean active = true;

    public RewardPlayableLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape,
                                ComponentInfo componentInfo, TopViewManager topBar) {
        super(activity, adModel, landscape);
        this.componentInfo = componentInfo;
        this.topBar = topBar;
    }

    @Override
    public void attach(ViewGroup content) {
        super.attach(content);
        remaining = new TextView(activity);
        remaining.setTextColor(Color.WHITE);
        remaining.setBackgroundColor(0x99000000);
        remaining.setOnClickListener(v -> interactionCount.incrementAndGet());
        root.addView(remaining, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean isInteractive() {
        return AdTypeResolver.isInteractive(adModel);
    }

    /** The interactions with the playable so far. */
    public AtomicInteger getInteractionCount() {
        return interactionCount;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = active;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            playing = false;
        }
    }

    public void setRemainingSeconds(int seconds) {
        if (remaining != null) {
            remaining.setText(String.valueOf(seconds));
        }
    }

    /** The countdown is over: the top bar offers close. */
    public void onCountdownFinished() {
        if (topBar != null) {
            topBar.setShowBack(true);
        }
    }

    public void onVideoComplete(boolean hasRewarded) {
        playing = false;
    }

    /** Whether the playable takes the reward dialog's completion itself (while it plays). */
    public boolean handleCompletion() {
        return playing;
    }
}
