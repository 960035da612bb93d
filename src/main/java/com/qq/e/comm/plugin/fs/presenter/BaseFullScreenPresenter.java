package com.qq.e.comm.plugin.fs.presenter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.RewardVideoAdInfo;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.action.RewardLimit;
import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategy;
import com.qq.e.comm.plugin.fs.fullscreen.FullScreenPage;
import com.qq.e.comm.plugin.fs.fullscreen.PageListener;
import com.qq.e.comm.plugin.fs.fullscreen.PageViewFactory;
import com.qq.e.comm.plugin.fs.monitor.PlayProgressMonitor;
import com.qq.e.comm.plugin.fs.monitor.ProgressObserver;
import com.qq.e.comm.plugin.gdtnativead.media.NativeAdView;
import com.qq.e.comm.plugin.i.download.DownloadConfirmHelper;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.registry.ListenerList;
import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoListener;
import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.comm.plugin.video.player.VideoPlayer;
import com.qq.e.comm.plugin.video.player.VideoPlayerView;

/**
 * The full-screen video ad's page as its presenters run it: the ad's video in a player over the
 * whole page with the ad's full-screen page (PageViewFactory) above it, the ad's strategy as its
 * params, a click handler bound to the ad, and the ad's events (FSCallback and VideoCallback under
 * the ad's callback key). The ad Activity calls attach() to show it, then hands it back, close and
 * the page's clicks; the player's events and its reward time reach the events.
 */
abstract class BaseFullScreenPresenter implements PageListener, ListenerProvider {

    private final ListenerList listenerList = new ListenerList();

    protected final Activity activity;
    protected final AdInfo2 adInfo;
    protected final AdStrategy params;
    protected final FrameLayout rootView;
    protected final NativeAdView playerView;
    protected final VideoPlayer videoView;
    protected final FullScreenPage fullScreenPage;
    protected final PlayProgressMonitor playbackController = new PlayProgressMonitor();
    protected final DownloadConfirmHelper clickHandler;
    protected final ReportParams reportContext;
    /** The reward video's listener (a RewardVideoAdInfo's callback), else null. */
    protected RewardVideoListener adListener;
    /** The end card shown over the video once it ends; null until one is set. */
    protected EndCardView endCardView;
    protected String rewardExtra;
    protected long rewardTime;
    /** A reward is due and not paid yet (reward scenes only). */
    protected boolean rewardPending;
    protected boolean serverRewarded;
    protected boolean clicked;
    protected boolean released;

    BaseFullScreenPresenter(Activity activity, AdInfo2 adInfo, AdStrategy adStrategy) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.params = adStrategy;
        this.reportContext = ReportParams.from(adInfo);
        this.clickHandler = new DownloadConfirmHelper(activity);
        if (adInfo instanceof RewardVideoAdInfo) {
            adListener = ((RewardVideoAdInfo) adInfo).getRewardVideoCallback();
        }
        rewardPending = adStrategy.isRewardScene();
        rootView = new FrameLayout(activity);
        playerView = new NativeAdView(activity, 0, null, false, false);
        videoView = playerView.getPlayer();
        videoView.setAdInfo(adInfo);
        videoView.setDataSource(adInfo.getVideoUrl());
        rootView.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        fullScreenPage = PageViewFactory.createPage(activity, adInfo, adInfo.getPosId(), 0, adStrategy);
        fullScreenPage.attachTo(rootView);
        fullScreenPage.setPageListener(this);
    }

    /** Shows the page in the activity, binds its events and starts the video. */
    public void attach() {
        activity.setContentView(rootView);
        registerEvents();
        onBind();
        resumeVideo();
    }

    public abstract void onBind();

    public abstract void onBackPressed();

    public abstract void onVideoEnd();

    /** The server verified the reward. */
    public abstract void onRewardVerified();

    /** A click on the page goes to the ad's click event. */
    @Override
    public void onClick(ActionReport report, boolean fromPage) {
        events().clickEvent().post(report);
    }

    /** The page is shown over the video, which pauses. */
    @Override
    public void onShow() {
        pauseVideo();
    }

    protected FSCallback events() {
        return PluginRegistry.getInstance(adInfo.getCallbackKey(), FSCallback.class);
    }

    protected VideoCallback videoEvents() {
        return PluginRegistry.getInstance(adInfo.getCallbackKey(), VideoCallback.class);
    }

    protected void pauseVideo() {
        videoView.pause();
    }

    protected void resumeVideo() {
        videoView.play();
    }

    /** The ad's end dialog: its full-screen page. */
    protected void showEndDialog() {
        fullScreenPage.show();
    }

    /** The page state a click carries: 1 while the video plays, 4 while it is paused. */
    protected int getPageState() {
        return videoView.isPlaying() ? 1 : 4;
    }

    /** The player's events go to the video events; its reward time (RewardLimit) to the ad's. */
    protected void registerEvents() {
        videoView.setListener(new VideoPlayer.VideoListener() {
            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoStart() {
                videoEvents().onStart().post();
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoPause() {
                videoEvents().onPause().post();
            }

            @Override
            public void onVideoStop() {
                videoEvents().onStop().post();
            }

            @Override
            public void onVideoComplete() {
                videoEvents().onComplete().post();
                onVideoEnd();
                showEndDialog();
            }

            @Override
            public void onVideoError(int code, Exception e) {
                videoEvents().onError().post(new AdLoadException(e, code));
            }

            @Override
            public void onVideoRelease() {
            }

            @Override
            public void onBufferingStart() {
            }

            @Override
            public void onBufferingEnd() {
            }
        });
        playbackController.addObserver(rewardObserver);
        playbackController.attachPlayer(videoView);
    }

    /** Held here: the monitor keeps its observers weakly. */
    private final ProgressObserver rewardObserver = new ProgressObserver() {
        @Override
        public boolean onProgress(PlayState state, int duration, int position) {
            long limit = RewardLimit.getLimitTime(duration, params);
            if (rewardPending && limit > 0 && position >= limit) {
                events().onRewardTimeReached().post(limit);
            }
            return !released;
        }
    };

    /** Leaves the page: the player, the page and the monitor are released. */
    public void release() {
        released = true;
        playbackController.reset();
        videoView.releasePlayer();
        fullScreenPage.onDestroy();
    }

    @Override
    public ListenerList getListenerList() {
        return listenerList;
    }

    @Override
    public boolean isDestroyed() {
        return released;
    }
}
