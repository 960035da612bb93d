/*
 * Plays an ad as a timed still image rather than a video. bindAdData loads the first image URL of
 * the ad, and once the bitmap arrives it starts playback and a one-second progress timer. Playback
 * state is an int: 4 when started, 5 when paused, 6 when resumed, 10 on completion and 11 on
 * reset, and pause and resume act only from the matching states. The timer thread posts each tick
 * to the main-thread handler, which reports progress, advances currentPosition by 1000 ms, and
 * finishes the ad once the position equals durationMs. On completion the view reports player
 * behaviour through ReportUtil and then resets.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.AdClickableView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.listener.AdEventDispatcher;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoPlayerView {
    /**
     * The log tag is taken from AdEventDispatcher's simple name, not from this class's name.
     */
    private static final String logTag = AdEventDispatcher.class.getSimpleName();
    private VideoPlayCallback mediaCallback;
    private ScheduledExecutorService progressExecutor; //定时器线程
    private long lastPosition;
    private float touchDownY;
    private int cacheDurationMs;
    private Handler mainHandler;
    private int playState;
    private boolean autoResume;
    private ReportParams reportInfo;
    private int currentPosition; //当前视频播放位置
    private int durationSec;
    private int durationMs;
    private AdClickableView adImageView;
    private AdInfo adData;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
        playState = 1;
        mainHandler = new Handler(Looper.getMainLooper());
        autoResume = true;
        // durationSec starts at 15 and is replaced only in getDuration, when the ad carries a
        // strategy.
        durationSec = 15;
    }

    private void resetToCover() {
        try {
            // State 11 marks the reset. Hiding the cover and releasing screen-on are posted so
            // they run on the main thread even when reset is called from the timer thread.
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    coverView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            VADLog.e(logTag, decrypt_string.decrypt(new int[]{47462}) + e.getMessage());
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // With a strategy, durationSec is overwritten by the cache timeout in seconds and the
        // result comes back in milliseconds. Without one, the raw durationSec is returned, so 15
        // comes back as 15, not 15000.
        if (adData != null && adData.getStrategy() != null) {
            durationSec = adData.getStrategy().getCacheTimeout();
            return durationSec * 1000;
        }
        return durationSec;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void pausePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a playing (4) or resumed (6) view pauses, so a second pause request
                    // does nothing.
                    if (playState == 4 || playState == 6) {
                        if (null != mediaCallback) {
                            mediaCallback.onVideoPause();
                        }
                        coverView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    final String content = decrypt_string.decrypt(new int[]{45535}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{6810, 201, 251, 252, 255, 200, 239, 244, 244, 251, 248, 246, 255}), content);
                }
            }
        });
    }

    @Override
    public void reset() {
        // Both counters go back to 0, so a later start counts progress from the beginning.
        lastPosition = 0;
        currentPosition = 0;
        stopProgressTimer();
        resetToCover();
    }

    @Override
    public void resumePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Resumes only from the paused state 5, so a resume after reset or completion
                    // does nothing.
                    if (playState == 5) {
                        if (null != mediaCallback) {
                            mediaCallback.onVideoResume();
                        }
                        coverView.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    final String content = decrypt_string.decrypt(new int[]{48014}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{10657, 242, 192, 199, 196, 243, 212, 207, 207, 192, 195, 205, 196}), content);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // On regaining focus, playback resumes only if it was active when focus was lost.
        // autoResume starts true, but resume acts only from state 5.
        if (hasWindowFocus) {
            if (autoResume == true) {
                resumePlayback();
            }
        } else {
            // The active flag must be read here, because the posted pause later changes the state
            // to 5.
            autoResume = isActive();
            pausePlayback();
        }
    }

    public boolean isActive() {
        return playState == 4 || playState == 6;
    }

    /**
     * Called on the main thread from a timer tick. It sets state 10, notifies the callback, sends
     * the behaviour report with player type 1 and then resets, which moves the state on to 11.
     */
    public void handleCompletion() {
        playState = 10;
        if (null != mediaCallback) {
            mediaCallback.onVideoCompletion();
        }
        reportInfo.playerType = 1;
        ReportUtil.reportPlayerBehavior(reportInfo.adId, reportInfo.requestId, reportInfo.sessionId, reportInfo.playId, 1, reportInfo.pageId, reportInfo.contentId, reportInfo.extraInfo, null, reportInfo.reportExtra);
        reset();
    }

    /**
     * Unlike resume, this starts from any state and sets it to 4. The timer start inside returns
     * early if a timer already runs.
     */
    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (null != mediaCallback) {
                        mediaCallback.onVideoStart();
                    }
                    playState = 4;
                    coverView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    final String content = decrypt_string.decrypt(new int[]{59053}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{29568, 211, 225, 230, 229, 210, 245, 238, 238, 225, 226, 236, 229}), content);
                }
            }
        });
    }

    @Override
    public void setMediaCallback(VideoPlayCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float newUpY = event.getY();
                        // When intercept is false, a finger that lifts more than 5 dp vertically
                        // from where it went down is consumed. Every other event is passed on by
                        // returning false.
                        if (!intercept && Math.abs(newUpY - touchDownY) > DensityUtils.dip2px(getContext(), 5.0F)) {
                            return true;
                        }
                        break;
                }

                return false;
            }
        });
    }

    protected void startProgressTimer() {
        // Only one executor exists at a time, and stopProgressTimer clears the field so a later
        // start can create a new one.
        if (progressExecutor != null) { //防止定时器重复
            return;
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // If the executor was cleared or shut down, the view is reset, but this tick still
                // goes on to the checks below.
                if (progressExecutor == null || progressExecutor.isShutdown()) {
                    reset();
                }
                // Completion needs an exact match. With durationMs 15000 the position grows 0,
                // 1000 and so on, one step per tick, and equals 15000 on the sixteenth tick.
                if (currentPosition == durationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            handleCompletion();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (null != mediaCallback) {
                                mediaCallback.onVideoProgress(currentPosition, getDuration());
                                // The position advances only when a callback is set, so without
                                // one progress stays at 0 and completion is not reached.
                                currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000L, TimeUnit.MILLISECONDS);
    }

    protected void stopProgressTimer() {
        try {
            if (progressExecutor != null) {
                // shutdownNow interrupts the scheduled task. Any exception here is dropped, so
                // reset and pause carry on.
                progressExecutor.shutdownNow();
                progressExecutor = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initViews() {
        // The clickable image fills its parent (-1 is MATCH_PARENT) and forwards widget clicks to
        // this view's performClick.
        adImageView = new AdClickableView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        adImageView.setLayoutParams(layoutParams);
        adImageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel materialInfo) {
                performClick();
            }
        });

        this.addView(adImageView);
        this.setBackgroundColor(Color.BLACK);
        // reportInfo is created only here, so handleCompletion relies on initViews having run
        // first.
        reportInfo = new ReportParams();
        finishInitViews();
    }

    @Override
    public void bindAdData(AdInfo adData) {
        this.adData = adData;
        String fileSrc;
        AdDetail material = adData.getNativeInfo();
        // Only the first image URL is used. With no native info or no URLs, the decoded fallback
        // is tried instead, and an empty source skips loading altogether.
        if (material != null && material.getImageUrls() != null && material.getImageUrls().size() > 0) {
            fileSrc = material.getImageUrls().get(0);
        } else {
            fileSrc = decrypt_string.decrypt(new int[]{27712});
        }

        if (!TextUtils.isEmpty(fileSrc)) {
            CachedImageLoader.getInstance().load(fileSrc, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String fileUrl, Bitmap bitmap) {
                    adImageView.setImageBitmap(bitmap);
                    if (null != mediaCallback) {
                        mediaCallback.onVideoPrepared();
                    }
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onLoadFailed(GalbeTecError error) {
                    final String errorMsg = decrypt_string.decrypt(new int[]{47767, 248, 249, 209, 246, 254, 251, 183, 183, 186, 186, 186, 186, 186, 183}) + error.message;
                    VADLog.e(decrypt_string.decrypt(new int[]{34460, 206, 249, 235, 253, 238, 248, 202, 245, 248, 249, 243, 213, 241, 253, 251, 249, 202, 245, 249, 235}), errorMsg);
                    if (null != mediaCallback) {
                        // Load failures reach the callback as error code 40214, together with the
                        // loader's message.
                        mediaCallback.onVideoError(40214, 0, error.message);
                    }
                }
            });
        }
        AdConfig adConfig = adData.getStrategy();
        if (adConfig != null) {
            // The duration comes from the cache timeout in seconds, so 15 gives durationMs 15000.
            // cacheDurationMs is the minimum interval raised to at least that value.
            durationMs = adConfig.getCacheTimeout() * 1000;
            cacheDurationMs = adConfig.getMinInterval();
            if (cacheDurationMs < durationMs) {
                cacheDurationMs = durationMs;
            }
        }
    }

    /**
     * Binds the ad where it shows (source and scene tag the player's reports); audioFocus, when
     * given, mutes the video that doesn't take the audio focus.
     */
    public void bindData(AdInfo adData, String source, String scene, Boolean audioFocus) {
        // A null audioFocus leaves the ad's mute setting untouched.
        if (audioFocus != null) {
            adData.setMuted(!audioFocus);
        }
        bindAdData(adData);
    }

    @Override
    public void setNeedLooper(boolean looper) {

    }
}
