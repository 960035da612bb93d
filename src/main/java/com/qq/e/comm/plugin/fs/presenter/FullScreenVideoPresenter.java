/*
 * Runs a full-screen video ad, rewarded or plain, on top of the base presenter. registerEvents
 * subscribes to lifecycle, video, click, reward and dialog events and turns each into state
 * changes, pause or resume calls, reports and posts on the shared event bus. The int state field
 * tracks the phase: the back, close and lifecycle handlers branch on it, and onVideoEnd,
 * onShowEndCard and onFinish move it forward. When the user leaves early, showCountdownDialog
 * shows a retain dialog, closes the ad, shows the end frame or falls through to showEndCard, which
 * picks the end-card video, the static end card, the full-screen page or close. Dialogs announced
 * through the dialog-state callback pause the video, and their dismissal resumes it.
 */
package com.qq.e.comm.plugin.fs.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Pair;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.fs.action.BufferRange;
import com.qq.e.comm.plugin.fs.action.PlaybackReporter;
import com.qq.e.comm.plugin.fs.action.PreloadManager;
import com.qq.e.comm.plugin.fs.action.RewardLimit;
import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategy;
import com.qq.e.comm.plugin.fs.view.listener.FullScreenAdListener;
import com.qq.e.comm.plugin.fs.view.overlay.RewardRetainDialog;
import com.qq.e.comm.plugin.fs.fullscreen.FullScreenPage;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.rewardvideo.RewardAdType;
import com.qq.e.comm.plugin.rewardvideo.RewardResult;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.ViewReporter;
import com.qq.e.comm.plugin.widget.ActionSheet;

import java.util.Locale;

/**
 * Package-private and built from the activity, ad info and strategy; it relies on inherited fields
 * such as params, endCardView, fullScreenPage, videoView, playbackController, rewardPending and
 * released.
 */
class FullScreenVideoPresenter extends BaseFullScreenPresenter {

    // 1 or 2 while the video plays (by ad type), 3 once it has ended, 4 on the finish page
    public int state;
    /**
     * Created lazily on the first showComplainDialog and reused afterwards; showCountdownDialog
     * cancels it if it is still showing.
     */
    protected RewardRetainDialog complainDialog;
    /**
     * Set by the dialog-state onShow listener and cleared by its onDismiss listener; while true, a
     * RESUMED lifecycle event does not restart the video.
     */
    private boolean dialogShowing = false;
    /**
     * Set by onRewardVerified; after that, reward-tip events only log and never show the tip.
     */
    private boolean rewardCompleted;
    /**
     * Set only by the video error listener. It makes showCountdownDialog skip the pending-reward
     * branch, so an errored video never offers the retain dialog.
     */
    private boolean videoCompleted = false;

    public FullScreenVideoPresenter(Activity activity, AdInfo2 adInfo2, AdStrategy adStrategy) {
        super(activity, adInfo2, adStrategy);
        // Rewarded ads start in state 1, others in state 2; only state 1 pauses on a PAUSED
        // lifecycle event and reports video event 3 on click.
        state = adInfo2.isRewardVideo() ? 1 : 2;
    }

    private boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * True only when an end-card view exists and the ad product declares a video end frame; each
     * link is null-checked, so a missing ad info or product gives false.
     */
    private boolean hasPendingEndCard() {
        return (endCardView != null) && (adInfo != null) && (adInfo.getProduct() != null) && adInfo.getProduct().hasVideoEndFrame();
    }

    /**
     * Reached from a skippable back press or a cancel event. Reward scenes go through the
     * countdown and retain flow, others straight to the finish page; the playback controller is
     * paused after either branch.
     */
    private void onPageReady() {
        if (params.isRewardScene()) {
            showCountdownDialog();
        } else {
            showFinishPage();
        }
        if (null != playbackController) {
            playbackController.setPaused(true);
        }
    }

    /**
     * Returns at once after the video has ended (state 3). Dismissal posts dialog id 2 so the
     * shared listener resumes the video, and the dialog's close action closes the whole ad.
     */
    private void showComplainDialog(String earnRewardTxt, String leftBtnTxt, String rightBtnTxt) {
        if (state == 3) {
            return;
        }

        if (complainDialog == null) {
            complainDialog = new RewardRetainDialog(activity);
        }

        complainDialog.display(activity, adInfo, params, earnRewardTxt, leftBtnTxt,
                rightBtnTxt,
                new RewardRetainDialog.Callback() {
                    @Override
                    public void onDismiss() {
                        getDialogStateCallback().onDismiss().post(2);
                    }

                    @Override
                    public void onClose() {
                        events().onAdClose().post();
                    }
                });
        // Posted after display so the dialog-state listener sets dialogShowing and pauses playback
        // while the dialog is up.
        getDialogStateCallback().onShow().post(2);
    }

    /**
     * Stop and completion pass true, so with finishOnStop the ad closes and no end card is shown;
     * the error path passes false and can only lead to the end card.
     */
    private void onStopPlayback(boolean isFromOnStopCallback) {
        if (isFromOnStopCallback && params.finishOnStop()) {
            events().onAdClose().post();
            return;
        }
        if (hasEndCard()) {
            events().onShowEndCard().post();
        }
    }

    /**
     * Shared by in-video and end-page clicks: records the click, logs the result code, reports
     * exposure with the end-frame flag, and reports video event 3 only while a rewarded video is
     * playing, before announcing that the click was handled.
     */
    private void handleAdResult(ActionReport report) {
        params.reportClick();
        String msg = com.common.decrypt_string.decrypt(new int[]{58764, 227, 226, 205, 200, 207, 224, 229, 239, 231, 160, 172, 239, 224, 229, 239, 231, 205, 254, 233, 237, 172, 182, 172}) + report.resultCode;
        Logger2.log(com.common.decrypt_string.decrypt(new int[]{56762, 244, 219, 206, 211, 204, 223, 252, 233, 234, 200, 223, 201, 223, 212, 206, 223, 200}), msg);

        com.qq.e.comm.plugin.fs.action.AdLauncher.reportAdExposure(clickHandler, report, hasPendingEndCard(), rootView);

        if (state == 1 && (null != report.getAdInfo())) {
            com.qq.e.comm.plugin.fs.action.AdLauncher.reportVideoEvent(report.getAdInfo(), getVideoCallback(), params.getStyle(), 3);
        }
        events().onClickHandled().post();
    }

    /**
     * Resumes before restoring the state. That works because the state here is 4, not 3, so the
     * resumeVideo guard lets playback continue; the state then returns to 1 or 2 by ad type.
     */
    private void resumeFromFinish() {
        resumeVideo();
        if (null != fullScreenPage) {
            fullScreenPage.hide();
        }
        if (null != adInfo) {
            state = adInfo.isRewardVideo() ? 1 : 2;
        }
    }

    /**
     * True only when the end card exists and reports its video as ready; showEndCard uses it to
     * choose between playing the end-card video and showing the static end card.
     */
    private boolean isVideoReady() {
        return (endCardView != null && endCardView.getEndCard() != null && endCardView.getEndCard().isVideoReady());
    }

    /**
     * Stamps the end time first, so every branch records when the user left.
     */
    private void showCountdownDialog() {
        adInfo.setEndTime(System.currentTimeMillis());
        // While a reward is still pending and the video has not errored, leaving is intercepted:
        // the retain dialog is shown unless params already mark the reward as granted, in which
        // case the ad simply closes.
        if (rewardPending && !videoCompleted) {
            pauseVideo();

            if (!params.isRewardGranted()) {
                // The video duration is multiplied by 1000, so the limit is in milliseconds, the
                // same unit as the buffered time it is compared with.
                int reardLimitTime = (int) RewardLimit.getLimitTime(adInfo.getVideoDuration() * 1000, params);
                int playLimitTime = BufferRange.getBufferedMillis();

                // One second of slack counts as reaching the limit. For example, with a limit of
                // 15000 ms, a buffer of 14200 gives 15200 ≥ 15000 and selects the fixed text,
                // while a buffer of 9000 selects the formatted text showing 9, because the
                // division is integer seconds.
                String strLeft = adInfo.isRewardVideo() && (playLimitTime + 1000L >= reardLimitTime)
                        ? com.common.decrypt_string.decrypt(new int[]{40466, 116126, 129894, 71632, 125209, 118113, 118269, 73125, 115077, 116548, 117923, 24, 124540, 71094, 71571, 124841, 114962, 117253, 90381})
                        : String.format(Locale.getDefault(), com.common.decrypt_string.decrypt(new int[]{2608, 99314, 97595, 91345, 16, 21, 84, 16, 95202, 88387, 88543, 100743, 87463, 86886, 88193, 58, 94814, 98708, 99249, 95115, 87344, 89639, 128303}), playLimitTime / 1000);

                showComplainDialog(strLeft, com.common.decrypt_string.decrypt(new int[]{45247, 119340, 131056, 125417, 123406, 120709, 130981}),
                        com.common.decrypt_string.decrypt(new int[]{5316, 94714, 84935, 85394, 83573, 93567, 84932}));
                return;
            }
            events().onAdClose().post();
            return;
        }
        // Reached when no reward is pending or the video errored; a retain dialog that is still
        // open is cancelled before moving on.
        if ((complainDialog != null && complainDialog.isShowing())) {
            complainDialog.cancel();
        }
        // Without a video end frame, the ad either closes directly, when params skip the end page
        // in reward mode, or goes through showEndCard.
        if (!hasPendingEndCard()) {
            if (params.skipEndPageInReward()) {
                pauseVideo();
                events().onAdClose().post();
                return;
            }

            showEndCard();
            return;
        }

        // With an end frame, playback is paused before the end frame is requested.
        pauseVideo();
        events().onShowEndFrame().post(); // 展示视频尾帧
    }

    /**
     * Used outside reward scenes: params may close the ad instead of showing any end page.
     */
    private void showFinishPage() {
        if (params.skipEndPage()) {
            events().onAdClose().post();
            return;
        }
        showEndCard();
    }

    /**
     * Builds a new action sheet on each call. Show and dismiss use dialog id 1, and the show event
     * is posted before the sheet appears, so the video pauses first.
     */
    private void showComplain() {
        ActionSheet actionSheet = new ActionSheet(activity, adInfo);
        actionSheet.setComplainListener(new ActionSheet.ComplainListener() {
            @Override
            public void onComplainSuccess() {
                events().onComplainSuccess().post();
            }
        });
        actionSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getDialogStateCallback().onDismiss().post(1);
            }
        });
        getDialogStateCallback().onShow().post(1);
        actionSheet.show();
    }

    /**
     * Picks what follows the video. With an end card whose video is ready, it plays that video
     * without pausing the main one. With an end card that is not ready, it pauses and shows the
     * static card; the onShowEndCard listener then sets state 3. Without an end card, it pauses
     * and shows the full-screen page, or closes if there is none.
     */
    private void showEndCard() {
        if (hasEndCard()) {
            if (isVideoReady()) {
                events().onPlayEndCardVideo().post();
            } else {
                pauseVideo();
                events().onShowEndCard().post();
            }
        } else {
            FullScreenPage page = fullScreenPage;
            pauseVideo();
            if (page != null) {
                fullScreenPage.show();
            } else {
                events().onAdClose().post();
            }
        }
    }

    /**
     * True only when the end-card view holds an end card that reports having one; showEndDialog
     * and onStopPlayback also rely on it.
     */
    private boolean hasEndCard() {
        return endCardView != null && endCardView.getEndCard() != null && endCardView.getEndCard().hasEndCard();
    }

    /**
     * In state 4 the close button returns to the video instead of closing; in every other state it
     * reports the close with true and closes the ad.
     */
    @Override
    public void onCloseClick() {
        if (state == 4) {
            resumeFromFinish();
        } else {
            PlaybackReporter.reportClose(adInfo, true);
            events().onAdClose().post();
        }
    }

    /**
     * After the base handling, reports against the ad info carried by the click report, passing
     * false, unlike the close button; reports without ad info stop here.
     */
    @Override
    public void onClick(ActionReport report, boolean isControlBar) {
        super.onClick(report, isControlBar);
        com.qq.e.comm.plugin.adinfo.AdInfo2 report_to_ad = report.getAdInfo();
        if (null == report_to_ad) {
            return;
        }
        PlaybackReporter.reportClose(report_to_ad, false);
    }

    @Override
    public void onRewardVerified() {
        rewardCompleted = true;
        events().rewardEvent().post();
    }

    /**
     * Ignored once released. Moving to state 4 makes onVideoEnd return early and stops RESUMED
     * events from restarting playback.
     */
    @Override
    public void onFinish() {
        if (released) {
            return;
        }
        pauseVideo();
        state = 4;
    }

    /**
     * Logs the end of playback, then does nothing further while the finish page is shown.
     */
    @Override
    public void onVideoEnd() {
        Logger2.log(com.common.decrypt_string.decrypt(new int[]{25131, 101, 74, 95, 66, 93, 78, 109, 120, 123, 89, 78, 88, 78, 69, 95, 78, 89}), com.common.decrypt_string.decrypt(new int[]{44149, 26, 27, 48, 27, 17, 54, 20, 7, 17, 38, 29, 26, 2}));
        if (state == 4) {
            return;
        }

        if (!released) {
            // Removal is posted to run later instead of happening inline, and is skipped after
            // release.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    rootView.removeView(endCardView);
                }
            });
        }

        // Completion is posted and the controller reset; state 3 then makes resumeVideo a no-op,
        // so the finished video is not restarted.
        events().completeEvent().post();
        if (null != playbackController) {
            playbackController.reset();
        }
        state = 3;
    }

    /**
     * The end dialog is suppressed whenever an end frame or end card will be shown; otherwise
     * params record that it was shown before the base class displays it.
     */
    @Override
    protected void showEndDialog() {
        if (hasPendingEndCard() || hasEndCard()) {
            return;
        }

        params.markEndDialogShown(activity);
        super.showEndDialog();
    }

    @Override
    public void onBind() {
        // Logs the bind.
        Logger2.log(com.common.decrypt_string.decrypt(new int[]{32585, 7, 40, 61, 32, 63, 44, 15, 26, 25, 59, 44, 58, 44, 39, 61, 44, 59}), com.common.decrypt_string.decrypt(new int[]{36889, 118, 119, 88, 93, 92, 97, 105, 118, 106, 108, 107, 124}));

        // Exposure registration and reporting are posted to the root view's queue, so they run
        // after the current pass; reportShow below therefore runs before them.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                ExposureManager.getInstance().register(rootView, adInfo);
                events().onAdExpose().post();
                com.qq.e.comm.plugin.fs.action.AdLauncher.reportViewResult(adInfo, rootView, 3);
                ViewReporter.reportExposure(rootView, adInfo);
            }
        });
        params.reportShow();
    }

    @Override
    public void onBackPressed() {
        // The ad can disable back entirely; the press is then only logged.
        if (!com.qq.e.comm.plugin.fs.action.AdLauncher.isBackPressEnabled(adInfo)) {
            Logger2.log(com.common.decrypt_string.decrypt(new int[]{41909, 251, 212, 193, 220, 195, 208, 243, 230, 229, 199, 208, 198, 208, 219, 193, 208, 199}), com.common.decrypt_string.decrypt(new int[]{23831, 120, 121, 85, 118, 116, 124, 71, 101, 114, 100, 100, 114, 115, 55, 114, 121, 118, 117, 123, 114, 55, 42, 55, 113, 118, 123, 100, 114}));
            return;
        }
        // Back closes after the video ends, returns from the finish page in state 4, and otherwise
        // is treated as an attempt to skip.
        if (state == 3) {
            // 视频播放完成状态按返回的处理
            onCloseClick();
        } else if (state == 4) {
            // 在finish页按back，需要回到视频页面
            resumeFromFinish();
        } else {
            // No video view always counts as past the threshold. For example, with a skip position
            // of 5000 ms, a press at 3200 ms is ignored and a press at 5000 ms proceeds.
            boolean shouldShowDialog = videoView == null || videoView.getCurrentPosition() >= params.getSkipPosition();

            // 视频不允许跳过，视频播放时长小于阈值点击返回是无效的
            if (!shouldShowDialog) {
                return;
            }

            // The pause happens before the skippable check, so on a non-skippable ad a back press
            // past the threshold leaves the video paused without leaving it.
            pauseVideo();
            if (params.isSkippable()) {
                onPageReady();
            }
        }
    }

    @Override
    public void onShow() {
        // Records the exposure time and reports playback after the base show, and only when ad
        // info exists.
        super.onShow();
        if (adInfo != null) {
            adInfo.setExposureTime(System.currentTimeMillis());
            com.qq.e.comm.plugin.fs.action.PlaybackReporter.reportPlayback(adInfo);
        }
    }

    @Override
    protected void resumeVideo() {
        // State 3 means playback has finished, so lifecycle events and dialog dismissals cannot
        // restart it.
        if (state == 3) {
            // 已经播完了，不需要自动播放
            return;
        }

        super.resumeVideo();
    }

    @Override
    protected void registerEvents() {
        // Base listeners are registered first; each listener here is a SimpleCallback tied to this
        // presenter.
        super.registerEvents();

        // Passes the ad info to the click handler's dialog listener before any click listener
        // below is registered.
        clickHandler.initDialogListener(adInfo);

        // The lifecycle channel is looked up by the ad's callback key, so only events posted under
        // that key reach this presenter.
        PluginRegistry.getInstance(adInfo.getCallbackKey(), LifecycleCallback.class).lifecycleEvent().addListener(new SimpleCallback<LifecycleCallback.Status>(this) {
            @Override
            public void onEvent(LifecycleCallback.Status type) {
                if (type == null) {
                    return;
                }
                switch (type) {
                    case RESUMED:
                        // Resumes unless a dialog is up or the finish page is shown; state 3 is
                        // filtered inside resumeVideo.
                        if (!isDialogShowing() && state != 4) {
                            resumeVideo();
                        }
                        break;
                    case PAUSED:
                        // Only a playing rewarded video (state 1) pauses here.
                        if (state == 1) {
                            pauseVideo();
                        }
                        break;
                    default:
                        break;
                }

            }

        });

        // A cancel event is handled like a skip request.
        events().cancelEvent().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                onPageReady();
            }

        });
        // Copies the click report into the interaction tracker when one is registered for the root
        // view. Action type 2 carries a single value and type 5 an X/Y pair. The page state is
        // stored as the scene on both tracker and report, then the click is handled and flagged.
        events().clickEvent().addListener(new SimpleCallback<ActionReport>(this) {
            @Override
            public void onEvent(ActionReport report) {
                int showControlPage = getPageState();
                com.qq.e.comm.plugin.tracking.InteractionTracker interactionTracker = ExposureManager.getInstance()
                        .findTracker(rootView);
                if (interactionTracker != null) {
                    interactionTracker.setEventCode(report.eventCode);
                    interactionTracker.setResultCode(report.resultCode);
                    interactionTracker.setActionType(report.actionType);
                    if (2 == report.actionType) {
                        interactionTracker.setActionValue(report.actionValue);
                    } else if (5 == report.actionType) {
                        interactionTracker.setActionValues(report.actionValueX, report.actionValueY);
                    }
                    interactionTracker.setTouchInfo(report.getTouchInfo());
                    interactionTracker.setExtraInfo(report.extraInfo);
                    interactionTracker.setExtraData(report.extraData);
                    interactionTracker.setExtraFlag(report.extraFlag);

                    interactionTracker.setSceneType(showControlPage);
                }
                report.exposureInfo = ExposureManager.getInstance().getExposureInfo(rootView);
                report.scene = showControlPage;
                handleAdResult(report);
                clicked = true;
            }

        });
        // Same as an in-video click, except that no action values or scene are set and the clicked
        // flag is left alone.
        events().onEndPageClick().addListener(new SimpleCallback<ActionReport>(this) {
            @Override
            public void onEvent(ActionReport report) {
                com.qq.e.comm.plugin.tracking.InteractionTracker interactionTracker = ExposureManager.getInstance()
                        .findTracker(rootView);
                if (interactionTracker != null) {
                    interactionTracker.setEventCode(report.eventCode);
                    interactionTracker.setResultCode(report.resultCode);
                    interactionTracker.setActionType(report.actionType);
                    interactionTracker.setTouchInfo(report.getTouchInfo());

                    interactionTracker.setExtraInfo(report.extraInfo);
                    interactionTracker.setExtraData(report.extraData);
                    interactionTracker.setExtraFlag(report.extraFlag);
                }

                report.exposureInfo = ExposureManager.getInstance().getExposureInfo(rootView);
                handleAdResult(report);
            }

        });
        events().onRewardTip().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                // After a verified reward the tip is only logged; otherwise the full-screen page,
                // if any, shows it.
                if (rewardCompleted) {
                    Logger2.log(com.common.decrypt_string.decrypt(new int[]{38202, 116, 91, 78, 83, 76, 95, 124, 105, 106, 72, 95, 73, 95, 84, 78, 95, 72}), com.common.decrypt_string.decrypt(new int[]{25800, 140, 173, 165, 167, 143, 169, 165, 173, 232, 173, 186, 186, 167, 186}));
                } else if (fullScreenPage != null) {
                    fullScreenPage.showRewardTip();
                }
            }

        });

        // Grants the reward once. The guard returns when no reward is pending or the value is
        // null, and rewardPending is cleared after the grant. The flag is 1 for a server reward
        // and 0 otherwise; it goes into the posted result and to the listener, with reports before
        // and after.
        events().onRewardTimeReached().addListener(new SimpleCallback<Long>(this) {
            @Override
            public void onEvent(Long value) {
                if (!rewardPending || value == null) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                rewardTime = currentTimeMillis;
                RewardVideoReporter.reportBeforeReward(
                        RewardAdType.REWARD_VIDEO, adInfo, videoView == null ? -1 : videoView.getDuration(),
                        value,
                        BufferRange.getBufferedMillis(),
                        videoView == null ? null : videoView.getVideoState(), false, false);

                boolean server_reward = adInfo.isServerReward();
                int rewardFlag = server_reward ? 1 : 0;
                events().onReward().post(new RewardResult(value, BufferRange.getBufferedMillis(), params.getStyle(), -1, rewardExtra, rewardFlag));
                // 奖励回调
                FullScreenAdListener browser = getVideoCallback();
                if (null != browser) {
                    browser.onReward(rewardFlag);
                }

                // Cleared only after the listener runs; a repeated event then stops at the guard
                // above.
                rewardPending = false;

                RewardVideoReporter.reportAfterReward(RewardAdType.REWARD_VIDEO, adInfo,
                        videoView == null ? -1 : videoView.getDuration(),
                        value,
                        BufferRange.getBufferedMillis(),
                        videoView == null ? null : videoView.getVideoState(), false, false);
                // Resumes preloading for this ad once the reward is granted.
                PreloadManager.getInstance().resume(adInfo);
            }

        });
        // Server reward results are accepted only when their task type matches the product's
        // reward task type. The flag is 2 for a server reward and 0 otherwise, and a missing
        // amount becomes -1. A mismatch or null type is reported with code 1403021 and the
        // received type.
        events().onServerReward().addListener(new SimpleCallback<Pair<Integer, Long>>(this) {
            @Override
            public void onEvent(Pair<Integer, Long> result) {
                if (result == null) {
                    return;
                }

                if (result.first != null && result.first == adInfo.getProduct().getRewardTaskType()) {
                    boolean server_reward = adInfo.isServerReward();

                    int rewardFlag = server_reward ? 2 : 0;
                    serverRewarded = true;
                    events().onReward().post(new RewardResult(
                            result.second == null ? -1 : result.second,
                            BufferRange.getBufferedMillis(), params.getStyle(),
                            -1, rewardExtra, rewardFlag));
                    // 奖励回调
                    FullScreenAdListener browser = getVideoCallback();
                    if (null != browser) {
                        browser.onReward(rewardFlag);
                    }

                } else {
                    ReportManager.report(1403021, reportContext,
                            2, result.first, null);
                }
            }
        });
        videoEvents().onPause().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                // A video pause reports event 0 to the listener.
                com.qq.e.comm.plugin.fs.action.AdLauncher.reportVideoEvent(adInfo, getVideoCallback(), params.getStyle(), 0);
            }
        });
        videoEvents().onError().addListener(new SimpleCallback<com.qq.e.comm.plugin.error.AdLoadException>(this) {
            @Override
            public void onEvent(com.qq.e.comm.plugin.error.AdLoadException videoStateEvent) {
                // Marks the video as done so showCountdownDialog stops offering the retain dialog,
                // reports event 2, and follows the non-stop path to the end card.
                videoCompleted = true;
                com.qq.e.comm.plugin.fs.action.AdLauncher.reportVideoEvent(adInfo, getVideoCallback(), params.getStyle(), 2);
                onStopPlayback(false);
            }
        });
        videoEvents().onStop().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                // A stop can close the ad when params finish on stop; otherwise it may show the
                // end card.
                onStopPlayback(true);
            }
        });
        videoEvents().onComplete().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                // Completion reports event 0, then takes the same path as a stop.
                com.qq.e.comm.plugin.fs.action.AdLauncher.reportVideoEvent(adInfo, getVideoCallback(), params.getStyle(), 0);
                onStopPlayback(true);
            }
        });

        events().onShowEndCard().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                // Showing the end card counts as the end of playback, which blocks the retain
                // dialog and auto-resume.
                state = 3;
            }
        });
        events().onComplain().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void value) {
                // A complain event opens the action sheet.
                showComplain();
            }
        });

        // Any dialog id pauses the video and sets dialogShowing; any dismissal clears it and
        // resumes through the state 3 guard.
        getDialogStateCallback().onShow().addListener(new SimpleCallback<Integer>(this) {
            @Override
            public void onEvent(Integer value) {
                dialogShowing = true;
                pauseVideo();
            }
        });
        getDialogStateCallback().onDismiss().addListener(new SimpleCallback<Integer>(this) {
            @Override
            public void onEvent(Integer value) {
                dialogShowing = false;
                resumeVideo();
            }
        });
    }

    /**
     * Looked up by the ad's callback key on every call; posters and listeners here all go through
     * this method.
     */
    protected DialogStateCallback getDialogStateCallback() {
        return PluginRegistry.getInstance(adInfo.getCallbackKey(), DialogStateCallback.class);
    }

    /**
     * Returns the ad listener when it is a FullScreenAdListener; otherwise it logs a warning and
     * returns null, which the reward handlers check before calling onReward.
     */
    FullScreenAdListener getVideoCallback() {
        FullScreenAdListener releaseVideoCallback = null;
        if (adListener instanceof FullScreenAdListener) {
            releaseVideoCallback = (FullScreenAdListener) adListener;
        } else {
            Logger2.warn(com.common.decrypt_string.decrypt(new int[]{23279, 161, 142, 155, 134, 153, 138, 169, 188, 191, 157, 138, 156, 138, 129, 155, 138, 157}), com.common.decrypt_string.decrypt(new int[]{4627, 126, 69, 122, 119, 118, 124, 82, 119, 69, 122, 118, 100, 51, 126, 102, 96, 103, 51, 113, 118, 51, 90, 85, 64, 93, 114, 103, 122, 101, 118, 69, 122, 119, 118, 124, 82, 119, 69, 122, 118, 100}));
        }
        return releaseVideoCallback;
    }


}
