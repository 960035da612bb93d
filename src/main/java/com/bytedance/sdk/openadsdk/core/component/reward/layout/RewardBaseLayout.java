package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The reward video page's layout: the video's place, and below it the ad's title, its
 * description (the info) and its action button, which the controllers show or hide.
 */
public class RewardBaseLayout extends RewardLayout {
    protected FrameLayout videoContainer;
    protected TextView title;
    protected TextView info;
    protected TextView button;

    public RewardBaseLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        super(activity, adModel, landscape);
    }

    @Override
    public void attach(ViewGroup content) {
        super.attach(content);
        videoContainer = new FrameLayout(activity);
        root.addView(videoContainer, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        title.setText(adModel == null ? null : adModel.getAppTitle());
        info = new TextView(activity);
        info.setText(adModel == null ? null : adModel.getAdDescription());
        button = new TextView(activity);
        panel.addView(title);
        panel.addView(info);
        panel.addView(button);
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Where the page's video plays. */
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    /** The ad's title, info and button take the controller's taps (its click chain). */
    public void setClickListener(View.OnClickListener listener) {
        title.setOnClickListener(listener);
        info.setOnClickListener(listener);
        button.setOnClickListener(listener);
    }

    public void setTitleVisibility(int visibility) {
        setVisibility(title, visibility);
    }

    public void setInfoVisibility(int visibility) {
        setVisibility(info, visibility);
    }

    public void setButtonVisibility(int visibility) {
        setVisibility(button, visibility);
    }
}
