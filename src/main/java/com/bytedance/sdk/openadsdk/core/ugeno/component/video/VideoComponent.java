package com.bytedance.sdk.openadsdk.core.ugeno.component.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.VideoView;

import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;

import java.util.Map;

/**
 * A template's video widget: the video at its source address, played while its list item is
 * selected, attached and shown, paused otherwise, and muted or unmuted by the template's sound
 * button. The platform's VideoView plays it.
 */
public class VideoComponent extends BaseWidget<VideoView> {
    /** The attribute name, plain (as ImageWidget's). */
    static final String SRC = "src";

    private String videoUrl;
    private Map<String, Object> extraParams;
    private MediaPlayer player;
    private boolean muted;
    private boolean attached;
    private boolean visible = true;
    private boolean autoPlay;

    public VideoComponent(Context context) {
        super(context);
    }

    @Override
    public VideoView createView() {
        VideoView videoView = new VideoView(context);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                applyVolume();
            }
        });
        return videoView;
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        if (SRC.equals(key)) {
            videoUrl = value;
        }
    }

    @Override
    public void apply() {
        super.apply();
        if (!TextUtils.isEmpty(videoUrl)) {
            view.setVideoURI(Uri.parse(videoUrl));
            if (autoPlay) {
                play();
            }
        }
    }

    /** With auto play on, the video starts as soon as its address is set. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The play state the page continues from: its sound setting. */
    public void bindConfig(ConfigState state) {
        if (state != null) {
            setMuted(state.muted);
        }
    }

    /** The values the player's reports carry (the loader's extra parameters). */
    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public void play() {
        if (!TextUtils.isEmpty(videoUrl)) {
            view.start();
        }
    }

    public void pause() {
        view.pause();
    }

    /** Plays on after a pause. */
    public void resume() {
        play();
    }

    /** Pauses a playing video, plays a paused one. */
    public void togglePlay() {
        if (view.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /** Shown, the video plays again while attached; hidden, it pauses. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            pause();
        } else if (attached) {
            play();
        }
    }

    public void onAttached() {
        attached = true;
        if (visible) {
            play();
        }
    }

    public void onDetached() {
        attached = false;
        pause();
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }
}
