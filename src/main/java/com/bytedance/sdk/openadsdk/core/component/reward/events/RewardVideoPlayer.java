/*
 * Wraps one VideoEngine and forwards playback calls to it. The engine is built in init as a
 * landscape or portrait view chosen by useTextureView, or it is injected by setPlayerInfo. Most
 * calls do nothing or return 0, false or null when no engine exists. playVideo builds a
 * VideoCacheConfig from the material and container size unless a config was injected.
 * updateRemaining and getCurrentProgress keep the countdown and the shown progress, offset by the
 * material's start time. handleNetworkChange either releases the engine and asks the activity to
 * resume from the cached played time, or seeks in place. lockPlayback blocks playFrom and resume
 * for good.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.events;

import android.util.Log;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.PlayerStatus;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.VideoPlayState;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.SpecialRewardMode;
import com.bytedance.sdk.openadsdk.core.component.reward.player.LandscapePlayerView;
import com.bytedance.sdk.openadsdk.core.component.reward.player.PortraitPlayerView;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.video.player.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.video.player.PlayProgress;
import com.bytedance.sdk.openadsdk.helper.AdFilter;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.bytedance.sdk.openadsdk.metrics.AdEventReporter;
import com.bytedance.sdk.openadsdk.report.payload.PlayState;
import com.common.decrypt_string;

import java.io.File;
import java.util.Map;

/**
 * 激励视频播放器管理器.
 * <p>
 * Manages video playback for rewarded ads:
 * <ul>
 *   <li>Player initialization and configuration</li>
 *   <li>State management (play, pause, buffer)</li>
 *   <li>Progress tracking and synchronization</li>
 * </ul>
 * </p>
 *
 */
public class RewardVideoPlayer implements VideoPlayState {

    /**
     * 播放器
     */
    VideoEngine player;

    private TTBaseVideoActivity activity;
    private AdModel material;
    private FrameLayout container;
    private String videoUrl;
    boolean useTextureView;
    /**
     * The highest offset progress returned so far by getCurrentProgress; later calls use it as a
     * floor.
     */
    private long lastPosition;
    /**
     * A snapshot of played time taken in pausePlayer. getDuration falls back to it once the engine
     * is gone, and resumeFromActivity passes it to the activity.
     */
    long cachedDuration;
    /**
     * The click handler given to the player view in init, so setVideoConfig must be called before
     * init to reach the view.
     */
    private AdClickHandler videoConfig;
    /**
     * Set only through setPlayerInfo; when present, playVideo uses it as is instead of building a
     * config.
     */
    private VideoCacheConfig playerConfig;

    /**
     * The last time in ms passed to updateRemaining, used as the base of the progress
     * calculations.
     */
    protected long currentPosition;
    /**
     * The countdown in whole seconds, seeded in init from the material duration and recomputed by
     * updateRemaining.
     */
    protected int remainingSeconds;
    protected boolean endCardShown;
    protected boolean released;
    /**
     * 锁定播放, 锁定后不再恢复或跳转播放
     */
    protected boolean playbackLocked;

    private boolean initialized;
    /**
     * The gap in ms between the start offset and the current position beyond which
     * getCurrentProgress adds the offset.
     */
    private final int thresholdMs = 210;
    /**
     * Set true in playVideo when a non-empty cached file exists; nothing in this class resets it.
     */
    boolean fileCached = false;


    public RewardVideoPlayer(TTBaseVideoActivity activity) {
        this.released = false;
        this.endCardShown = false;
        this.playbackLocked = false;
        this.initialized = false;
        this.activity = activity;
    }

    public void setMaterial(AdModel material) {
        this.material = material;
    }

    public void init(FrameLayout container, String url, boolean useTextureView) {
        // A second init call is ignored, so the first view is kept.
        if (initialized) {
            return;
        }
        initialized = true;
        this.container = container;
        this.videoUrl = url;
        this.useTextureView = useTextureView;
        // Both views take the same arguments, so setMaterial must be called before init for the
        // view to get the material.
        if (useTextureView) {
            player = new LandscapePlayerView(activity, container, material, videoConfig);
        } else {
            player = new PortraitPlayerView(activity, container, material, videoConfig);
        }
        // A 75.6 s video gives 75, and ad type 2 with 90 s is capped to 60.
        remainingSeconds = (int) getMaterialDuration();
    }

    public boolean isPlaying() {
        return player != null && player.getStatus() != null && player.getStatus().isPlaying();
    }

    public boolean isBuffering() {
        return player != null && player.getStatus() != null && player.getStatus().isBuffering();
    }

    public boolean isReady() {
        return player != null && player.getStatus() != null && player.getStatus().isReady();
    }

    public boolean hasPlayer() {
        return player != null && player.isPrepared();
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public long getCachedDuration() {
        return cachedDuration;
    }

    public void setCachedDuration(long cachedDuration) {
        this.cachedDuration = cachedDuration;
    }

    public void reportPlayProgress(boolean completed) {
        if (player == null) {
            return;
        }

        int reportType;
        if (completed) {
            // Completed reports give 2 for auto play and 4 for manual play; other reports give 0
            // and 1.
            reportType = isAutoPlay() ? 2 : 4;
        } else {
            reportType = isAutoPlay() ? 0 : 1;
        }
        PlayState.Builder builder = new PlayState.Builder();

        // 当前播放器已缓冲的进度
        long loadedLength = getLoadedLength();
        long playedTotal = getPlayedTotal();
        long duration = getDuration();
        if (getPlayerController() != null) {
            // The start time is set only when a controller exists. computeSeekPosition receives
            // the engine's played time and the position plus loaded length.
            long progress = getPlayerController().computeSeekPosition(duration, playedTotal);
            builder.setStartTime(progress);
        }
        builder.setElapsedTime(playedTotal);
        int manualPlay = isAutoPlay() ? 0 : 1;
        builder.setMode(manualPlay);
        builder.setCode(reportType);
        // The report's duration field carries the loaded length, not the played time.
        builder.setDuration(loadedLength);
        AdEventReporter.reportVideoProgress(player.getPlayerInfo(), builder);
    }

    private void pausePlayer() {
        if (player == null || player.getStatus() == null) {
            return;
        }
        // The snapshot is taken before any release, so getDuration and resumeFromActivity still
        // have a value afterwards.
        cachedDuration = player.getPlayedTime();
        // Only a stopped or not-playing engine is reset and released. The released flag later lets
        // isPlayerReadyState restart it. A playing engine is left as it is.
        if (player.getStatus().isStopped() || !player.getStatus().isPlaying()) {
            player.reset();
            player.release();
            released = true;
        }
    }

    public void releasePlayer() {
        if (player == null) {
            return;
        }
        player.release();
        // Dropping the reference makes every later forwarding call do nothing. Unlike pausePlayer,
        // this does not set released.
        player = null;
    }

    public void resumePlayer() {
        if (player == null) {
            return;
        }
        // Only a buffering engine is muted; in any other state the call does nothing.
        if (isBuffering()) {
            player.setMuted(true);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void playFrom(long position, boolean muted) {
        if (player != null) {
            if (playbackLocked) {
                return;
            }
            // Position 0 replays from the start and leaves mute unchanged. A position such as 5000
            // seeks there and then applies the muted flag.
            if (position != 0L) {
                player.seekToPosition(position);
                player.setMuted(muted);
            } else {
                player.replay();
            }
        }
    }

    public void resume() {
        if (player != null) {
            if (playbackLocked) {
                return;
            }
            // Resuming calls reset on the engine, unless playback is locked.
            player.reset();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    public boolean isVideoLoaded() {
        if (player != null) {
            return player.isVideoLoaded();
        }
        return false;
    }

    public boolean isPlayerPaused() {
        if (player != null) {
            return player.isPaused();
        }
        return false;
    }

    public void setPlayParams(Map<String, Object> extras) {
        if (player != null) {
            player.setExtraParams(extras);
        }
    }

    public void setListener(VideoEngine.VideoListener videoListener) {
        if (player != null) {
            player.setRenderListener(videoListener);
        }
    }

    public void setMuted(boolean muted) {
        if (player != null) {
            player.setMuted(muted);
        }
    }

    public boolean isVideoFinished() {
        if (player != null) {
            return player.isCompleted();
        }
        return false;
    }

    public long getPlayPosition() {
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    public int getBufferPercent() {
        if (player != null) {
            return player.getBufferPercent();
        }
        return 0;
    }

    public long getDuration() {
        if (player != null) {
            return player.getPlayedTime();
        }
        return cachedDuration;
    }

    public long getLoadedLength() {
        if (player != null) {
            return player.getLoadedLength();
        }
        return 0;
    }

    public int getPlayerState() {
        return player == null ? 0 : player.getPlayerState();
    }

    public void resetStatus() {
        if (player != null && player.getStatus() != null) {
            player.getStatus().clear();
        }
    }

    public long getPlayedTotal() {
        if (player != null) {
            // A position of 4000 ms and a loaded length of 2000 give 6000.
            return player.getPosition() + player.getLoadedLength();
        }
        return 0;
    }

    /** The page's video as its click reports read it: the position played (ms) and the player's state. */
    @Override
    public long getPlayDuration() {
        return getCurrentPosition();
    }

    @Override
    public int getPlayStatus() {
        return getPlayerState();
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    /**
     * Has side effects: a ready or paused status triggers restartPlay. With no status but released
     * set, the flag is cleared and playback restarts. It returns true only when a restart was
     * issued.
     */
    public boolean isPlayerReadyState() {
        if (player != null) {
            if (player.getStatus() != null) {
                PlayerStatus status = player.getStatus();
                if (status.isReady() || status.isPaused()) {
                    ((BaseVideoController)player).restartPlay();
                    return true;
                }
            } else if (isReleased()) {
                setReleased(false);
                ((BaseVideoController)player).restartPlay();
                return true;
            }
        }
        return false;
    }

    public boolean hasPlayerInstance() {
        // 判断播放器是否有生成实例
        return player != null;
    }

    public boolean isPlayerMissing() {
        // 有播放器实例，却没有播放状态
        return player != null && player.getStatus() == null;
    }

    /**
     * Returns false without an engine or a primary video model; otherwise it returns the engine's
     * own play result.
     */
    public boolean playVideo(long startPosition, boolean autoPlay, final int mediaType) {
        String tag = decrypt_string.decrypt(new int[]{12738, 150, 150, 128, 163, 177, 167, 148, 171, 166, 167, 173, 131,
                161, 182, 171, 180, 171, 182, 187});
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{47266, 210, 206, 195, 219, 244, 203, 198, 199, 205, 130, 209, 214, 195,
                208, 214}));
        if (player == null || VideoModelHolder.getOrCreatePrimary(material) == null) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{60612, 180, 168, 165, 189, 146, 173, 160, 161, 171, 228, 167, 171, 170,
                    176, 182, 171, 168, 168, 161, 182, 228, 171, 182, 228, 178, 173, 160, 161, 171, 228, 173, 183, 228, 129,
                    169, 180, 176, 189}));
            return false;
        }
        // With an injected config, startPosition and autoPlay are not applied to the engine.
        VideoCacheConfig config = playerConfig;
        if (config == null) {
            File videoFile = new File(CacheDirectory.getVideoCache(material.getCacheMode()).getPrimaryDir(),
                    VideoModelHolder.getVideoName(material));
            // 判断指定路径下是否存在此视频文件
            if (videoFile.exists() && videoFile.length() > 0) {
                fileCached = true;
            }
            config = VideoModelHolder.createPlayerInfo(1, material);
            config.setAdId(material.getAdId());
            // Falls back to 100 by 100 when init never supplied a container.
            config.setWidth(container == null ? 100 : container.getWidth());
            config.setHeight(container == null ? 100 : container.getHeight());
            config.setLogExtra(material.getLogExtra());
            config.setStartPosition(startPosition);
            config.setAutoPlay(autoPlay);
            // The restricted flag is only ever set here, never cleared.
            if (material.isRestricted()) {
                config.setRestricted(true);
            }
        }

        return player.play(config);
    }

    /**
     * 释放 player
     */
    public void release() {
        releasePlayer();
    }

    public boolean isEndCardShown() {
        return endCardShown;
    }

    public void setEndCardShown(boolean endCardShown) {
        this.endCardShown = endCardShown;
    }

    public void showEndCard() {
        try {
            // The flag is set before calling the activity, so it stays true even if the activity
            // throws; the error is only logged.
            endCardShown = true;
            activity.showEndCard(true);
        } catch (Throwable e) {
            String msg = decrypt_string.decrypt(new int[]{52996, 107, 106, 84, 101, 113, 119, 97, 36, 112, 108, 118, 107,
                    115, 36, 65, 124, 103, 97, 116, 112, 109, 107, 106, 36, 62}) + e.getMessage();
            LogUtils.error(decrypt_string.decrypt(new int[]{63153, 229, 229, 243, 208, 194, 212, 231, 216, 213, 212, 222, 240,
                    210, 197, 216, 199, 216, 197, 200}), msg);
        }
    }

    public void hideEndCard() {
        try {
            // As in showEndCard, the flag is cleared first and an exception from the activity is
            // only logged.
            endCardShown = false;
            activity.hideEndCard();
        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{1719, 216, 217, 244, 216, 217, 195, 222, 217, 194, 210, 151,
                    195, 223, 197, 216, 192, 151, 242, 207, 212, 210, 199, 195, 222, 216, 217, 151, 141})
                    + e.getMessage();
            LogUtils.error(decrypt_string.decrypt(new int[]{26830, 154, 154, 140, 175, 189, 171, 152, 167, 170, 171, 161, 143,
                    173, 186, 167, 184, 167, 186, 183}), errorMsg);
        }
    }

    public void handleNetworkChange(boolean networkChanged, TTBaseVideoActivity activity, boolean connected) {
        // Acts only when connected is true, networkChanged is false and no end card is showing.
        if (!connected || networkChanged || endCardShown) {
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{5468, 8, 8, 30, 61, 47, 57, 10, 53, 56, 57, 51, 29, 63, 40, 53,
                42, 53, 40, 37});
        // When the engine is ready, the reward mode's progress decides the path. Prepared progress
        // releases and resumes through the activity; otherwise playback seeks to the stored
        // position, muted when that progress is playing. When not ready, the engine always takes
        // the release path.
        if (isReady()) {
            PlayProgress progress = this.activity.getRewardMode().getPlayProgress();
            boolean isPrepared = false;
            long currentPosition = 0;
            boolean isPlaying = false;
            if (progress != null) {
                isPrepared = progress.isPrepared();
                currentPosition = progress.getPosition();
                isPlaying = progress.isPlaying();
            }
            if (isPrepared) {
                pausePlayer();
                // Progress comes from the field activity, while the resume goes to the activity
                // passed in.
                resumeFromActivity(activity);
            } else {
                // With no progress object, the position is 0 and muted is false, so this replays
                // from the start.
                playFrom(currentPosition, isPlaying);
            }
            Log.i(tag, decrypt_string.decrypt(new int[]{40246, 68, 83, 69, 67, 91, 83, 121, 68, 100, 83, 69, 66, 87,
                    68, 66, 96, 95, 82, 83, 89, 12, 22, 85, 89, 88, 66, 95, 88, 67, 83, 22, 70, 90, 87, 79}));
        } else {
            pausePlayer();
            resumeFromActivity(activity);
            Log.i(tag, decrypt_string.decrypt(new int[]{47825, 163, 180, 162, 164, 188, 180, 158, 163, 131, 180, 162,
                    165, 176, 163, 165, 135, 184, 181, 180, 190, 235, 241, 163, 180, 178, 163, 180, 176, 165, 180,
                    241, 167, 184, 181, 180, 190, 241, 161, 189, 176, 168, 180, 163, 241, 247, 241, 180, 169, 180,
                    178, 241, 161, 189, 176, 168}));
        }
    }

    /**
     * 播放器可恢复时, 通知 activity 从缓存的位置继续播放
     */
    protected void resumeFromActivity(TTBaseVideoActivity activity) {
        // isPlayerReadyState runs first and may restart playback even when activity is null.
        if (isPlayerReadyState() && activity != null) {
            activity.resumeFrom(getCachedDuration(), true);
        }
    }

    public double getMaterialDuration() {
        if (VideoModelHolder.getOrCreatePrimary(material) != null) {
            double duration = VideoModelHolder.getDuration(material);
            // Ad type 2 caps the duration at 60 s; other types return the model's duration
            // unchanged.
            if (material.getAdType() == 2 && duration > 60) {
                return 60;
            }
            return duration;
        }
        return 0;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public long getPlayProgress() {
        long currentProgress = getCurrentProgress();

        BaseVideoController controller = getPlayerController();
        // When the controller has a set position, computeSeekPosition combines the stored
        // currentPosition with the engine's position; otherwise the offset progress is used.
        if (controller != null && controller.isPositionSet()) {
            long playedTotal = getCurrentPosition();
            return controller.computeSeekPosition(currentPosition, playedTotal);
        }

        return currentProgress;
    }

    public long getCurrentProgress() {
        long currentPosition = this.currentPosition;
        if (isVideoLoaded()) {
            // A start time of 5 s at speed 1.0 gives 5000 ms. Against a currentPosition of 3000
            // the gap of 2000 exceeds 210, so 8000 is returned and stored as lastPosition.
            double pastTime = 1000 * VideoModelHolder.getVideoSettings(material).getStartTime() * getPlayerController().getPlaybackSpeed();

            if (pastTime - currentPosition > thresholdMs) {
                currentPosition += pastTime;
                lastPosition = currentPosition;
                return currentPosition;
            }
        }
        // Otherwise the stored floor stops the reported progress from going backwards once the
        // offset has been applied.
        return Math.max(currentPosition, lastPosition);
    }

    public void updateRemaining(long currentTimeMs) {
        this.currentPosition = currentTimeMs;

        BaseVideoController controller = getPlayerController();
        // Playing and loaded: duration 30 s, 12000 ms and a 5 s start time give round(30 - 17) =
        // 13.
        if (!isPlayerPaused() && isVideoLoaded()) {
            double pastTime = 1000 * VideoModelHolder.getVideoSettings(material).getStartTime();
            remainingSeconds = (int) Math.max(0, Math.round(getMaterialDuration() - (currentTimeMs + pastTime) / 1000));
        } else if (controller != null && !(activity.getRewardMode() instanceof SpecialRewardMode)) {
            long currentTime = controller.getCurrentPlayTime();
            remainingSeconds = Math.max(0, (int) (getMaterialDuration() - (currentTime / 1000)));
        } else {
            // The fallback counts down from the passed time alone, never below 0.
            remainingSeconds = Math.max(0, (int) (getMaterialDuration() - (currentTimeMs / 1000)));
        }
    }

    public BaseVideoController getPlayerController() {
        // The cast yields null only when no engine exists.
        return (BaseVideoController) getPlayer();
    }

    public boolean isCompletedVideo() {
        BaseVideoController controller = getPlayerController();
        if (controller == null) {
            return false;
        }
        return controller.isCompleted();
    }

    public boolean isEngineReady() {
        if (player == null) {
            return false;
        }
        return player.canPlay();
    }

    public VideoPlayer getPlayerInfo() {
        if (player != null) {
            return player.getPlayerInfo();
        }
        return null;
    }

    public boolean isAutoPlay() {
        if (player == null || player.getStatus() == null) {
            return false;
        }

        return player.getStatus().isAutoPlay();
    }

    public void setPlayerVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public VideoEngine getPlayer() {
        return player;
    }

    public void reportPlayEnd() {
        PlayState.Builder builder = new PlayState.Builder();
        long playedTotal = getPlayedTotal();
        long duration = getDuration();
        if (getPlayerController() != null) {
            long progress = getPlayerController().computeSeekPosition(duration, playedTotal);
            builder.setStartTime(progress);
        }
        builder.setElapsedTime(playedTotal);
        // 当前播放器已缓冲的进度
        long loadedLength = getLoadedLength();
        builder.setDuration(loadedLength);
        // The begin time is always the fixed value 3, and the offset carries the engine state
        // code.
        builder.setBeginTime(3);

        int state = getPlayerState();
        builder.setOffset(state);
        // The activity's track URL parameters go with the end report; getPlayerInfo gives null
        // when no engine exists.
        AdEventReporter.reportVideoEvent(getPlayerInfo(), builder, activity.getTrackUrlParams());

    }

    public boolean isPlaybackLocked() {
        return playbackLocked;
    }

    public void lockPlayback() {
        // The lock is one-way; nothing in this class clears it.
        playbackLocked = true;
    }

    public void releaseSurface() {
        try {
            // Only a BaseVideoController engine has its surface released, and any throwable is
            // swallowed.
            if (player instanceof BaseVideoController) {
                ((BaseVideoController) player).releaseSurface();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Does not set initialized, so a later init call still builds a view and replaces the injected
     * engine.
     */
    public void setPlayerInfo(AdModel material, VideoEngine player, VideoCacheConfig videoConfig) {
        this.material = material;
        this.player = player;
        this.playerConfig = videoConfig;
    }

    public void setVideoConfig(AdClickHandler videoClickListener) {
        this.videoConfig = videoClickListener;
    }

    public void setVolume(float volume) {
        if (player != null && player.getStatus() != null) {
            // Sets the volume on the engine's status object, unlike setPlayerVolume, which sets it
            // on the engine.
            player.getStatus().setVolume(volume);
        }
    }

    public void onDestroyView() {
    }
}
