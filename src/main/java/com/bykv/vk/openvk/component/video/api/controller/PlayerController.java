package com.bykv.vk.openvk.component.video.api.controller;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.widget.TrafficTipView;

/** What the video's views tell its controller: clicks, touches, seeks, fullscreen, the traffic tip. */
public interface PlayerController {
    void onPlayerClick(PlayerInfo info, View view);

    void onSeek(PlayerInfo info, int progress);

    void onSeekStart(PlayerInfo info, int progress);

    void onProgressChanged(PlayerInfo info, int percent, boolean fromUser);

    void onPlayerTouch(PlayerInfo info, View view);

    void onPlayerTouchEnd(PlayerInfo info, View view);

    void onTap(PlayerInfo info, View view);

    void onVideoShow(PlayerInfo info, View view, boolean visible, boolean rendered);

    void onFullscreenClick(PlayerInfo info, View view);

    void onFullscreenExit(PlayerInfo info, View view);

    /** The end view's replay: play again from the start. */
    void onFinish();

    /** The traffic tip's button (pause, continue, close). */
    void onAction(TrafficTipView.Action action, String params);
}
