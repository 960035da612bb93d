package com.qq.e.comm.plugin.gdtnativead.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.video.player.VideoPlayer;

/**
 * The controls layer over a native ad's video: shown and hidden by taps on the player, and told
 * the video's size so that it lays itself out over the picture.
 */
public class NativeAdView extends FrameLayout implements VideoPlayer.VideoControls {
    private VideoPlayer player;
    private int videoWidth;
    private int videoHeight;

    public NativeAdView(Context context) {
        super(context);
    }

    @Override
    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }
}
