package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.DrawRewardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBottomStrip;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardSwiperBar;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.PageTracker;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventReporter;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventListener;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;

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
 * for the ad (RewardBottomStrip): the controller's content view, its layout and the top bar
 * (TopViewManager). No player of the ad's video is in the build, so the page's timer stands for the
 * video's progress: each second it tells the controller the play time, which counts down to the
 * reward (onRewardReached tells the host's listener, once); at the video's length (its video info's
 * duration, else the controller's reward time) the video completes and the end card shows.
 */
public class TTBaseVideoActivity extends Activity implements RewardEventListener {
    /** The host's listeners of the ads being shown, by the key the page's intent carries. */
    private static final Map<String, IRewardAdListener> LISTENERS = new ConcurrentHashMap<>();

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
    private long playedMillis;
    private long videoMillis;
    private boolean timerRunning;
    private boolean videoFinished;
    private boolean rewarded;
    private boolean endCardShown;
    private RewardLayout rewardLayout;
    private RewardBaseController rewardMode;
    private RewardStepTracker rewardTracker;
    private VideoPlayState videoPlayer;
    private Map<String, Object> trackUrlParams;
    private boolean extraEnabled;
    private RewardEventReporter eventHandler;
    private PageTracker pageTracker;

    /** Keeps the host's listener of an ad until the page that shows it takes it. */
    public static void putListener(String key, IRewardAdListener listener) {
        if (key != null && listener != null) {
            LISTENERS.put(key, listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            adModel = AdParser.parse(new JSONObject(String.valueOf(getIntent().getStringExtra(RewardVideoAd.EXTRA_AD))));
        } catch (JSONException e) {
            adModel = null;
        }
        if (adModel == null) {
            finish();
            return;
        }
        String key = getIntent().getStringExtra(RewardVideoAd.EXTRA_LISTENER_KEY);
        listener = key == null ? null : LISTENERS.remove(key);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        rewardMode = RewardSwiperBar.isSwiperValid(adModel) ? new RewardSwiperBar(this, adModel)
                : DrawRewardController.isRewardAvailable(adModel) ? new DrawRewardController(this, adModel) : new RewardBottomStrip(this, adModel);
        View content = rewardMode.createContentView();
        setContentView(content);
        rewardLayout = rewardMode.createLayout(landscape);
        rewardLayout.attach((ViewGroup) content);
        topBar = new TopViewManager(this);
        topBar.init(adModel, this, false, new AdMaterial());
        rewardMode.init(topBar, landscape);
        AdVideoInfo2 video = adModel.getVideoInfo();
        videoMillis = video != null && video.getDuration() > 0 ? video.getDuration() * 1000L : rewardMode.getSkipTime();
        if (listener != null) {
            listener.onAdShow();
        }
        rewardMode.onVideoStart();
        resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardMode != null) {
            rewardMode.onPause(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardMode != null) {
            rewardMode.onResume(false);
        }
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        if (rewardMode != null) {
            rewardMode.onDestroy();
        }
        super.onDestroy();
    }

    private void onTick() {
        timerRunning = false;
        playedMillis = Math.min(playedMillis + 1000L, videoMillis);
        rewardMode.onProgress(playedMillis);
        if (playedMillis >= videoMillis) {
            videoFinished = true;
            rewardMode.onVideoComplete(rewarded);
            if (listener != null) {
                listener.onVideoComplete();
            }
            showEndCard(true);
        } else {
            resumePlayback();
        }
    }

    /** Runs the page's timer (the video's progress) on; nothing once the video finished. */
    public void resumePlayback() {
        if (!timerRunning && !videoFinished) {
            timerRunning = true;
            handler.postDelayed(tick, 1000L);
        }
    }

    public void pausePlayback() {
        stopTimer();
    }

    public void stopTimer() {
        timerRunning = false;
        handler.removeCallbacks(tick);
    }

    public boolean isVideoFinished() {
        return videoFinished;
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

    /** Shows the end card: the top bar's end card stage and the controller's end card step. */
    public void showEndCard(boolean videoEnded) {
        stopTimer();
        endCardShown = true;
        topBar.switchLayout(3);
        rewardMode.onShow();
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
        videoFinished = true;
        showEndCard(false);
    }

    @Override
    public void onMuteChanged(boolean muted) {
        rewardMode.onMuteChanged(muted);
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
        resumePlayback();
    }

    /** The page asks the activity to close; the reason is the caller's code (1: the web page). */
    public void dr(int reason) {
        finish();
    }

    /** The reward layout the page shows, or null while none is set. */
    public RewardLayout e() {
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
