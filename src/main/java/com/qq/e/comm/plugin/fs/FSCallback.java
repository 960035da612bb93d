package com.qq.e.comm.plugin.fs;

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
}
