package com.vivo.mobilead.unified.base.splash.interaction.report;

import android.view.View;
import android.widget.ProgressBar;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicVideoView;

/**
 * The splash video's progress and mute state: once attached, the template's progress bar follows
 * the video's position and shows while it plays.
 */
public class SplashVideoProgressHelper implements VideoPlayCallback {

    private ViewBase progressView;
    private boolean mute;

    public void attach(ViewBase progressView, DynamicVideoView videoView, ViewBase coverView) {
        this.progressView = progressView;
        if (videoView != null) {
            videoView.setPlayCallback(this);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void notifyMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void onVideoProgress(long currentPosition, long duration) {
        View bar = progressView == null ? null : progressView.getNativeView();
        if (bar instanceof ProgressBar && duration > 0) {
            progressView.setVisibility(1);
            ((ProgressBar) bar).setMax((int) duration);
            ((ProgressBar) bar).setProgress((int) currentPosition);
        }
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoBufferingStart() {
    }

    @Override
    public void onVideoSeek(int position) {
    }

    @Override
    public void onVideoError(int what, int extra, String msg) {
    }

    @Override
    public void onVideoCompletion() {
    }
}
