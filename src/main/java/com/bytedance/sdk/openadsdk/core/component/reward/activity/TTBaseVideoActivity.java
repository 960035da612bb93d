package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoEngine;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.DrawRewardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBottomStrip;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardCountdownController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardEndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardSwiperBar;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.PageTracker;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventReporter;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventListener;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardVideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.render.config.ExtraReportTask;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward and full-screen video page. Its end card's web page asks it to close through dr, and
 * reads the reward layout that the page shows through e; its parts ask it for its mode, the
 * page's controller (none while no controller runs the page).
 *
 * <p>Started by RewardVideoAd.show with the ad's JSON, it builds its page through the controller
 * for the ad (RewardEndCardController for a live ad while live is available, RewardCountdownController
 * for a playable ad, RewardBottomStrip otherwise): the controller's content view, its layout and the top bar
 * (TopViewManager). The ad's video (VideoModelHolder.getPlayUrl) plays in the layout's video place
 * through RewardVideoPlayer: its progress tells the controller the play time, which counts down to
 * the reward (onRewardReached tells the host's listener, once); at its end (or error) the video
 * completes and the end card shows. An ad without a video gets the page's timer in its place: each
 * second is a second played, up to its video info's duration, else the controller's reward time.
 */
public class TTBaseVideoActivity extends Activity implements RewardEventListener {
    /** The host's listeners of the ads being shown, and the ads, by the key the page's intent carries. */
    private static final Map<String, IRewardAdListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Map<String, AdModel> ADS = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };
    private AdModel adModel;
    private IRewardAdListener listener;
    private TopViewManager topBar;
    private RewardVideoPlayer player;
    private long playedMillis;
    private long videoMillis;
    private boolean timerRunning;
    private boolean videoFinished;
    private boolean rewarded;
    private boolean endCardShown;
    private int watchDuration;
    private ExtraReportTask reportTask;
    private RewardLayout rewardLayout;
    private RewardBaseController rewardMode;
    private RewardStepTracker rewardTracker;
    private VideoPlayState videoPlayer;
    private Map<String, Object> trackUrlParams;
    private boolean extraEnabled;
    private RewardEventReporter eventHandler;
    private PageTracker pageTracker;
    private int downloadSource;

    /**
     * Keeps an ad and the host's listener of it until the page that shows it takes them: in the
     * host's process the page shows the ad itself, as its JSON (the intent's) leaves out what its
     * parts write under other hidden names than they read, such as its video.
     */
    public static void putShown(String key, AdModel ad, IRewardAdListener listener) {
        if (key != null && ad != null) {
            ADS.put(key, ad);
        }
        if (key != null && listener != null) {
            LISTENERS.put(key, listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(RewardVideoAd.EXTRA_LISTENER_KEY);
        listener = key == null ? null : LISTENERS.remove(key);
        adModel = key == null ? null : ADS.remove(key);
        try {
            if (adModel == null) {
                adModel = AdParser.parse(new JSONObject(String.valueOf(getIntent().getStringExtra(RewardVideoAd.EXTRA_AD))));
            }
        } catch (JSONException e) {
            adModel = null;
        }
        if (adModel == null) {
            finish();
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (RewardSwiperBar.isSwiperValid(adModel)) {
            rewardMode = new RewardSwiperBar(this, adModel);
        } else if (RewardEndCardController.canShow(adModel)) {
            rewardMode = new RewardEndCardController(this, adModel);
        } else if (RewardCountdownController.canShow(adModel)) {
            rewardMode = new RewardCountdownController(this, adModel);
        } else if (DrawRewardController.isRewardAvailable(adModel)) {
            rewardMode = new DrawRewardController(this, adModel);
        } else if (com.bytedance.sdk.openadsdk.core.component.reward.ci.LiveRewardController.canShow(this, adModel)) {
            rewardMode = new com.bytedance.sdk.openadsdk.core.component.reward.ci.LiveRewardController(this, adModel);
        } else {
            rewardMode = new RewardBottomStrip(this, adModel);
        }
        View content = rewardMode.createContentView();
        setContentView(content);
        rewardLayout = rewardMode.createLayout(landscape);
        rewardLayout.attach((ViewGroup) content);
        topBar = new TopViewManager(this);
        topBar.init(adModel, this, false, new AdMaterial());
        rewardMode.init(topBar, landscape);
        AdVideoInfo2 videoInfo = adModel.getVideoInfo();
        videoMillis = videoInfo != null && videoInfo.getDuration() > 0 ? videoInfo.getDuration() * 1000L : rewardMode.getSkipTime();
        if (listener != null) {
            listener.onAdShow();
        }
        rewardMode.onVideoStart();
        VideoInfo video = VideoModelHolder.getOrCreatePrimary(adModel);
        if (video != null && !TextUtils.isEmpty(video.getSourceUrl()) && rewardLayout instanceof RewardBaseLayout) {
            playVideo(((RewardBaseLayout) rewardLayout).getVideoContainer(), VideoModelHolder.getPlayUrl(adModel));
        } else {
            resumePlayback();
        }
    }

    /** Plays the ad's video in the layout's video place; its progress and end drive the page. */
    private void playVideo(FrameLayout container, String url) {
        player = new RewardVideoPlayer(this);
        videoPlayer = player;
        player.setMaterial(adModel);
        player.init(container, url, true);
        player.setListener(new VideoEngine.VideoListener() {
            @Override
            public void onControlsHidden() {
            }

            @Override
            public void onPlayError(long loadDuration, int percent) {
                onVideoEnd();
            }

            @Override
            public void onPlayComplete(long loadDuration, int percent) {
                onVideoEnd();
            }

            @Override
            public void onProgressUpdate(long position, long duration) {
                onVideoProgress(position);
            }
        });
        player.playVideo(0, true, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardMode != null) {
            pausePlayback();
            rewardMode.onPause(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardMode != null) {
            rewardMode.onResume(false);
            resumePlayback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (rewardMode != null) {
            rewardMode.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        if (player != null) {
            player.releasePlayer();
        }
        if (rewardMode != null) {
            rewardMode.onDestroy();
        }
        super.onDestroy();
    }

    private void onTick() {
        timerRunning = false;
        onVideoProgress(Math.min(playedMillis + 1000L, videoMillis));
        if (playedMillis >= videoMillis) {
            onVideoEnd();
        } else {
            resumePlayback();
        }
    }

    private void onVideoProgress(long positionMillis) {
        playedMillis = positionMillis;
        rewardMode.onProgress(playedMillis);
    }

    private void onVideoEnd() {
        if (videoFinished) {
            return;
        }
        videoFinished = true;
        rewardMode.onVideoComplete(rewarded);
        if (listener != null) {
            listener.onVideoComplete();
        }
        showEndCard(true);
    }

    /** Runs the video (or the page's timer) on; nothing once the video finished. */
    public void resumePlayback() {
        if (player != null) {
            if (!videoFinished) {
                player.resume();
            }
            return;
        }
        if (!timerRunning && !videoFinished) {
            timerRunning = true;
            handler.postDelayed(tick, 1000L);
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
        stopTimer();
    }

    public void stopTimer() {
        timerRunning = false;
        handler.removeCallbacks(tick);
    }

    /** Whether the video (or the page's timer) runs. */
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : timerRunning;
    }

    /** The watch time (ms) the end card's page reported back; the page keeps the latest. */
    public void reportWatchDuration(int watchMillis, boolean done) {
        watchDuration = watchMillis;
    }

    /** The ad server granted the reward (its check, RewardEndCardController.onPause). */
    public void onRewardVerified(int code) {
        onRewardReached();
    }

    /** The report task of the page's clicks (the end card's guide dialog sets it). */
    public void setReportTask(ExtraReportTask reportTask) {
        this.reportTask = reportTask;
    }

    /** The page started a download (source 1: its web view), as the page's download helper tells it. */
    public void setDownloadSource(int source) {
        downloadSource = source;
    }

    public boolean isVideoFinished() {
        return videoFinished;
    }

    /** A click on the page's ad: the host hears it. */
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /** The reward's play time is reached: the host hears it once. */
    public void onRewardReached() {
        if (rewarded) {
            return;
        }
        rewarded = true;
        rewardMode.getRewardState().setCompleted(true);
        if (listener != null) {
            listener.onRewardVerify(true, 1, null, 0, null);
        }
    }

    /** The controller's countdown is over: the reward, if the page gives one. */
    public void onCountdownFinished() {
        if (rewardMode.isRewardMode()) {
            onRewardReached();
        }
    }

    public void setTopBarVisibility(int visibility) {
        topBar.setVisible(visibility == View.VISIBLE);
    }

    /** Shows the top bar's close control, clickable or not. */
    public void updateCloseState(boolean show, boolean enabled) {
        topBar.setShowBack(show);
        View close = topBar.getCloseButton();
        if (close != null) {
            close.setEnabled(enabled);
        }
    }

    /** Shows the end card: the top bar's end card stage and the controller's end card step. */
    public void showEndCard(boolean videoEnded) {
        stopTimer();
        endCardShown = true;
        topBar.switchLayout(3);
        rewardMode.onShow();
    }

    /** Takes the end card away (the video plays again). */
    public void hideEndCard() {
        endCardShown = false;
    }

    /** Goes on from the position (ms), running the page's progress when play is set. */
    public void resumeFrom(long positionMs, boolean play) {
        playedMillis = positionMs;
        if (play) {
            resumePlayback();
        }
    }

    public boolean isEndCardShown() {
        return endCardShown;
    }

    @Override
    public void onClose(int stage) {
        if (rewardMode.canFinish()) {
            if (listener != null) {
                listener.onAdClose();
            }
            finish();
        }
    }

    @Override
    public void onSkip(int stage) {
        if (listener != null) {
            listener.onSkippedVideo();
        }
        pausePlayback();
        videoFinished = true;
        showEndCard(false);
    }

    @Override
    public void onMuteChanged(boolean muted) {
        rewardMode.onMuteChanged(muted);
        if (player != null) {
            player.setMuted(muted);
        }
    }

    @Override
    public void onDislike(int stage) {
    }

    @Override
    public void onPlayAgain() {
        playedMillis = 0;
        videoFinished = false;
        endCardShown = false;
        rewardMode.reset();
        topBar.switchLayout(1);
        if (player != null) {
            player.playVideo(0, true, 0);
        } else {
            resumePlayback();
        }
    }

    /** The page asks the activity to close; the reason is the caller's code (1: the web page). */
    public void requestClose(int reason) {
        if (listener != null) {
            listener.onAdClose();
        }
        finish();
    }

    /** The reward layout the page shows, or null while none is set. */
    public RewardLayout getRewardLayout() {
        return rewardLayout;
    }

    /** The page's controller, or null while none runs the page. */
    public RewardBaseController getRewardMode() {
        return rewardMode;
    }

    /** The page's reward progress, or null while none is tracked. */
    public RewardStepTracker getRewardTracker() {
        return rewardTracker;
    }

    /** The page's video, or null while none plays. */
    public VideoPlayState getVideoPlayer() {
        return videoPlayer;
    }

    /** The values the page's click reports add to their tracking URLs, or null while none are set. */
    public Map<String, Object> getTrackUrlParams() {
        return trackUrlParams;
    }

    /** Whether the page's click reports carry the video's play state. */
    public boolean isExtraEnabled() {
        return extraEnabled;
    }

    /** The page's event reports (the ad bound on first use). */
    public RewardEventReporter getEventHandler() {
        if (eventHandler == null) {
            eventHandler = new RewardEventReporter(this);
            eventHandler.bind(adModel, null, null);
        }
        return eventHandler;
    }

    /** The page's main-thread handler. */
    public Handler getHandler() {
        return handler;
    }

    /** The draw page's page changes. */
    public PageTracker getDpName() {
        if (pageTracker == null) {
            pageTracker = new PageTracker(this);
        }
        return pageTracker;
    }

    /** The page's extra values for its reports: the controller's show values. */
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        if (rewardMode != null) {
            rewardMode.addShowParams(extra);
        }
        return extra;
    }

    /** The pager's page changed (reset: the first page bound): the play time starts again for it. */
    public void notifyPageChanged(boolean swiped, boolean reset) {
        if (reset) {
            playedMillis = 0;
            resumePlayback();
        }
    }

    /** The reward dialog is about to show: the page's timer stops. */
    public void prepareRewardTask() {
        stopTimer();
    }

    /** The reward dialog is done: the page's timer runs on. */
    public void notifyRewardEnd() {
        resumePlayback();
    }

    /** The top bar's skip: whether the countdown shows (none while no text is set) and whether skip is on. */
    public void updateSkipButton(boolean showCountdown, boolean skipEnabled) {
        topBar.setEndCardInfo(showCountdown, null, null, skipEnabled, skipEnabled);
    }
}
