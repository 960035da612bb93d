package com.qq.e.comm.plugin.gdtnativead.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.comm.plugin.video.player.VideoPlayer;
import com.qq.e.comm.plugin.video.player.VideoPlayerView;
import com.qq.e.comm.plugin.video.player.VideoType;

/**
 * A native ad's media view: the SDK's player (VideoPlayerView) with, when asked, its controls layer
 * (gdtnativead.view.NativeAdView) over it. It is the player that the ad's layout shows (ErrorInfo):
 * play starts (or, after the end, restarts) the video, pause pauses it.
 */
public class NativeAdView extends FrameLayout implements ErrorInfo {
    private final VideoPlayerView player;
    /** The params of the ad's reports, kept with its player. */
    private ReportParams reportParams;

    /**
     * @param playerType   the kind of player (VideoType's index; 1 and any unknown kind is the default)
     * @param withControls a controls layer goes over the player
     * @param mutedByOption the player starts muted when the option asks for muted auto play
     */
    public NativeAdView(Context context, int playerType, VideoOption option, boolean withControls,
            boolean mutedByOption) {
        super(context);
        VideoType[] types = VideoType.values();
        player = new VideoPlayerView(context, playerType >= 0 && playerType < types.length
                ? types[playerType] : VideoType.DEFAULT);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (withControls) {
            com.qq.e.comm.plugin.gdtnativead.view.NativeAdView controls =
                    new com.qq.e.comm.plugin.gdtnativead.view.NativeAdView(context);
            addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            player.setControls(controls);
        }
        if (mutedByOption && option != null && option.getAutoPlayMuted()) {
            player.mute();
        }
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    /** How the picture fills the view: fitted, else cropped to fill, else as the player sizes it. */
    public void setOptions(boolean fit, boolean crop) {
        player.setScaleMode(fit ? VideoPlayer.ScaleMode.FIT : crop ? VideoPlayer.ScaleMode.CROP
                : VideoPlayer.ScaleMode.DEFAULT);
    }

    /** Locks the controls: a tap on the player no longer shows or hides them. */
    public void setOption(boolean controlsLocked) {
        player.setControlsLocked(controlsLocked);
    }

    public VideoPlayerView getPlayer() {
        return player;
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void play() {
        if (player.getVideoState() == PlayState.COMPLETED) {
            player.seekTo(0);
        }
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }
}
