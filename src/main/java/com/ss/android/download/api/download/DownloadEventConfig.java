package com.ss.android.download.api.download;

/**
 * The event tags and labels an ad download reports its clicks under, and whether it reports them.
 * AdDownloadEventConfig is the program's implementation.
 */
public interface DownloadEventConfig {
    String getClickButtonTag();

    String getClickItemTag();

    String getClickLabel();

    String getClickStartLabel();

    String getClickPauseLabel();

    String getClickContinueLabel();

    String getClickInstallLabel();

    String getStorageDenyLabel();

    String getRefer();

    boolean isEnableClickEvent();

    boolean isEnableV3Event();

    boolean isDisabled();

    int getDownloadScene();

    void setDownloadScene(int downloadScene);
}
