package com.qq.e.comm.plugin.fs;

import android.util.Pair;

import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;
import com.qq.e.comm.plugin.rewardvideo.RewardResult;

/**
 * The events of one full-screen ad, shared through PluginRegistry under the ad's key: its views
 * post clicks, dialogs, aborts and video progress, and its presenters and countdowns listen.
 */
public class FSCallback implements PluginComponent {
    private final EventChannel<ActionReport> clickEvent = new EventChannel<>();
    private final EventChannel<Void> dialogShowEvent = new EventChannel<>();
    private final EventChannel<Void> abortEvent = new EventChannel<>();
    private final EventChannel<ActionReport> actionEvent = new EventChannel<>();
    private final EventChannel<Void> completeEvent = new EventChannel<>();
    private final EventChannel<Float> progressEvent = new EventChannel<>();
    private final EventChannel<Long> tickEvent = new EventChannel<>();
    private final EventChannel<Void> cancelEvent = new EventChannel<>();
    private final EventChannel<Void> timerEndEvent = new EventChannel<>();
    private final EventChannel<Void> downloadStartEvent = new EventChannel<>();
    private final EventChannel<Void> installEvent = new EventChannel<>();
    private final EventChannel<Void> rewardEvent = new EventChannel<>();
    private final EventChannel<Void> adShowEvent = new EventChannel<>();
    private final EventChannel<Void> adExposeEvent = new EventChannel<>();
    private final EventChannel<Void> adClickEvent = new EventChannel<>();
    private final EventChannel<Void> adCloseEvent = new EventChannel<>();
    private final EventChannel<Void> renderSuccessEvent = new EventChannel<>();
    private final EventChannel<RewardResult> adRewardEvent = new EventChannel<>();
    private final EventChannel<Void> complainSuccessEvent = new EventChannel<>();
    private final EventChannel<Integer> errorEvent = new EventChannel<>();
    private final EventChannel<Void> onShowEndCard = new EventChannel<>();
    private final EventChannel<Void> onShowEndFrame = new EventChannel<>();
    private final EventChannel<Void> onPlayEndCardVideo = new EventChannel<>();
    private final EventChannel<Void> onClickHandled = new EventChannel<>();
    private final EventChannel<ActionReport> onEndPageClick = new EventChannel<>();
    private final EventChannel<Void> onRewardTip = new EventChannel<>();
    private final EventChannel<Long> onRewardTimeReached = new EventChannel<>();
    private final EventChannel<Pair<Integer, Long>> onServerReward = new EventChannel<>();
    private final EventChannel<Void> onComplain = new EventChannel<>();

    public EventChannel<ActionReport> clickEvent() {
        return clickEvent;
    }

    public EventChannel<Void> dialogShowEvent() {
        return dialogShowEvent;
    }

    public EventChannel<Void> abortEvent() {
        return abortEvent;
    }

    public EventChannel<ActionReport> actionEvent() {
        return actionEvent;
    }

    public EventChannel<Void> completeEvent() {
        return completeEvent;
    }

    public EventChannel<Float> progressEvent() {
        return progressEvent;
    }

    /** The countdown's ticks, in ms. */
    public EventChannel<Long> tickEvent() {
        return tickEvent;
    }

    /** The ad's page is left (close, pause or an ended countdown of a valid strategy). */
    public EventChannel<Void> cancelEvent() {
        return cancelEvent;
    }

    public EventChannel<Void> timerEndEvent() {
        return timerEndEvent;
    }

    public EventChannel<Void> downloadStartEvent() {
        return downloadStartEvent;
    }

    public EventChannel<Void> installEvent() {
        return installEvent;
    }

    /** The reward is earned. */
    public EventChannel<Void> rewardEvent() {
        return rewardEvent;
    }

    /** The host-facing events of the shown ad (intersitial2.InterstitialAdManager hands them on). */
    public EventChannel<Void> onAdShow() {
        return adShowEvent;
    }

    public EventChannel<Void> onAdExpose() {
        return adExposeEvent;
    }

    public EventChannel<Void> onAdClick() {
        return adClickEvent;
    }

    public EventChannel<Void> onAdClose() {
        return adCloseEvent;
    }

    public EventChannel<Void> onRenderSuccess() {
        return renderSuccessEvent;
    }

    public EventChannel<RewardResult> onReward() {
        return adRewardEvent;
    }

    public EventChannel<Void> onComplainSuccess() {
        return complainSuccessEvent;
    }

    /** The ad failed, with its error code. */
    public EventChannel<Integer> onError() {
        return errorEvent;
    }

    /** The end card is shown (the video has ended). */
    public EventChannel<Void> onShowEndCard() {
        return onShowEndCard;
    }

    /** The video's end frame is shown instead of the end card. */
    public EventChannel<Void> onShowEndFrame() {
        return onShowEndFrame;
    }

    /** The end card's own video, ready, takes over. */
    public EventChannel<Void> onPlayEndCardVideo() {
        return onPlayEndCardVideo;
    }

    /** A click was handed on. */
    public EventChannel<Void> onClickHandled() {
        return onClickHandled;
    }

    /** A click on the end page. */
    public EventChannel<ActionReport> onEndPageClick() {
        return onEndPageClick;
    }

    /** The page asks to show the reward tip. */
    public EventChannel<Void> onRewardTip() {
        return onRewardTip;
    }

    /** The video played to its reward time (ms). */
    public EventChannel<Long> onRewardTimeReached() {
        return onRewardTimeReached;
    }

    /** A server-side reward arrived: its task type and amount. */
    public EventChannel<Pair<Integer, Long>> onServerReward() {
        return onServerReward;
    }

    /** The user asks to complain about the ad. */
    public EventChannel<Void> onComplain() {
        return onComplain;
    }
}
