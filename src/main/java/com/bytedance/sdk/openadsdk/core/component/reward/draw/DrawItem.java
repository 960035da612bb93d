package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.DrawRewardController;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * One page of the reward page's pagers (the draw pager and the swiper): an ad, the view that
 * shows it and the engine that plays its video (none while the page has no player). The page plays
 * while it is the one in view and tells its play callback when it starts and pauses; a page that
 * has no view yet ignores those calls.
 */
public class DrawItem {
    protected final TTBaseVideoActivity activity;
    protected final AdModel ad;
    protected View view;
    protected boolean playing;
    protected boolean selected;
    protected boolean muted;
    protected VideoEngine engine;
    protected DrawRewardController.PlayCallback playCallback;

    public DrawItem(TTBaseVideoActivity activity, AdModel ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public AdModel getAd() {
        return ad;
    }

    public View getView() {
        return view;
    }

    public void pause() {
        boolean was = playing;
        playing = false;
        if (engine != null) {
            engine.pause();
        }
        if (was && playCallback != null) {
            playCallback.onVideoPause();
        }
    }

    public void resume() {
        if (view == null || playing) {
            return;
        }
        playing = true;
        if (engine != null) {
            engine.resume();
        }
        if (playCallback != null) {
            playCallback.onVideoStart();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The page is the one in view (or no longer): its video plays or pauses with it. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            resume();
        } else {
            pause();
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPlayCallback(DrawRewardController.PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /** Whether the page's video is ready to play: it has an engine. */
    public boolean isReady() {
        return engine != null;
    }

    /** The video's play position (ms); 0 without an engine. */
    public long getCurrentPosition() {
        return engine == null ? 0 : engine.getPosition();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (engine != null) {
            engine.setMuted(muted);
        }
    }

    /** The engine that plays the page's video; null while the page has none. */
    public VideoEngine getVideoInfo() {
        return engine;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** Takes the page's view out of the pager. */
    public void release() {
        playing = false;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
