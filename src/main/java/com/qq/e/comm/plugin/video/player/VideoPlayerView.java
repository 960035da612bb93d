/*
 * Plays one video source into a TextureView through an Android MediaPlayer, doing the player work
 * on a private HandlerThread. Most playback calls, such as play, pause, stop, seekTo,
 * setDataSource, mute and free, only post numbered messages to handler, and handleMessage maps
 * each code to a private step, so those steps run one at a time in the order they were posted,
 * while listener and controls callbacks are posted to mainHandler. playInternal starts only when a
 * source is set, the player is prepared and the surface is ready, and it sets playRequested first
 * so that onPrepared and onSurfaceReady can re-send play once the last condition arrives. state
 * holds the PlayState that gates each step, a 500 ms loop feeds position and stall reports to the
 * reporter, and detach, re-attach and free save, rebuild or release the player.
 */
package com.qq.e.comm.plugin.video.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.gdtnativead.view.NativeAdView;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.video.AdReporter;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.comm.plugin.video.PlayerListenerWrapper;
import com.qq.e.comm.plugin.video.VideoStatsReporter;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.VideoHandler;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the TextureView surface callbacks, the MediaPlayer event callbacks and
 * Handler.Callback itself, so one object receives surface, player and queued-message events; the
 * MediaPlayer callbacks only fire once initPlayer has registered this view on the player.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener, VideoPlayer,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, Handler.Callback,
        MediaPlayer.OnInfoListener {

    /**
     * Upper bound for setSpeed, read once per process from the plugin data cache with 3 passed as
     * the default; under that default a request of 3.5 is ignored.
     */
    private static final int MAX_SPEED = PluginManager.getInstance().getDataCache()
            .getInt(decrypt_string.decrypt(new int[]{24967, 244, 236, 241, 244, 245, 234, 245}), 3);
    /**
     * Shared by all instances: null until the first error that arrives after completion with ad
     * info, then holds the remote setting read at that point and is reused from then on.
     */
    private static Boolean sConfigFlag;
    private SurfaceTexture surfaceTexture;
    private volatile MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * dataSourceSet, surfaceReady, prepared and playRequested are the conditions playInternal
     * checks before starting a player; onPrepared and onSurfaceReady each re-send play when they
     * complete the set.
     */
    private AtomicBoolean dataSourceSet;
    private AtomicBoolean surfaceReady;
    private AtomicBoolean prepared;
    private AtomicBoolean playRequested;
    private AtomicBoolean muted;
    /**
     * Set by seekInternal when the player cannot seek yet; onPrepared then replays seekTarget.
     */
    private AtomicBoolean seekPending;
    /**
     * When true, toggleControls neither shows nor hides the controls.
     */
    private AtomicBoolean controlsLocked;
    /**
     * Copied from the ad info in setAdInfo; gates every VideoStatsReporter call in this class.
     */
    private AtomicBoolean statsEnabled;
    private PlayState state;
    private VideoListener listener;
    private VideoControls controls;
    private PlaybackReporter reporter;
    /**
     * Last positive video size, zero until known; while either value is zero, onMeasure falls back
     * to the setAspectSize ratio or the default size.
     */
    private volatile int videoWidth;
    private volatile int videoHeight;
    /**
     * Cached by getDuration once non-zero and cleared by resetForNewSource.
     */
    private volatile int duration;
    /**
     * Tri-state: null until the first setDataSource, then fixed by that first source; free reports
     * it as -1, 1 or 0.
     */
    private Boolean sourceTypeFlag;
    /**
     * Null until the first buffering info event; kept so setListener can replay the latest
     * buffering state to a listener set later.
     */
    private Boolean bufferingState;
    private ErrorInfo.Listener progressListener;
    private ScaleMode scaleMode;
    /**
     * Time the reported position last changed, zero while the progress loop is stopped; stall
     * durations are measured from it.
     */
    private long progressStartTime;
    /**
     * Position seen by the previous progress tick; an equal reading on the next tick counts as a
     * stall.
     */
    private int lastPosition;
    private long lastTapTime;
    /**
     * Size last forwarded to NativeAdView controls, so the same size is not forwarded twice.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * -1 means unset; getPausePosition then fills it from the current position.
     */
    private int pausePosition;
    /**
     * currentSpeed is what the player runs at; targetSpeed is the last accepted request, reapplied
     * after prepare and on each start or resume.
     */
    private float currentSpeed;
    private float targetSpeed;
    /**
     * Becomes false once reporter.reportStall returns false, and from then on stalls are no longer
     * reported for this view.
     */
    private boolean reportingActive;
    private AudioManager audioManager;
    private String dataSource;
    /**
     * Aspect ratio from setAspectSize, used by onMeasure only while the video size is unknown.
     */
    private int forcedWidth;
    private int forcedHeight;
    /**
     * Position to seek to once prepared; meaningful only while seekPending is set.
     */
    private volatile int seekTarget;
    /**
     * Measures the default scale mode from the size passed through setVideoSize.
     */
    private final SizeCalculator sizer;
    /**
     * Background thread whose looper runs handler; null once quitHandlerThread has stopped it.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    private Handler mainHandler;
    /**
     * Set when releasePlayer dropped the player; the next onAttachedToWindow rebuilds it through
     * startPlayback.
     */
    private AtomicBoolean pendingAttach;
    /**
     * Set by pauseAndLock and cleared by unlockAndPlay; while true, playInternal refuses to start.
     */
    private boolean lockedPaused;
    /**
     * True when pausePlayback actually paused a running player, so the next play resumes instead
     * of reloading.
     */
    private boolean resumeAfterPause;
    /**
     * Position saved on detach by saveProgress and sought to when startPlayback rebuilds the
     * player.
     */
    private int savedPosition;
    private final VideoType videoType;
    private AdInfo2 adInfo;

    /**
     * Starts the worker thread and queues message 6 so initPlayer creates the MediaPlayer there;
     * any message posted after construction, such as setDataSource's 7, is handled after it, so
     * mediaPlayer exists by then.
     */
    public VideoPlayerView(Context context, VideoType videoType) {
        super(context);
        surfaceTexture = null;
        mediaPlayer = null;
        surface = null;
        dataSourceSet = new AtomicBoolean(false);
        surfaceReady = new AtomicBoolean(false);
        prepared = new AtomicBoolean(false);
        playRequested = new AtomicBoolean(false);
        muted = new AtomicBoolean(false);
        seekPending = new AtomicBoolean(false);
        controlsLocked = new AtomicBoolean(false);
        statsEnabled = new AtomicBoolean(false);
        state = PlayState.IDLE;
        scaleMode = ScaleMode.DEFAULT;
        lastTapTime = 0;
        lastWidth = 0;
        lastHeight = 0;
        pausePosition = -1;
        currentSpeed = 1.0f;
        targetSpeed = 1.0f;
        reportingActive = true;
        pendingAttach = new AtomicBoolean(false);
        resumeAfterPause = false;
        savedPosition = 0;
        handlerThread = new HandlerThread(VideoPlayerView.class.getSimpleName());
        handlerThread.start();
        handler = new VideoHandler(this, handlerThread.getLooper());
        // new Handler() binds to the constructing thread's looper and throws if that thread has
        // none, so the view has to be built on a looper thread.
        mainHandler = new Handler();
        handler.sendEmptyMessage(6);
        setSurfaceTextureListener(this);
        sizer = new SizeCalculator();
        this.videoType = videoType;
    }

    /**
     * Rebuilds the player after releaseAndQueue: a fresh MediaPlayer with listeners, the saved
     * position queued as a seek, the mute state as volume, and the remembered dataSource prepared
     * again. The seek message is handled after this method returns, while the player is still
     * IDLE, so seekInternal stores it as pending and onPrepared applies it.
     */
    private void startPlayback() {
        Logger2.logArgs(hashCode() + decrypt_string.decrypt(new int[]{13177, 89, 11, 28, 48, 23, 16, 13}) , new Object[0]);
        initPlayer();
        if (savedPosition > 0) {
            seekTo(savedPosition);
        }
        // Volume here is 1.0 unless muted, while unmuteAudio and the fresh-start path set 0.8.
        float volume = muted.get() ? 0.0f : 1.0f;
        mediaPlayer.setVolume(volume, volume);
        // Without a remembered source the rebuilt player stays IDLE with dataSourceSet false, so
        // play requests are refused.
        if (dataSource != null) {
            try {
                mediaPlayer.setDataSource(dataSource);
                dataSourceSet.set(true);
                prepareAsync();
            } catch (Exception e) {
                Logger2.logException(e.getMessage(), e);
            }
        } else {
            Logger2.logArgs(hashCode() + decrypt_string.decrypt(new int[]{20161, 225, 179, 164, 136, 175, 168, 181, 225, 167, 160, 168 , 173, 164, 165, 237, 225, 177, 160, 181, 169, 225, 168, 178, 225, 175, 180, 173, 173}), new Object[0]);
        }
    }

    /**
     * Logs any Throwable from reset() instead of propagating it, so release and releaseAndQueue
     * still go on to release the player.
     */
    private void resetMediaPlayer() {
        try {
            mediaPlayer.reset();
        } catch (Throwable th) {
            Logger2.logException(th.getMessage(), th);
        }
    }

    /**
     * Handles message 8; does nothing with no player, in ERROR, or when already muted, so repeated
     * mute calls do not abandon focus again.
     */
    private void muteAudio() {
        try {
            if (mediaPlayer == null || state == PlayState.ERROR) {
                return;
            }
            if (muted.get()) {
                return;
            }
            Logger2.logArgs(decrypt_string.decrypt(new int[]{51159, 132, 178, 163, 247, 161, 184, 187, 162, 186, 178, 247, 184, 177, 177, 249}), new Object[0]);
            mediaPlayer.setVolume(0.0f, 0.0f);
            muted.set(true);
            abandonAudioFocus();
        } catch (Exception e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{56854, 91, 115, 114, 127, 119, 70, 122, 119, 111, 115, 100, 54, 101, 115, 98, 54, 96, 121, 122, 99, 123, 115, 54, 121, 112, 112, 54, 115, 100, 100, 121, 100}), e);
        }
    }

    /**
     * Mirror of muteAudio for message 9: restores the volume to 0.8 and asks for audio focus,
     * which requestAudioFocus only does while PLAYING and unmuted.
     */
    private void unmuteAudio() {
        try {
            if (mediaPlayer == null || state == PlayState.ERROR) {
                return;
            }
            if (!muted.get()) {
                return;
            }
            Logger2.logArgs(decrypt_string.decrypt(new int[]{5040, 227, 213, 196, 144, 198, 223, 220, 197, 221, 213, 144, 223, 222, 158}), new Object[0]);
            mediaPlayer.setVolume(0.8f, 0.8f);
            muted.set(false);
            requestAudioFocus();
        } catch (Exception e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{8993, 108, 68, 69, 72, 64, 113, 77, 64, 88, 68, 83, 1, 82, 68, 85, 1, 87, 78, 77, 84, 76, 68, 1, 78, 79, 1, 68, 83, 83, 78, 83}), e);
        }
    }

    /**
     * Controls are views, so show() runs through mainHandler rather than on the worker thread.
     */
    private void showControls() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (controls != null) {
                    controls.show();
                }
            }
        });
    }

    /**
     * Keeps the progress loop going: while the player is playable it queues message 14
     * (reportProgress) 500 ms ahead, and reportProgress calls back here, so one tick runs about
     * every half second. Once not playable, for example PAUSED or STOPPED, it stops rescheduling
     * and clears the position and start time so the next run measures stalls afresh. Without a
     * reporter the loop never starts.
     */
    private void scheduleProgressUpdate() {
        if (reporter == null) {
            return;
        }
        if (!isPlayable()) {
            lastPosition = 0;
            progressStartTime = 0;
        } else {
            // Stamped only when starting from zero; reportProgress moves it forward whenever the
            // position changes.
            if (progressStartTime == 0) {
                progressStartTime = System.currentTimeMillis();
            }
            handler.sendEmptyMessageDelayed(14, 500L);
        }
    }

    /**
     * Uses the same null listener that requestAudioFocus passes.
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Asks for focus only for a playing, unmuted video; 3 is AudioManager.STREAM_MUSIC and 2 is
     * AUDIOFOCUS_GAIN_TRANSIENT.
     */
    private void requestAudioFocus() {
        if (muted.get()) {
            return;
        }
        if (state != PlayState.PLAYING) {
            return;
        }
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, 3, 2);
        }
    }

    /**
     * Applies a speed from message 17 through PlaybackParams, which exist from API 23; below that,
     * and while isIdleState holds (IDLE, COMPLETED, ERROR, PAUSED), the request is dropped and
     * targetSpeed waits for the next start or resume. currentSpeed changes only after
     * setPlaybackParams succeeds, so a failure leaves the old value and a later setSpeed can try
     * again.
     */
    private void setPlaybackSpeedInternal(float speed) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (mediaPlayer == null || isIdleState()) {
                return;
            }
            if (currentSpeed == speed) {
                return;
            }
            Logger2.logArgs(decrypt_string.decrypt(new int[]{40456, 91, 109, 124, 40, 123, 120, 109, 109, 108, 40, 103, 102, 38}), new Object[0]);
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
            currentSpeed = speed;
        } catch (Exception e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{4868, 73, 97, 96, 109, 101, 84, 104, 101, 125, 97, 118, 36, 119, 97, 112, 36, 119, 116, 97, 97, 96, 36, 107, 106, 36, 97, 118, 118, 107, 118}), e);
        }
    }

    /**
     * Seeks at once when isActiveState holds; in IDLE or ERROR, with no player, or when seekTo
     * throws, the position falls through to the pending fields below. For example seekTo(5000)
     * during prepare leaves seekTarget at 5000 until onPrepared sends seekTo(5000) again.
     */
    private void seekInternal(int position) {
        try {
            if (isActiveState()) {
                mediaPlayer.seekTo(position);
                // A successful seek also cancels any earlier pending target.
                seekPending.set(false);
                seekTarget = 0;
                return;
            }
        } catch (Exception e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{35995, 214, 254, 255, 242, 250, 203, 247, 250, 226, 254, 233, 187, 248, 250, 245, 187, 245, 244, 239, 187, 232, 254, 254, 240}), e);
        }
        // Not seekable yet: remember the target and seek once prepared
        seekPending.set(true);
        seekTarget = position;
    }

    /**
     * Handles message 7: optionally rewrites the source, resets or recreates the player, sets the
     * source and starts an async prepare. resetForNewSource clears playRequested and seekPending,
     * so a play or seek queued before this message does not carry over; only ones queued after it
     * do. On failure state becomes ERROR and the listener receives onVideoError with code 5003 and
     * the exception.
     */
    private void setSource(String data) {
        if (!TextUtils.isEmpty(data)) {
            // When the source contains a fixed marker, a fixed token in it is replaced by this
            // view's hashCode() before the source is used.
            if (data.contains(decrypt_string.decrypt(new int[]{14231, 166, 165, 160, 185, 167, 185, 167, 185, 166}))) {
                String hashStr = String.valueOf(hashCode());
                data = data.replace(decrypt_string.decrypt(new int[]{50308, 181, 182, 183, 176, 177, 177, 178, 179}), hashStr);
            }
        }
        resetForNewSource();
        try {
            mediaPlayer.setDataSource(data);
            dataSourceSet.set(true);
            // dataSource is stored only after setDataSource succeeds; playInternal and
            // startPlayback reload it later.
            dataSource = data;
            prepareAsync();
        } catch (Exception e) {
            Logger2.logArgs(e.getMessage(), new Object[0]);
            state = PlayState.ERROR;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoError(5003, e);
                    }
                }
            });
        }
    }

    /**
     * Handles stop (message 3): a logged no-op in IDLE, PREPARED, STOPPED, COMPLETED and ERROR or
     * without a player; otherwise state becomes STOPPED, focus is dropped and onVideoStop is
     * posted.
     */
    private void pauseInternal(boolean lock, boolean showCover) {
        if (state == PlayState.IDLE) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{32743, 148, 147, 136, 151, 207, 206, 199, 144, 134, 148, 199, 132, 134, 139, 139, 130, 131, 199, 133, 146, 147, 199, 145, 142, 131, 130, 136, 199, 142, 148, 199, 137, 136, 147, 199, 142, 137, 142, 147, 142, 134, 139, 142, 157, 130, 131, 201}), new Object[0]);
        } else {
            if (state == PlayState.PREPARED) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{21942, 197, 194, 217, 198, 158, 159, 150, 193, 215, 197, 150, 213, 215, 218, 218, 211, 210, 150, 212, 195, 194, 150, 192, 223, 210, 211, 217, 150, 223, 197, 150, 220, 195, 197, 194, 150, 198, 196, 211, 198, 215, 196, 211, 210, 154, 150, 216, 217, 194, 150, 198, 218, 215, 207, 223, 216, 209, 152}), new Object[0]);
            } else {
                if (state == PlayState.STOPPED) {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{4753, 226, 229, 254, 225, 185, 184, 177, 230, 240, 226, 177, 242, 240, 253, 253, 244, 245, 177, 243, 228, 229, 177, 231, 248, 245, 244, 254, 177, 240, 253, 227, 244, 240, 245, 232, 177, 226, 229, 254, 225, 225, 244, 245, 191}), new Object[0]);
                } else {
                    if (state == PlayState.COMPLETED) {
                        Logger2.logArgs(decrypt_string.decrypt(new int[]{24883, 64, 71, 92, 67, 27, 26, 19, 68, 82, 64, 19, 80, 82, 95, 95, 86, 87, 19, 81, 70, 71, 19, 69, 90, 87, 86, 92, 19, 82, 95, 65, 86, 82, 87, 74, 19, 86, 93, 87, 86, 87, 29}), new Object[0]);
                    } else {
                        if (state == PlayState.ERROR) {
                            Logger2.logArgs(decrypt_string.decrypt(new int[]{24751, 220, 219, 192, 223, 135, 134, 143, 216, 206, 220, 143, 204, 206, 195, 195, 202, 203, 143, 205, 218, 219, 143, 217, 198, 203, 202, 192, 143, 206, 195, 221, 202, 206, 203, 214, 143, 202, 193, 204, 192, 218, 193, 219, 202, 221, 202, 203, 143, 202, 221, 221, 192, 221, 129}), new Object[0]);
                        } else {
                            if (mediaPlayer == null) {
                                Logger2.logArgs(decrypt_string.decrypt(new int[]{40816, 3, 4, 31, 0, 88, 89, 80, 7, 17, 3, 80, 19, 17, 28, 28, 21, 20, 80, 18, 5, 4, 80, 61, 21, 20, 25, 17, 32, 28, 17, 9, 21, 2, 80, 25, 3, 80, 30, 5, 28, 28, 94}), new Object[0]);
                            } else {
                                state = PlayState.STOPPED;
                                abandonAudioFocus();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onVideoStop();
                                        }
                                    }
                                });
                                // The player is moved and paused only when locked or still
                                // running: showCover rewinds to 0, otherwise it jumps to
                                // getDuration().
                                if (lock || mediaPlayer.isPlaying()) {
                                    mediaPlayer.seekTo(showCover ? 0 : getDuration());
                                    mediaPlayer.pause();
                                    hideControls();
                                }
                                // A locked stop forgets an earlier pause, so the next play reloads
                                // the source instead of taking the resume path in playInternal.
                                if (lock) {
                                    resumeAfterPause = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands this player to the controls; does nothing when no controls were set.
     */
    private void attachControls() {
        if (controls == null) {
            return;
        }
        controls.setPlayer(this);
    }

    /**
     * Handles message 13 on detach: stores the position startPlayback seeks to, and reports stats
     * once when enabled, some progress was made and nothing was reported yet.
     */
    private void saveProgress() {
        savedPosition = getCurrentPosition();
        if (statsEnabled.get() && savedPosition > 0 && !VideoStatsReporter.getInstance().isReported()) {
            VideoStatsReporter.getInstance().report();
        }
    }

    /**
     * Posted so the listener hears about buffering on mainHandler's thread; also used by
     * setListener to replay the stored state.
     */
    private void notifyBufferingStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBufferingStart();
                }
            }
        });
    }

    private void notifyBufferingEnd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBufferingEnd();
                }
            }
        });
    }

    /**
     * Final teardown for free() (message 12): tells the listener, drops the view from
     * ViewRegistry, sends a pending stats report, resets and releases the player and quits the
     * worker thread. onVideoRelease is called directly here rather than through mainHandler.
     * Messages posted after the looper has quit are not delivered, so the view cannot play again.
     */
    private void release() {
        if (listener != null) {
            listener.onVideoRelease();
        }
        ViewRegistry.getInstance().remove(this);
        int progress = getCurrentPosition();
        // Same once-only stats rule as saveProgress, using the position read just before the
        // player is released.
        if (statsEnabled.get() && progress > 0 && !VideoStatsReporter.getInstance().isReported()) {
            VideoStatsReporter.getInstance().report();
        }
        if (mediaPlayer != null) {
            resetMediaPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            state = PlayState.IDLE;
            surfaceTexture = null;
        }
        quitHandlerThread();
    }

    private void hideControls() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (controls != null) {
                    controls.hide();
                }
            }
        });
    }

    /**
     * Readies a player for a new source: reuses the current one after reset(), or creates one when
     * none exists or reset throws. It clears prepared, playRequested, seekPending, the cached
     * duration and seek target and sets IDLE, but leaves dataSourceSet, muted and the surface
     * untouched.
     */
    private void resetForNewSource() {
        prepared.set(false);
        MediaPlayer player;
        if (mediaPlayer == null) {
            player = new MediaPlayer();
        } else {
            try {
                mediaPlayer.reset();
                player = mediaPlayer;
            } catch (Throwable th) {
                player = new MediaPlayer();
            }
        }
        mediaPlayer = player;
        playRequested.set(false);
        seekPending.set(false);
        duration = 0;
        seekTarget = 0;
        state = PlayState.IDLE;
    }

    /**
     * Used by the constructor (message 6) and startPlayback: readies a player, fetches the
     * AudioManager and registers this view for all six MediaPlayer callbacks it implements.
     */
    private void initPlayer() {
        resetForNewSource();
        audioManager = (AudioManager) getContext().getSystemService(decrypt_string.decrypt(new int[]{1183, 254, 234, 251, 246, 240}));
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    /**
     * Decides whether the progress loop keeps running: PLAYING, PREPARED, or IDLE with a source
     * set, which covers the time spent preparing; any other state ends the loop.
     */
    private boolean isPlayable() {
        if (mediaPlayer != null) {
            if (state == PlayState.PLAYING || state == PlayState.PREPARED || (state == PlayState.IDLE && dataSourceSet.get())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a player exists and the state is neither IDLE nor ERROR; COMPLETED, PAUSED and
     * STOPPED count as active, so seeks and position queries are attempted there.
     */
    private boolean isActiveState() {
        if (mediaPlayer != null && state != PlayState.ERROR && state != PlayState.IDLE) {
            return true;
        }
        return false;
    }

    /**
     * One progress tick: reads the position, then on mainHandler compares it with lastPosition. A
     * changed position restarts the stall clock, is reported with the duration and goes to
     * progressListener; an unchanged one while playable is reported as a stall lasting since the
     * last change. For example, if the position has been stuck since a change stamped at time T, a
     * tick at T+1500 reports a 1500 ms stall. Each tick ends by scheduling the next.
     */
    private void reportProgress() {
        if (reporter == null) {
            return;
        }

        // Captured as final so the posted runnable compares the value read in this tick, even if
        // the player moves on before it runs.
        final int position = getCurrentPosition();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (position == lastPosition) {
                    if (isPlayable()) {
                        int elapsed = (int) (System.currentTimeMillis() - progressStartTime);
                        if (reportingActive) {
                            // reportStall's result decides whether later stalls are reported; once
                            // false it stays false for this view.
                            reportingActive = reporter.reportStall(elapsed, state, currentSpeed);
                        }
                    }
                } else {
                    progressStartTime = System.currentTimeMillis();
                    lastPosition = position;
                    // getPlayerVersion() always returns 0 here.
                    reporter.reportProgress(position, getDuration(), getPlayerVersion());
                    if (progressListener != null) {
                        progressListener.onProgress(position);
                    }
                }
                scheduleProgressUpdate();
            }
        });
    }

    /**
     * Handles message 11 after the texture becomes available: needs both a texture and a player,
     * wraps the texture in a Surface only if none exists yet (reusing the one made in
     * onSurfaceTextureAvailable), attaches it and marks the surface ready. If a source is set,
     * play was requested and the player is prepared, it re-sends play, which completes a play
     * request that arrived before the surface.
     */
    private void onSurfaceReady() {
        if (surfaceTexture == null) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{42767, 92, 122, 125, 105, 110, 108, 106, 91, 106, 119, 123,
                    122, 125, 106, 47, 102, 124, 47, 97, 96, 123, 47, 110, 121, 110, 102, 99, 110, 109, 99, 106, 35,
                    47, 108, 110, 97, 40, 123, 47, 96, 127, 106, 97, 47, 121, 102, 107, 106, 96, 33}), new Object[0]);
            return;
        }
        if (mediaPlayer == null) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{61051, 54, 30, 31, 18, 26, 43, 23, 26, 2, 30, 9, 91, 18, 8,
                    91, 21, 14, 23, 23, 87, 91, 24, 26, 21, 92, 15, 91, 20, 11, 30, 21, 91, 13, 18, 31, 30, 20, 85}),
                    new Object[0]);
            return;
        }
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        mediaPlayer.setSurface(surface);
        surfaceReady.set(true);
        if (dataSourceSet.get() && playRequested.get() && prepared.get()) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{33319, 116, 82, 85, 65, 70, 68, 66, 115, 66, 95, 83, 82,
                    85, 66, 7, 78, 84, 7, 70, 81, 70, 78, 75, 70, 69, 75, 66, 7, 70, 73, 67, 7, 87, 75, 70, 94, 15,
                    14, 7, 80, 70, 84, 7, 68, 70, 75, 75, 66, 67, 9}), new Object[0]);
            play();
        }
    }

    /**
     * Handles message 2, and message 15 after locking: a logged no-op in IDLE, PREPARED, PAUSED,
     * STOPPED and COMPLETED or without a player; otherwise it pauses, records pausePosition, drops
     * focus and posts onVideoPause.
     */
    private void pausePlayback() {
        if (state == PlayState.IDLE) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{27645, 141, 156, 136, 142, 152, 213, 212, 221, 138, 156, 142,
                    221, 158, 156, 145, 145, 152, 153, 221, 159, 136, 137, 221, 139, 148, 153, 152, 146, 221, 148, 142,
                    221, 147, 146, 137, 221, 148, 147, 148, 137, 148, 156, 145, 148, 135, 152, 153, 211}), new Object[0]);
        } else {
            if (state == PlayState.PREPARED) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{31755, 123, 106, 126, 120, 110, 35, 34, 43, 124, 106,
                        120, 43, 104, 106, 103, 103, 110, 111, 43, 105, 126, 127, 43, 125, 98, 111, 110, 100, 43, 98,
                        120, 43, 97, 126, 120, 127, 43, 123, 121, 110, 123, 106, 121, 110, 111, 39, 43, 101, 100, 127,
                        43, 123, 103, 106, 114, 98, 101, 108, 37}), new Object[0]);
            } else {
                if (state == PlayState.PAUSED) {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{10436, 180, 165, 177, 183, 161, 236, 237, 228, 179,
                            165, 183, 228, 167, 165, 168, 168, 161, 160, 228, 166, 177, 176, 228, 178, 173, 160, 161,
                            171, 228, 165, 168, 182, 161, 165, 160, 189, 228, 180, 165, 177, 183, 161, 160, 234}), new Object[0]);
                } else {
                    if (state == PlayState.STOPPED) {
                        Logger2.logArgs(decrypt_string.decrypt(new int[]{14000, 192, 209, 197, 195, 213, 152, 153, 144, 199,
                                209, 195, 144, 211, 209, 220, 220, 213, 212, 144, 210, 197, 196, 144, 198, 217, 212, 213,
                                223, 144, 209, 220, 194, 213, 209, 212, 201, 144, 195, 196, 223, 192, 192, 213, 212, 158}), new Object[0]);
                    } else {
                        if (state == PlayState.COMPLETED) {
                            Logger2.logArgs(decrypt_string.decrypt(new int[]{29613, 221, 204, 216, 222, 200, 133, 132, 141, 218, 204, 222, 141, 206, 204, 193, 193, 200, 201, 141, 207, 216, 217, 141, 219, 196, 201, 200, 194, 141, 204, 193, 223, 200, 204, 201, 212, 141, 200, 195, 201, 200, 201, 131}), new Object[0]);
                        } else {
                            if (mediaPlayer == null) {
                                Logger2.logArgs(decrypt_string.decrypt(new int[]{50960, 96, 113, 101, 99, 117, 56, 57, 48, 103, 113, 99, 48, 115, 113, 124, 124, 117, 116, 48, 114, 101, 100, 48, 93, 117, 116, 121, 113, 64, 124, 113, 105, 117, 98, 48, 121, 99, 48, 126, 101, 124, 124, 62}), new Object[0]);
                            } else {
                                // state becomes PAUSED even when the player was not running, which
                                // also ends the progress loop; resumeAfterPause is set only when
                                // it really was running.
                                state = PlayState.PAUSED;
                                if (mediaPlayer.isPlaying()) {
                                    resumeAfterPause = true;
                                    mediaPlayer.pause();
                                }
                                pausePosition = getCurrentPosition();
                                abandonAudioFocus();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onVideoPause();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles message 1, and message 16 after unlocking. Checks run in order: locked, no source,
     * not prepared, no surface, already playing, no player. playRequested is set before the
     * prepared and surface checks, so onPrepared or onSurfaceReady can finish the start later. A
     * paused player resumes, a completed or stopped one reloads its source, and anything else,
     * such as PREPARED, starts fresh.
     */
    private void playInternal() {
        if (lockedPaused) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{9868, 252, 224, 237, 245, 164, 165, 172, 251, 237, 255, 172,
                    239, 237, 224, 224, 233, 232, 172, 238, 249, 248, 172, 250, 229, 232, 233, 227, 172, 229, 255, 172,
                    224, 227, 239, 231, 233, 232, 162}), new Object[0]);
            return;
        }
        if (!dataSourceSet.get()) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{33, 81, 77, 64, 88, 9, 8, 1, 86,
                            64, 82, 1, 66, 64, 77, 77, 68, 69, 1, 67, 84, 85, 1, 87, 72, 69, 68, 78, 1, 69, 64, 85, 64, 1,
                            82, 78, 84, 83, 66, 68, 1, 86, 64, 82, 1, 79, 78, 85, 1, 82, 68, 85, 15}),
                    new Object[0]);
            return;
        }
        playRequested.set(true);
        if (!prepared.get()) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{26268, 236, 240, 253, 229, 180, 181, 188, 235, 253, 239,
                    188, 255, 253, 240, 240, 249, 248, 188, 254, 233, 232, 188, 234, 245, 248, 249, 243, 188, 245, 239,
                    188, 242, 243, 232, 188, 236, 238, 249, 236, 253, 238, 249, 248, 188, 229, 249, 232, 176, 188, 235,
                    253, 245, 232, 245, 242, 251, 178}), new Object[0]);
            return;
        }
        if (!surfaceReady.get()) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{45113, 73, 85, 88, 64, 17, 16, 25, 78, 88, 74, 25, 90, 88,
                    85, 85, 92, 93, 25, 91, 76, 77, 25, 106, 76, 75, 95, 88, 90, 92, 109, 92, 65, 77, 76, 75, 92, 25,
                    80, 74, 25, 87, 86, 77, 25, 88, 79, 88, 80, 85, 88, 91, 85, 92, 25, 64, 92, 77, 21, 25, 78, 88, 80,
                    77, 80, 87, 94, 23}), new Object[0]);
            return;
        }
        if (state == PlayState.PLAYING) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{39473, 65, 93, 80, 72, 25, 24, 17, 70, 80, 66, 17, 82, 80,
                    93, 93, 84, 85, 17, 83, 68, 69, 17, 71, 88, 85, 84, 94, 17, 88, 66, 17, 80, 93, 67, 84, 80, 85, 72,
                    17, 65, 93, 80, 72, 88, 95, 86, 31}), new Object[0]);
            return;
        }
        if (mediaPlayer == null) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{52811, 59, 39, 42, 50, 99, 98, 107, 60, 42, 56, 107, 40, 42,
                    39, 39, 46, 47, 107, 41, 62, 63, 107, 6, 46, 47, 34, 42, 27, 39, 42, 50, 46, 57, 107, 34, 56, 107,
                    37, 62, 39, 39, 101}), new Object[0]);
            return;
        }
        // resumeAfterPause also holds after an unlocked stop that followed a pause, so that case
        // resumes rather than reloading.
        if (resumeAfterPause || state == PlayState.PAUSED) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{53223, 151, 139, 134, 158, 207, 206, 199, 144, 134, 148,
                    199, 132, 134, 139, 139, 130, 131, 199, 133, 146, 147, 199, 145, 142, 131, 130, 136, 199, 142, 148,
                    199, 151, 134, 146, 148, 130, 131, 203, 199, 149, 130, 148, 146, 138, 142, 137, 128, 201}), new Object[0]);
            state = PlayState.PLAYING;
            resumeAfterPause = false;
            mediaPlayer.start();
            // The progress loop ended when the player paused and is restarted here.
            scheduleProgressUpdate();
            requestAudioFocus();
            pausePosition = getCurrentPosition();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoResume();
                    }
                }
            });
            // Speed is reapplied after the start because setPlaybackSpeedInternal skips paused
            // players.
            setSpeed(targetSpeed);
            return;
        }
        // A completed or stopped player has to reload its source before it can play again
        if (state == PlayState.COMPLETED || state == PlayState.STOPPED) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{42933, 197, 217, 212, 204, 157, 156, 149, 194, 212, 198,
                    149, 214, 212, 217, 217, 208, 209, 149, 215, 192, 193, 149, 195, 220, 209, 208, 218, 149, 212, 217,
                    199, 208, 212, 209, 204, 149, 208, 219, 209, 208, 209, 154, 198, 193, 218, 197, 197, 208, 209,
                    153, 149, 198, 193, 212, 199, 193, 220, 219, 210, 149, 218, 195, 208, 199, 155}), new Object[0]);
            // setSource clears playRequested, so it is set again here; onPrepared then sees it
            // together with the ready surface and sends play, which starts from PREPARED.
            setSource(dataSource);
            playRequested.set(true);
            return;
        }
        // state is set before requestAudioFocus because that call only asks for focus while
        // PLAYING.
        state = PlayState.PLAYING;
        requestAudioFocus();
        mediaPlayer.start();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoStart();
                    // The volume is set after onVideoStart, 0 when muted and 0.8 otherwise, and
                    // the player is checked again because it may have been released before this
                    // runnable runs.
                    float volume = muted.get() ? 0.0f : 0.8f;
                    if (mediaPlayer != null && state != PlayState.ERROR) {
                        try {
                            mediaPlayer.setVolume(volume, volume);
                        } catch (Exception e) {
                            Logger2.logException(decrypt_string.decrypt(new int[]{23069, 80, 120, 121, 116, 124, 77, 113, 124
                                    , 100, 120, 111, 61, 110, 120, 105, 75, 114, 113, 104, 112, 120}), e);
                        }
                    }
                }
            }
        });
        setSpeed(targetSpeed);
    }

    /**
     * Starts the async prepare and the progress loop, which keeps running while IDLE with a
     * source; onPrepared reports when preparing ends. The three caught exception types are logged
     * and swallowed, leaving prepared false.
     */
    private void prepareAsync() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
                scheduleProgressUpdate();
            }
        } catch (IllegalArgumentException e) {
            Logger2.logArgs(e.getMessage(), new Object[0]);
        } catch (SecurityException e2) {
            Logger2.logArgs(e2.getMessage(), new Object[0]);
        } catch (IllegalStateException e3) {
            Logger2.logArgs(e3.getMessage(), new Object[0]);
        }
    }

    /**
     * Synchronised and null-checked because both release and finalize call it; the second call
     * does nothing.
     */
    private void quitHandlerThread() {
        synchronized (this) {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    /**
     * Handles message 4 from releasePlayer: frees the player but keeps dataSource, savedPosition
     * and the worker thread, so onAttachedToWindow can rebuild it through startPlayback.
     */
    private void releaseAndQueue() {
        if (mediaPlayer != null) {
            resetMediaPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            state = PlayState.IDLE;
            // Recreate the player on the next attach to a window
            pendingAttach.set(true);
            // Cleared so play requests are refused until the rebuilt player has its source again.
            dataSourceSet.set(false);
        }
    }

    /**
     * Used by setSpeed and setPlaybackSpeedInternal to decide that speed cannot be applied now;
     * PAUSED counts here although isActiveState treats it as active.
     */
    boolean isIdleState() {
        if (state == PlayState.IDLE || state == PlayState.COMPLETED
                || state == PlayState.ERROR || state == PlayState.PAUSED) {
            return true;
        }
        return false;
    }

    @Override
    public void unmute() {
        // Only posts message 9; the state checks happen in unmuteAudio.
        handler.sendEmptyMessage(9);
    }

    /**
     * Called from onPrepared and onVideoSizeChanged with the decoder's size; zero or negative
     * sizes are ignored, so the previous size stays. NativeAdView controls are told only when the
     * size differs from the one they last got.
     */
    @Override
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            sizer.setVideoSize(width, height);
            videoWidth = width;
            videoHeight = height;

            if (controls instanceof NativeAdView && (width != lastWidth || height != lastHeight)) {
                lastWidth = width;
                lastHeight = height;
                ((NativeAdView) controls).setVideoSize(width, height);
            }
        }
    }

    /**
     * Ignores null. Enables stats from the ad info and wraps the current listener, even a null
     * one, in PlayerListenerWrapper unless it already is one, so the listener ends up wrapped once
     * whichever of setAdInfo and setListener comes first.
     */
    @Override
    public void setAdInfo(AdInfo2 monitorAdInfo) {
        if (monitorAdInfo == null) {
            return;
        }
        adInfo = monitorAdInfo;
        statsEnabled.set(monitorAdInfo.isVideoStatsEnabled());
        if (!(listener instanceof PlayerListenerWrapper)) {
            listener = new PlayerListenerWrapper(this, listener, adInfo);
        }
    }

    /**
     * Forwards an already known video size to NativeAdView controls, starts with the controls
     * hidden, then connects them to this player.
     */
    @Override
    public void setControls(VideoControls videoControls) {
        controls = videoControls;
        if (videoWidth > 0 && videoHeight > 0 && controls instanceof NativeAdView) {
            ((NativeAdView) controls).setVideoSize(videoWidth, videoHeight);
        }
        hideControls();
        attachControls();
    }

    /**
     * With ad info present the new listener is wrapped. If buffering was already reported, the
     * latest start or end is replayed so a late listener learns the current buffering state.
     */
    @Override
    public void setListener(VideoListener videoListener) {
        if (adInfo == null) {
            listener = videoListener;
        } else {
            listener = new PlayerListenerWrapper(this, videoListener, adInfo);
        }
        if (videoListener != null && bufferingState != null) {
            if (bufferingState) {
                notifyBufferingStart();
            } else {
                notifyBufferingEnd();
            }
        }
    }

    @Override
    public void setReporter(PlaybackReporter playbackReporter) {
        // A null reporter is ignored, so once set the reporter cannot be removed.
        if (playbackReporter == null) {
            return;
        }
        reporter = playbackReporter;
    }

    @Override
    public void setProgressListener(ErrorInfo.Listener listener) {
        progressListener = listener;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // Takes effect on the next measure pass; no layout is requested here.
        this.scaleMode = scaleMode;
    }

    @Override
    public void setControlsLocked(boolean lock) {
        controlsLocked.set(lock);
    }

    /**
     * Posts message 3 with lock and showCover carried as 1 or 0 in arg1 and arg2; pauseInternal
     * reads them back.
     */
    @Override
    public void stop(boolean lock, boolean showCover) {
        Message message = Message.obtain();
        message.what = 3;
        message.arg1 = lock ? 1 : 0;
        message.arg2 = showCover ? 1 : 0;
        handler.sendMessage(message);
    }

    @Override
    public void releasePlayer() {
        // Posts message 4; the player stays gone until the view is attached to a window again.
        handler.sendEmptyMessage(4);
    }

    @Override
    @Deprecated
    public void setAspectSize(int width, int height) {
        // Stores a ratio that onMeasure uses only while the video size is unknown; no layout is
        // requested.
        forcedWidth = width;
        forcedHeight = height;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void mute() {
        // Only posts message 8; the state checks happen in muteAudio.
        handler.sendEmptyMessage(8);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getPausePosition() {
        // Filled lazily when still at the -1 start value; afterwards it keeps the value set by the
        // last pause or resume.
        if (pausePosition < 0) {
            pausePosition = getCurrentPosition();
        }
        return pausePosition;
    }

    @Override
    public int getViewHeight() {
        return getHeight();
    }

    /**
     * Quits the worker thread if release never did; anything thrown here is ignored.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
            quitHandlerThread();
        } catch (Throwable th) {
        }
    }

    @Override
    public void free() {
        if (reporter != null) {
            // sourceTypeFlag maps to -1 when no source was ever set, 1 when true and 0 when false.
            reporter.reportRelease(sourceTypeFlag == null ? -1 : sourceTypeFlag ? 1 : 0, TaskStore.get(videoType));
        }
        Logger2.logArgs(hashCode() + decrypt_string.decrypt(new int[]{798, 62, 120, 108, 123, 123}), new Object[0]);
        // Posts message 12, so release runs after everything already queued.
        handler.sendEmptyMessage(12);
    }

    @Override
    public void toggleControls() {
        // Ignore taps that follow each other within 100 ms
        if (System.currentTimeMillis() - lastTapTime < 100) {
            return;
        }
        // lastTapTime is updated before the null and lock checks, so ignored taps still restart
        // the 100 ms window.
        lastTapTime = System.currentTimeMillis();
        if(controls==null||controlsLocked.get()){
            return;
        }
        if(controls.isShown()) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            // Returns the duration once COMPLETED, the player's position in other active states,
            // and 0 with no player, in IDLE or ERROR, or when the query throws.
            if (isActiveState()) {
                if (state == PlayState.COMPLETED) {
                    return getDuration();
                }
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{5554, 255, 215, 214, 219, 211, 226, 222, 211, 203, 215,
                    192, 146, 213, 215, 198, 146, 209, 199, 192, 192, 215, 220, 198, 146, 194, 221, 193, 219, 198, 219,
                    221, 220, 146, 215, 192, 192, 221, 192}), e);
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // Queries the player only when active and prepared, caching the first non-zero result;
        // before onPrepared it stays 0, afterwards it holds the length in ms until the next
        // resetForNewSource.
        if (duration == 0) {
            try {
                if (isActiveState() && prepared.get()) {
                    duration = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{34091, 102, 78, 79, 66, 74, 123, 71, 74, 82, 78, 89,
                        11, 72, 74, 69, 11, 69, 68, 95, 11, 76, 78, 95, 11, 111, 94, 89, 74, 95, 66, 68, 69}), e);
            }
        }
        return duration;
    }

    @Override
    public int getPlayerVersion() {
        return 0;
    }

    @Override
    public VideoType getType() {
        return videoType;
    }

    @Override
    public PlayState getVideoState() {
        return state;
    }

    @Override
    public VideoListener getListener() {
        return listener;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Maps message codes to the private steps: 1 play, 2 pause, 3 stop, 4 release the player,
        // 5 rebuild, 6 init, 7 set source, 8 mute, 9 unmute, 10 seek, 11 surface ready, 12
        // release, 13 save progress, 14 progress tick, 15 lock then pause, 16 unlock then play, 17
        // speed.
        switch (message.what) {
            // unlock falls through to play, lock falls through to pause
            case 16:
                lockedPaused = false;
            case 1:
                playInternal();
                break;
            case 15:
                lockedPaused = true;
            case 2:
                pausePlayback();
                break;
            case 3:
                pauseInternal(message.arg1 == 1, message.arg2 == 1);
                break;
            case 4:
                releaseAndQueue();
                break;
            case 5:
                startPlayback();
                break;
            case 6:
                initPlayer();
                break;
            case 7:
                setSource(String.valueOf(message.obj));
                break;
            case 8:
                muteAudio();
                break;
            case 9:
                unmuteAudio();
                break;
            case 10:
                seekInternal(message.arg1);
                break;
            case 11:
                onSurfaceReady();
                break;
            case 12:
                release();
                break;
            case 13:
                saveProgress();
                break;
            case 14:
                reportProgress();
                break;
            case 17:
                // message.obj is the Float boxed by setSpeed, unboxed by the cast.
                setPlaybackSpeedInternal((float) message.obj);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public boolean isPlaying() {
        try {
            // Asks the player only in active states; any Throwable is logged and read as not
            // playing.
            return isActiveState() && mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Throwable th) {
            Logger2.logException(decrypt_string.decrypt(new int[]{17290, 199, 239, 238, 227, 235, 218, 230, 235, 243, 239,
                    248, 170, 227, 249, 218, 230, 235, 243, 227, 228, 237}), th);
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.logArgs(hashCode() + decrypt_string.decrypt(new int[]{59624, 200, 137, 156, 156, 137, 139, 128, 141, 140}), new Object[0]);
        // Drops the view from ViewRegistry, where onDetachedFromWindow put it, and rebuilds the
        // player if releasePlayer dropped it while detached.
        ViewRegistry.getInstance().remove(this);
        if (pendingAttach.get()) {
            handler.sendEmptyMessage(5);
            pendingAttach.set(false);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Repeat completions are ignored. Otherwise COMPLETED makes getCurrentPosition return the
        // duration and ends the progress loop, stats are reported if enabled, focus is dropped and
        // onVideoComplete is posted.
        if (state == PlayState.COMPLETED) {
            return;
        }
        state = PlayState.COMPLETED;
        Logger2.logArgs(decrypt_string.decrypt(new int[]{62717, 171, 148, 153, 152, 146, 221, 148, 142, 221, 152, 147
                , 153, 152, 153, 211}), new Object[0]);
        if (statsEnabled.get()) {
            VideoStatsReporter.getInstance().report();
        }
        abandonAudioFocus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.logArgs(hashCode() + decrypt_string.decrypt(new int[]{50391, 247, 179, 178, 163, 182, 180, 191}), new Object[0]);
        // Queues saveProgress and, while a player exists, registers the view in ViewRegistry until
        // it is attached again or released.
        handler.sendEmptyMessage(13);
        if (mediaPlayer != null) {
            ViewRegistry.getInstance().add(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int errorCode, final int errorExtra) {
        // An error after completion with ad info is either swallowed, when the remote value cached
        // in sConfigFlag equals 1, or reported through AdReporter. Unless swallowed, the error
        // then goes to the stats reporter when enabled, and only the first one moves state to
        // ERROR and notifies the listener with the code and the extra value as the exception
        // message. Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        if (state == PlayState.COMPLETED && adInfo != null) {
            // Read only on the first such error in the process and cached in the static field for
            // every view.
            if (sConfigFlag == null) {
                RemoteConfig remote = adInfo.getRemoteConfig();
                sConfigFlag = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{47367, 113, 110, 98, 102, 100}), decrypt_string.decrypt(new int[]{27694}), 0, remote) == 1;
            }
            if (sConfigFlag) {
                return true;
            }
            AdReporter.report(adInfo);
        }
        if (statsEnabled.get()) {
            VideoStatsReporter.getInstance().reportError(errorCode);
        }
        // Repeated errors are counted by stats but do not notify the listener again.
        if (state == PlayState.ERROR) {
            return true;
        }
        state = PlayState.ERROR;
        GDTLogger.e(decrypt_string.decrypt(new int[]{50251, 85389, 89306, 106726, 106869, 86354, 85924, 80711, 86354,
                85924, 101290, 107556, 80721, 103, 107, 60, 35, 42, 63, 107, 118, 107}) + errorCode + decrypt_string.decrypt(new int[]{31420, 144, 156, 217, 196, 200, 206, 221,
                156, 129, 156}) + errorExtra);
        abandonAudioFocus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoError(errorCode, new Exception(errorExtra + decrypt_string.decrypt(new int[]{27974})));
                }
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 701: buffering started, 702: buffering ended
        if (what == 701) {
            // Stored for setListener to replay; returning false leaves the info event otherwise
            // unhandled.
            bufferingState = true;
            notifyBufferingStart();
        } else if (what == 702) {
            bufferingState = false;
            notifyBufferingEnd();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Chooses the view size from the video size and scaleMode, or from the setAspectSize ratio
        // while the video size is unknown, or else the default size from the specs.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // FIT scales the video to the spec width or height. For example a 1280x720 video in
            // specs 1080 by 400: 720*1080 = 777600 is at least 1280*400 = 512000, so height
            // becomes 720*1080/1280 = 607 and the width stays 1080.
            if (scaleMode == ScaleMode.FIT && (widthSize != 0 || heightSize != 0)) {
                if (videoHeight * widthSize >= videoWidth * heightSize && widthSize != 0) {
                    if (videoHeight * widthSize > videoWidth * heightSize || heightSize == 0) {
                        height = videoHeight * widthSize / videoWidth;
                    } else {
                        height = heightSize;
                    }
                } else {
                    widthSize = videoWidth * heightSize / videoHeight;
                    height = heightSize;
                }
                // The width defaults to the screen width and takes the computed width only if that
                // does not exceed the screen height; a computed height that differs from the spec
                // is capped at the screen height.
                width = DisplayUtil.getScreenWidth(getContext());
                int maxSize = DisplayUtil.getScreenHeight(getContext());
                if (widthSize <= maxSize) {
                    width = widthSize;
                }
                if (height != heightSize && height > maxSize) {
                    height = maxSize;
                }
            } else if (scaleMode == ScaleMode.CROP) {
                // CROP keeps the measured size and scales the content through the transform so the
                // video covers the view. For example a 1280x720 video in 1080x1080: scaleX 0.844,
                // scaleY 1.5, scale 1.5, so the matrix stretches x by 1.78 and y by 1 around (540,
                // 540), cutting off the sides.
                float scaleX = width * 1.0f / videoWidth;
                float scaleY = height * 1.0f / videoHeight;
                float scale = Math.max(scaleX, scaleY);
                int centerX = width / 2;
                int centerY = height / 2;
                Matrix matrix = new Matrix(getMatrix());
                matrix.setScale(scale / scaleX, scale / scaleY, (float) centerX, (float) centerY);
                setTransform(matrix);
            } else {
                // Other modes use SizeCalculator with the raw spec modes and sizes.
                Pair<Integer, Integer> size = sizer.measure(widthMode, heightMode, widthSize, heightSize);
                width = size.first;
                height = size.second;
            }
        } else if (forcedWidth > 0 && forcedHeight > 0) {
            // Fits the setAspectSize ratio inside the spec sizes. For example 1000x500 with 16:9:
            // 9*1000 = 9000 exceeds 16*500 = 8000, so the width shrinks to 16*500/9 = 888 and the
            // result is 888x500.
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            int scaledWidth = forcedHeight * width;
            int scaledHeight = forcedWidth * height;
            if (scaledWidth >= scaledHeight && height != 0) {
                if (scaledWidth > scaledHeight || width == 0) {
                    width = forcedWidth * height / forcedHeight;
                }
            } else {
                height = forcedHeight * width / forcedWidth;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Marks PREPARED, takes the decoder's video size, reapplies targetSpeed, posts
        // onVideoReady, replays a pending seek and, if play was requested and the surface is
        // ready, re-sends play. The seek and play are queued as messages in that order, so the
        // seek is handled before playback starts.
        state = PlayState.PREPARED;
        prepared.set(true);
        Logger2.logArgs(decrypt_string.decrypt(new int[]{31969, 183, 136, 133, 132, 142, 193, 136, 146, 193, 145, 147, 132, 145,
                128, 147, 132, 133, 207}), new Object[0]);
        setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        setSpeed(targetSpeed);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoReady();
                }
            }
        });
        if (seekPending.get()) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{6319, 255, 195, 206, 214, 202, 221, 143, 198, 220, 143, 223,
                    221, 202, 223, 206, 221, 202, 203, 143, 206, 193, 203, 143, 220, 202, 202, 196, 251, 192, 135, 134,
                    143, 216, 206, 220, 143, 204, 206, 195, 195, 202, 203, 129}), new Object[0]);
            seekTo(seekTarget);
        }
        if (playRequested.get() && surfaceReady.get()) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{27306, 250, 198, 203, 211, 207, 216, 138, 195, 217, 138, 218,
                    216, 207, 218, 203, 216, 207, 206, 138, 203, 196, 206, 138, 218, 198, 203, 211, 130, 131, 138, 221,
                    203, 217, 138, 201, 203, 198, 198, 207, 206, 132}), new Object[0]);
            play();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Only logs the position reached; nothing waits on seek completion.
        Logger2.logArgs(decrypt_string.decrypt(new int[]{1873, 62, 63, 2, 52, 52, 58, 18, 62, 60, 33, 61, 52, 37, 52, 107,
                113}) + mp.getCurrentPosition(), new Object[0]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{48921, 118, 119, 74, 108, 107, 127, 120, 122, 124, 77, 124, 97,
                109, 108, 107, 124, 88, 111, 120, 112, 117, 120, 123, 117, 124}), new Object[0]);
        // The first texture is kept. When one is already kept, API 16 and later put the kept
        // texture back into the view, while older APIs replace both it and its Surface with the
        // new ones. Either way message 11 then attaches the surface to the player.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Reuse the texture kept from before so the current frame survives re-attaching
            setSurfaceTexture(this.surfaceTexture);
        } else {
            this.surfaceTexture.release();
            this.surfaceTexture = surfaceTexture;
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(this.surfaceTexture);
        }
        handler.sendEmptyMessage(11);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{65351, 40, 41, 20, 50, 53, 33, 38, 36, 34, 19, 34, 63, 51, 50,
                53, 34, 3, 34, 52, 51, 53, 40, 62, 34, 35}), new Object[0]);
        // Clearing these makes playback wait for a new surface and a fresh play request.
        playRequested.set(false);
        surfaceReady.set(false);
        // Returning false while a texture is kept tells TextureView not to release it, which lets
        // onSurfaceTextureAvailable reuse it; true only when no texture was kept.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTextureView) {
        // Each update re-stores the texture, so the kept reference follows the one the view is
        // drawing.
        surfaceTexture = surfaceTextureView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Uses the player's getters rather than the arguments; a layout pass is posted only once
        // both sizes are non-zero, so onMeasure sees the new size.
        setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        if (videoWidth != 0 && videoHeight != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerView.this.requestLayout();
                }
            });
        }
    }

    @Override
    public void pause() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void pauseAndLock() {
        // Message 15 sets lockedPaused before pausing, so play stays refused until unlockAndPlay.
        handler.sendEmptyMessage(15);
    }

    @Override
    public void play() {
        // Readiness checks happen in playInternal: a call before a source is set is dropped, and
        // after that it is remembered through playRequested.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void seekTo(int position) {
        // The position in ms travels in arg1 of message 10.
        Message message = Message.obtain();
        message.what = 10;
        message.arg1 = position;
        handler.sendMessage(message);
    }

    @Override
    public void setDataSource(String data) {
        Message message = Message.obtain();
        message.what = 7;
        message.obj = data;
        handler.sendMessage(message);
        // The source itself is applied later through message 7; only the first call sets
        // sourceTypeFlag, from whether the source starts with a fixed prefix.
        if (sourceTypeFlag == null) {
            sourceTypeFlag = !data.startsWith(decrypt_string.decrypt(new int[]{21961, 161, 189, 189, 185}));
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Accepts speeds from 0 to MAX_SPEED that differ from currentSpeed; under the default
        // maximum of 3, 2.0 is taken and 3.5 is ignored. The value is kept as targetSpeed and sent
        // as message 17 only outside the states isIdleState lists; otherwise it waits for the next
        // prepare, start or resume.
        if (!(speed > MAX_SPEED) && !(speed < 0.0f) && speed != currentSpeed) {
            targetSpeed = speed;
            if (isIdleState()) {
                return;
            }
            Message message = Message.obtain();
            message.what = 17;
            message.obj = speed;
            handler.sendMessage(message);
        }
    }

    @Override
    public void stop() {
        // Message fields default to zero, so this is an unlocked stop without cover: a running
        // player is moved to its duration and paused.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void unlockAndPlay() {
        // Message 16 clears lockedPaused and then runs the normal play path.
        handler.sendEmptyMessage(16);
    }
}
