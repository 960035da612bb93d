package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The layout of an end-card reward page (RewardEndCardController), with the countdown a live ad
 * shows toward its reward.
 */
public class RewardEndCardLayout extends RewardBaseLayout {
    private TextView countdown;

    public RewardEndCardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        super(activity, adModel, landscape);
    }

    @Override
    public void attach(ViewGroup content) {
        super.attach(content);
        countdown = new TextView(activity);
        countdown.setTextColor(Color.WHITE);
        countdown.setBackgroundColor(0x99000000);
        countdown.setVisibility(View.GONE);
        root.addView(countdown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows or hides the countdown with its seconds (-1: none yet). */
    public void setCountdown(int visibility, int count) {
        if (countdown != null) {
            countdown.setText(count < 0 ? null : String.valueOf(count));
            countdown.setVisibility(visibility);
        }
    }
}
