package com.qq.e.comm.plugin.videoview;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adinfo.VideoAd;
import com.qq.e.comm.plugin.adview.PlayerListener;
import com.qq.e.comm.plugin.dynamiclayout.AdParamsBuilder;
import com.qq.e.comm.plugin.dynamiclayout.DialogComponent;
import com.qq.e.comm.plugin.dynamiclayout.GlobalConfig;
import com.qq.e.comm.plugin.gdtnativead.media.NativeAdView;
import com.qq.e.comm.plugin.gdtnativead.webview.OverlayHelper;
import com.qq.e.comm.plugin.video.player.VideoPlayerView;
import com.qq.e.comm.plugin.widget.SpinnerView;

/**
 * Plays a native ad's video in its layout: the ad's media view (the SDK's player) is the player of
 * the layout's player view; the player's events go to the controller's listener as event codes, a
 * spinner shows while the player buffers, and the end card (if any) is shown when the video ends.
 */
class VideoPlayer implements com.qq.e.comm.plugin.video.player.VideoPlayer.VideoListener {
    static final int EVENT_READY = 1001;
    static final int EVENT_START = 1002;
    static final int EVENT_PAUSE = 1003;
    static final int EVENT_RESUME = 1004;
    static final int EVENT_COMPLETE = 1005;
    static final int EVENT_ERROR = 1006;
    static final int EVENT_STOP = 1007;

    private final DialogComponent dialog;
    private final GlobalConfig.PlayerView playerView;
    private final NativeAdView adView;
    private final OverlayHelper endCard;
    private final SpinnerView spinner;
    private final PlayerListener listener;
    private PlayStartListener playStartListener;
    private boolean started;
    private boolean replaying;
    private boolean pausedByFocus;
    private int bufferedProgress;

    VideoPlayer(DialogComponent dialog, GlobalConfig.PlayerView playerView, NativeAdView adView,
            FrameLayout videoArea, OverlayHelper endCard, SpinnerView spinner, VideoOption videoOption,
            VideoAd adInfo, boolean autoPlay, PlayerListener listener) {
        this.dialog = dialog;
        this.playerView = playerView;
        this.adView = adView;
        this.endCard = endCard;
        this.spinner = spinner;
        this.listener = listener;
        VideoPlayerView player = adView.getPlayer();
        player.setListener(this);
        player.setAdInfo(adInfo);
        String url = adInfo.getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            player.setDataSource(url);
            if (autoPlay) {
                player.play();
            }
        }
    }

    void setPlayStartListener(PlayStartListener listener) {
        this.playStartListener = listener;
    }

    void setReplaying(boolean replaying) {
        this.replaying = replaying;
    }

    /** The window lost focus: a playing video pauses, and goes on when the focus comes back. */
    void onFocusChanged(boolean focused) {
        VideoPlayerView player = adView.getPlayer();
        if (!focused && player.isPlaying()) {
            pausedByFocus = true;
            player.pause();
        } else if (focused && pausedByFocus) {
            pausedByFocus = false;
            player.play();
        }
    }

    /** The host's own progress of the video: its buffered percentage is kept for getBufferedProgress. */
    void updateProgress(long duration, long position, int buffer) {
        bufferedProgress = buffer;
    }

    /** A message of the host for the ad's layout. */
    void sendMessage(String message) {
        dialog.onDataUpdate(new AdParamsBuilder().withMessage(message).toJson());
    }

    GlobalConfig.PlayerView getPlayerView() {
        return playerView;
    }

    void pause() {
        adView.pause();
    }

    void stop() {
        adView.getPlayer().stop();
    }

    int getBufferedProgress() {
        return bufferedProgress;
    }

    int getVideoWidth() {
        return adView.getPlayer().getViewWidth();
    }

    int getVideoHeight() {
        return adView.getPlayer().getViewHeight();
    }

    int getState() {
        return adView.getPlayer().getVideoState().ordinal();
    }

    int getCurrentPosition() {
        return adView.getPlayer().getCurrentPosition();
    }

    int getDuration() {
        return adView.getPlayer().getDuration();
    }

    void release() {
        adView.getPlayer().free();
        if (endCard != null) {
            endCard.destroy();
        }
    }

    private void showSpinner(boolean shown) {
        if (spinner != null) {
            spinner.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onVideoReady() {
        listener.onEvent(EVENT_READY);
    }

    @Override
    public void onVideoStart() {
        showSpinner(false);
        if (endCard != null) {
            endCard.dismiss();
        }
        // A replay is no new start of the video.
        if (!started && !replaying && playStartListener != null) {
            playStartListener.onPlayStart();
        }
        started = true;
        replaying = false;
        listener.onEvent(EVENT_START);
    }

    @Override
    public void onVideoResume() {
        listener.onEvent(EVENT_RESUME);
    }

    @Override
    public void onVideoPause() {
        listener.onEvent(EVENT_PAUSE);
    }

    @Override
    public void onVideoStop() {
        listener.onEvent(EVENT_STOP);
    }

    @Override
    public void onVideoComplete() {
        if (endCard != null) {
            endCard.show();
        }
        listener.onEvent(EVENT_COMPLETE);
    }

    @Override
    public void onVideoError(int code, Exception e) {
        showSpinner(false);
        listener.onEvent(EVENT_ERROR, code);
    }

    @Override
    public void onVideoRelease() {
    }

    @Override
    public void onBufferingStart() {
        showSpinner(true);
    }

    @Override
    public void onBufferingEnd() {
        showSpinner(false);
    }
}
