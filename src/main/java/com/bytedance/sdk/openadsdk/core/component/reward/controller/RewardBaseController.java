package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.retry.FallbackHandler;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.component.reward.view.RewardBottomTip;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.res.RewardResources;

import java.util.Map;

import org.json.JSONObject;

/**
 * The reward video page's controller, the page's mode (TTBaseVideoActivity.getRewardMode): the
 * kind of page the ad shows in. The page builds its content and layout through it, tells it the
 * video's progress (onProgress, each tick of the page's timer), its end, and its lifecycle; the
 * base counts down to the reward (the required play time, AdTypeResolver.getVideoDuration seconds,
 * 30 when the ad gives none; the skip time is its getStyleType seconds), shows the seconds left in the top bar (bottomBar), asks the page for
 * the reward once they reach 0, and lets the top bar's skip work past the skip time (limit).
 */
public abstract class RewardBaseController implements FallbackHandler.Host {
    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    protected RewardBaseLayout rewardLayout;
    /** The page's top bar: close, skip, sound and dislike, and the countdown text. */
    protected TopViewManager bottomBar;
    protected final RewardState rewardState = new RewardState();
    protected RewardBottomTip bottomTip;
    /** Whether the page's video has played to its end. */
    protected boolean finished;
    /** Whether the page gives a reward (a reward video, not a full-screen one). */
    protected boolean hasReward;
    /** The play time (ms) after which the video may be skipped. */
    protected int limit;
    /** The content's view set: 2 the alternate one. */
    protected int syncing;
    /** The page's orientation: 2 landscape. */
    protected int layoutMode;
    /** The end card's page session, built with the page. */
    protected AdSession endCardView;
    /** The page's play clock. */
    protected final PlayTimer playTimer = new PlayTimer();
    /** The tag of the page's clicks. */
    protected final String clickConfig;
    /**
     * The click handlers of the end card's page and of the other pages the controller hosts: the
     * page's own is set when the page is built; the page hosts no other pages.
     */
    protected AdClickHandler bridgeHost;
    protected AdClickHandler secondaryHost;
    protected AdClickHandler tertiaryHost;
    private long playedMillis;
    private int rewardSeconds = 30;
    private boolean endCardShown;

    public RewardBaseController(TTBaseVideoActivity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
        this.clickConfig = AdPolicy.getMaterialName(adModel);
    }

    /** Hands the controller the page's top bar and reads the ad's times. */
    public void init(TopViewManager topBar, boolean landscape) {
        this.bottomBar = topBar;
        this.layoutMode = landscape ? 2 : 1;
        this.hasReward = isRewardMode();
        this.bottomTip = new RewardBottomTip();
        // The page's ad clicks run the ad's click chain, whose show step tells the host.
        bridgeHost = new AdClickHandler(activity, adModel, clickConfig, 7);
        bridgeHost.getHandler(BaseAdHandler.class).setViewTagListener((view, type) -> activity.onAdClicked());
        // The end card page's session, built as the end card's web controller builds its own.
        endCardView = new AdSession(activity).setAdModel(adModel).setAssetName(adModel.qa()).setLabel(adModel.lz()).setScene(hasReward ? 7 : 5)
                .setInteractionType(com.bytedance.sdk.openadsdk.core.a.InteractionTypeReader.read(adModel)).setDownloadAd(com.bytedance.sdk.openadsdk.core.oe.z.DownloadAdCheck.isDownloadAd(adModel)).setEventTag(clickConfig);
        loadSettings();
        initContent();
        showLayout();
    }

    /** Reads the required and skip times from the ad. */
    public void loadSettings() {
        int seconds = AdTypeResolver.getVideoDuration(adModel);
        rewardSeconds = seconds > 0 ? seconds : 30;
        limit = AdTypeResolver.getStyleType(adModel) * 1000;
    }

    public View createContentView() {
        return RewardResources.createDefaultView(activity);
    }

    public RewardLayout createLayout(boolean landscape) {
        rewardLayout = new RewardBaseLayout(activity, adModel, landscape);
        return rewardLayout;
    }

    public RewardBaseLayout getRewardLayout() {
        return rewardLayout;
    }

    /** The page's clock: the video has played this long (ms). */
    public void onProgress(long playedMillis) {
        this.playedMillis = playedMillis;
        updateCountdown();
    }

    public void onVideoStart() {
        refreshControls();
        configureBottomBar();
    }

    public void onVideoComplete(boolean hasRewarded) {
        finished = true;
        updateCountdown();
    }

    /** The page shows its end card. */
    public void onShow() {
        endCardShown = true;
    }

    public void onPause(boolean onlyPauseMedia) {
    }

    public void onResume(boolean onlyPlayMedia) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void reset() {
        playedMillis = 0;
        finished = false;
    }

    public void pauseVideo() {
        activity.pausePlayback();
    }

    public void resumeVideo() {
        activity.resumePlayback();
    }

    /** Sets the top bar's controls for the ad. */
    public void refreshControls() {
    }

    public void configureBottomBar() {
    }

    /** Counts down: the seconds left in the top bar, and the reward once none are left. */
    protected void updateCountdown() {
        int left = getRemainingDuration(false);
        if (hasReward && left == 0 && !rewardState.isCompleted()) {
            activity.onRewardReached();
        }
        if (bottomBar != null) {
            bottomBar.setEndCardInfo(rewardState.isCompleted(), String.valueOf(left), null,
                    isSkipEnabled() && (getPlayedTime() >= limit || finished), true);
        }
        onCountdownTick(left);
    }

    /** Called with the seconds left on each countdown step. */
    protected void onCountdownTick(int secondsLeft) {
    }

    protected void showCountdown() {
        refreshTimer();
    }

    /** Shows the countdown for the current play time again. */
    protected void refreshTimer() {
        updateCountdown();
    }

    /** The seconds left until the reward. */
    protected int getCountdownDelay(boolean calculate) {
        return Math.max(rewardSeconds - getPlayedSeconds(), 0);
    }

    protected int getProgressTarget() {
        return getCountdownDelay(true);
    }

    public int getRemainingDuration(boolean calculate) {
        return getCountdownDelay(calculate);
    }

    /** The play time (ms). */
    public int getPlayedTime() {
        return (int) playedMillis;
    }

    public int getPlayedSeconds() {
        return (int) (playedMillis / 1000L);
    }

    /** The play time (ms) at which the reward is due. */
    public int getSkipTime() {
        return rewardSeconds * 1000;
    }

    /**
     * Shows the reward dialog (the user leaves before the reward); none by default, and the
     * listener is not told.
     */
    public TipRenderer.Result2 showRewardAction(RewardEndCardListener listener) {
        return null;
    }

    /** The reward text the reward dialog shows, none by default. */
    public String getRewardTip() {
        return null;
    }

    public boolean isPlayable() {
        return false;
    }

    public boolean isRewardEnabled() {
        return true;
    }

    public boolean isRewardMode() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean supportsEndCard() {
        return hasEndCard();
    }

    public boolean hasEndCard() {
        return false;
    }

    protected boolean isEnhancedMode() {
        return false;
    }

    protected boolean isCountdownEnabled() {
        return true;
    }

    protected boolean isBottomBarEnabled() {
        return true;
    }

    public boolean isSkipEnabled() {
        return true;
    }

    public boolean canClose() {
        return true;
    }

    public boolean canFinish() {
        return true;
    }

    public boolean isDialogShowing() {
        return false;
    }

    public int getStyle() {
        return 0;
    }

    public int getControllerType() {
        return 0;
    }

    /** The play state of the page's player as the controller follows it; none while the page's timer stands for the video. */
    public com.bytedance.sdk.openadsdk.core.video.player.PlayProgress getPlayProgress() {
        return null;
    }

    /** The end card state a replay restores: 1 once the end card showed. */
    public int getEndCardState() {
        return endCardShown ? 1 : 0;
    }

    /** Whether the page's reward has been reached, and the reward the page gives. */
    public static class RewardState {
        private boolean completed;
        private int rewardInfo;

        public boolean isCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public int getRewardInfo() {
            return rewardInfo;
        }

        private JSONObject state;

        /** Keeps a controller's state values. */
        public void putState(JSONObject state) {
            this.state = state;
        }

        public JSONObject getState() {
            return state;
        }
    }

    /** The page's play clock as the controllers read it: the play time, and whether it runs. */
    /** The retry handler's host (RetryAdHandler's ad controller): the page's ad and activity. */
    @Override
    public AdModel getAdModel() {
        return adModel;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /** The seconds played, which the retry ranges count. */
    @Override
    public int getProgressValue() {
        return getPlayedSeconds();
    }

    /** The seconds left until the reward. */
    @Override
    public int getRemainingTime() {
        return getRemainingDuration(false);
    }

    public class PlayTimer {
        public long getElapsedMillis() {
            return playedMillis;
        }

        public boolean isRunning() {
            return activity.isPlaying();
        }
    }

    public RewardState getRewardState() {
        return rewardState;
    }

    // Steps of the pager controllers (RewardSwiperBar, DrawRewardController).

    /** The page's report tag; none while the page sets none. */
    protected String initTag;
    /** A tap on one of the controller's own ad views goes to onViewClick. */
    protected final View.OnClickListener eventListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };
    /** The pager's share of the page's width and height; 1 fills it. */
    protected float widthRatio = 1f;
    protected float heightRatio = 1f;

    /** Readies the controller's own content (the ads it pages through) once the layout is attached. */
    public void initContent() {
    }

    /** Shows the layout's content, whose ad views take the controller's taps. */
    protected void showLayout() {
        if (rewardLayout != null) {
            rewardLayout.showContent(true);
            rewardLayout.setClickListener(eventListener);
        }
    }

    public void onViewClick(View view) {
        bridgeHost.onClick(view, new TouchInfo2());
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onPlayStateChanged(boolean playing) {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    /** The page is finishing. */
    public void onFinish() {
    }

    /** The values the page's show report adds. */
    public void addShowParams(Map<String, Object> map) {
    }

    /** The values the page's reports add to their extra JSON. */
    public void addExtraJson(JSONObject json) {
    }

    /** The values the page's click report adds. */
    public void addClickParams(Map<String, Object> map) {
    }

    /** The page's video engine; none while the page has no player. */
    protected VideoEngine videoController;
    /** Whether a video of the page plays now. */
    protected boolean playing;
    /** The pager's measured size (px); under 10 counts as not measured. */
    protected float layoutWidth;
    protected float layoutHeight;

    /** The screen's size (px), the pager's size before it is measured. */
    protected float[] getDefaultSize() {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }

    public boolean isLandscape() {
        return layoutMode == 2;
    }

    public boolean isCountdownHidden() {
        return !isCountdownEnabled();
    }

    public boolean isSoundAvailable() {
        return true;
    }

    /** The controller's listeners are set up (showLayout's last step). */
    protected void onSetupFinished() {
    }

    /** Keeps the page's state in the reward state. */
    public void saveState() {
    }

    /** The seconds watched toward the reward. */
    protected int getWatchedCount() {
        return getPlayedSeconds();
    }

    public void onMuteChanged(boolean muted) {
    }

    /** How many videos the page plays. */
    public int getVideoCount() {
        return 1;
    }

    /** The page hands the controller a view to play in. */
    public void attachView(View view) {
    }

    /** Whether the page's video may be played again from its end card. */
    public boolean supportsReplay() {
        return true;
    }

    /** The reward tip the page shows when it is closed early; none by default. */
    public TipRenderer.Result2 showTip(RewardEndCardListener listener) {
        return null;
    }
}
