package com.qq.e.comm.plugin.adview;

import com.qq.e.comm.plugin.install.ActionReport;

/** Hears an ad's video: its player's events (codes of videoview.VideoPlayer), its clicks and its layout's actions. */
public interface PlayerListener {
    void onMessage(String message);

    void onEvent(int code, int... args);

    void onStateChange(boolean invisible);

    void onSkipped();

    void onClosed();

    void onClick(ActionReport actionReport);

    void onShow();
}
