/*
 * Fakes video playback for an image ad, so the callback gets the VideoPlayCallback events a real
 * player would send. bindAdInfo takes the duration from the ad's strategy and starts playback. A
 * single-thread scheduler then ticks once a second, and each tick posts work to the main thread: a
 * progress report, or completion once progress equals the duration. Completion sends a behaviour
 * report and resets the helper. Pause, resume and window focus changes move a shared integer state
 * and stop or restart the ticker, and the screen is kept on only while playing.
 */
package com.vivo.mobilead.unified.base.dynamicimage;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.player.ReportParams;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.unified.base.dialog.ViewStatusListener;
import com.vivo.mobilead.unified.base.image.MockVideoImageView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 动效图片助手类
 */
public final class DynamicImageMockVideoHelper implements ViewStatusListener {

    private static String logTag = "DynamicImageMockVideoHelper";

    private MockVideoImageView view;
    private AdInfo adInfo;

    private ReportParams behaviorData;
    private long position;
    private float touchStartY;
    private VideoPlayCallback playerCallback;

    /**
     * Target progress in milliseconds, set by bindAdInfo as the strategy's cache timeout times
     * 1000. A tick completes only on exact equality, so with a timeout of 3 the ticks report 0,
     * 1000 and 2000 and the fourth completes.
     */
    private int durationMs;
    /**
     * Larger of the strategy's minimum interval and durationMs; an interval of 5000 with a
     * duration of 15000 gives 15000.
     */
    private int maxPosition;
    /**
     * Simulated elapsed milliseconds. It is advanced on the main thread and only while a player
     * callback is set, so without a callback it stays 0.
     */
    private int progress;
    /**
     * State codes: 4 started, 5 paused, 6 resumed, 10 completed, 11 released, and 4 and 6 count as
     * playing. The initial 1 is acted on by neither pause nor resume.
     */
    private int state = 1;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Decides whether regaining focus resumes playback. It is recorded from isPlaying when focus
     * is lost, so an ad that was already paused stays paused when the window returns.
     */
    private boolean autoResume = true;

    /**
     * Non-null only while the ticker runs; startProgressTimer uses it as a guard and
     * stopProgressTimer clears it.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Fallback in seconds for getDurationMs when no strategy is bound.
     */
    private int durationSeconds = 15;

    /**
     * Registers as the view's status listener so that focus changes reach onWindowFocusChanged; no
     * ticker starts until startPlayback or bindAdInfo.
     */
    public DynamicImageMockVideoHelper(MockVideoImageView imageView) {
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
        view = imageView;
        view.setViewStatusListener(this);
        behaviorData = new ReportParams();
    }

    public void setAutoPlay(boolean autoplay) {
    }

    public void resumePlayback() {

        // Runs on the main thread. Only a paused helper (state 5) moves to 6 and restarts the
        // ticker, so in any other state the call does nothing, and progress continues from where
        // the pause left it.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (state == 5) {
                        if (playerCallback != null) {
                            playerCallback.onVideoResume();
                        }
                        state = 6;
                        if (view != null) {
                            view.setKeepScreenOn(true);
                        }
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    VADLog.e(decrypt_string.decrypt(new int[]{20913, 226, 208, 215, 212, 227, 196, 223, 223, 208, 211,
                            221, 212}), decrypt_string.decrypt(new int[]{56617}) + e.getMessage());
                }
            }
        });
    }

    public void startPlayback() {

        // Unlike resume, this sets state 4 without checking the current state; starting the ticker
        // is a no-op if one already runs.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (playerCallback != null) {
                        playerCallback.onVideoStart();
                    }
                    state = 4;

                    if (view != null) {
                        view.setKeepScreenOn(true);
                    }

                    startProgressTimer();
                } catch (Exception e) {
                    VADLog.e(decrypt_string.decrypt(new int[]{17921, 82, 96, 103, 100, 83, 116, 111, 111, 96, 99, 109,
                            100}), decrypt_string.decrypt(new int[]{17086}) + e.getMessage());
                }
            }
        });
    }

    /**
     * Simulates video progress by advancing one second per tick until the duration is reached.
     */
    protected void startProgressTimer() {
        // Keeps a single ticker, so bindAdInfo's direct call plus startPlayback's posted call do
        // not double the tick rate.
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Ticks start at once on the scheduler thread; the equality check reads progress there,
        // while the report and the increment are posted to the main thread.
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(scheduler == null || scheduler.isShutdown()) {
                    resetPlayback();
                }
                if (progress == durationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlaybackComplete();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (playerCallback != null) {
                                // The value is reported before 1000 is added, so the first report
                                // is 0.
                                playerCallback.onVideoProgress(progress, getDurationMs());
                                progress += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Interrupts the ticker and drops the reference, so a later start builds a fresh executor;
     * exceptions during shutdown are ignored.
     */
    protected void stopProgressTimer() {
        try {
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

        if (hasWindowFocus) {
            if (autoResume) {
                resumePlayback();
            }
        } else {
            // Sampled before the pause is posted, while state still shows whether the ad was
            // playing.
            autoResume = isPlaying();
            pausePlayback();
        }
    }

    private void releaseScreenOn() {

        try {
            // The state changes at once on the calling thread, while the screen flag is cleared
            // later on the main thread.
            state = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (view != null) {
                        view.setKeepScreenOn(false);
                    }
                }
            });
        } catch (Exception e) {
            VADLog.e(logTag, decrypt_string.decrypt(new int[]{13499}) + e.getMessage());
        }
    }

    public int getPosition() {
        return (int) position;
    }

    public boolean isPlaying() {

        return state == 4 || state == 6;
    }

    /**
     * Called on the main thread by a tick. The state becomes 10, then ends at 11 once
     * resetPlayback runs, which also stops the ticker and zeroes progress.
     */
    public void onPlaybackComplete() {

        state = 10;
        if (playerCallback != null) {
            playerCallback.onVideoCompletion();
        }

        behaviorData.playerType = 1;

        ReportUtil.reportPlayerBehavior(behaviorData.adId, behaviorData.requestId,
                behaviorData.sessionId, behaviorData.playId, 1,
                behaviorData.pageId, behaviorData.contentId, behaviorData.extraInfo, null,
                behaviorData.reportExtra);

        resetPlayback();
    }

    public void pausePlayback() {

        // Only a playing helper (state 4 or 6) pauses. The ticker is shut down rather than
        // suspended, but progress is kept.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (state == 4 || state == 6) {
                        if (playerCallback != null) {
                            playerCallback.onVideoPause();
                        }
                        state = 5;

                        if (view != null) {
                            view.setKeepScreenOn(false);
                        }
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    VADLog.e(decrypt_string.decrypt(new int[]{3360, 115, 65, 70, 69, 114, 85, 78, 78, 65, 66, 76, 69}),
                            decrypt_string.decrypt(new int[]{20598}) + e.getMessage());
                }
            }
        });
    }

    /**
     * Zeroes the counters, stops the ticker, and sets state 11 with the screen flag cleared. A
     * tick also calls this when it finds the scheduler stopped.
     */
    public void resetPlayback() {
        position = 0;
        progress = 0;
        stopProgressTimer();
        releaseScreenOn();
    }

    /**
     * With a strategy, it re-reads the cache timeout into durationSeconds and returns
     * milliseconds, so 15 gives 15000; without one, it returns the stored field unchanged.
     */
    public int getDurationMs() {
        if (adInfo != null && adInfo.getStrategy() != null) {
            durationSeconds = adInfo.getStrategy().getCacheTimeout();
            return durationSeconds * 1000;
        }
        return durationSeconds;
    }

    /**
     * Null input is ignored. Otherwise the callback hears onVideoPrepared before the duration is
     * read; with no strategy, durationMs keeps its earlier value, which starts at 0.
     */
    public void bindAdInfo(final AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;
        if (playerCallback != null) {
            playerCallback.onVideoPrepared();
        }

        AdConfig adConfig = adInfo.getStrategy();
        if (adConfig != null) {
            durationMs = adConfig.getCacheTimeout() * 1000;
            maxPosition = adConfig.getMinInterval();
            if (maxPosition < durationMs) {
                maxPosition = durationMs;
            }
        }

        // The duration is set before the timer starts: its first tick runs at once on the
        // scheduler thread and would otherwise match the unset duration 0 and complete.
        startPlayback();
        startProgressTimer();
    }

    /**
     * Replaces any touch listener on the view. The down event records the Y that the up event
     * measures against. Returning false lets the view's own handling continue, and with enabled
     * true no event is ever consumed.
     */
    public void installTouchListener(final boolean enabled) {

        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int eventAction = event.getAction();
                    switch (eventAction) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            float touchEndY = event.getY();

                            // Consume the release when the finger moved vertically more than 5dp
                            if (!enabled && Math.abs(touchEndY - touchStartY) > DensityUtils.dip2px(view.getContext(),
                                    5f)) {
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    public int getProgress() {
        return this.progress;
    }

    public void setPlayerCallback(VideoPlayCallback callback) {

        playerCallback = callback;
    }

}
