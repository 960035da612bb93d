package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;

/**
 * One ad of the draw reward page's pager (DrawRewardController): the placement's own ad first,
 * then the ads it carries. Its page shows the ad's title and description; its video plays on the
 * page's engine, from the video config it readies (preload) the first time it is asked.
 */
public class DrawAdItem extends DrawItem {
    private final boolean landscape;
    private VideoCacheConfig videoConfig;
    private long countedPlayTime;

    public DrawAdItem(TTBaseVideoActivity activity, AdModel ad, VideoEngine engine, boolean landscape, boolean primary) {
        super(activity, ad);
        this.engine = engine;
        this.landscape = landscape;
    }

    /** Builds the page's view for the pager's place. */
    public void bind(ViewGroup container) {
        if (view != null) {
            return;
        }
        LinearLayout panel = new LinearLayout(container != null ? container.getContext() : activity);
        panel.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        TextView title = new TextView(panel.getContext());
        title.setText(ad == null ? null : ad.getAppTitle());
        TextView info = new TextView(panel.getContext());
        info.setText(ad == null ? null : ad.getAdDescription());
        panel.addView(title);
        panel.addView(info);
        view = panel;
    }

    /** Readies the ad's video config ahead of its page. */
    public void preload() {
        getVideoConfig();
    }

    public VideoCacheConfig getVideoConfig() {
        if (videoConfig == null && ad != null) {
            videoConfig = VideoModelHolder.createPlayerInfo(1, ad, 0);
        }
        return videoConfig;
    }

    /** The seconds the video played since the last call (0 without an engine). */
    public int getPlayDuration() {
        if (engine == null) {
            return 0;
        }
        long played = engine.getPlayedTime();
        int seconds = (int) ((played - countedPlayTime) / 1000L);
        countedPlayTime += seconds * 1000L;
        return Math.max(seconds, 0);
    }
}
