package com.ss.android.download.api.download;

/**
 * The event config that stands for a download bound without one: no labels or tags, click
 * events on, scene 0.
 */
public class DefaultDownloadEventConfig implements DownloadEventConfig {
    private int downloadScene;

    @Override
    public String getClickButtonTag() {
        return null;
    }

    @Override
    public String getClickItemTag() {
        return null;
    }

    @Override
    public String getClickLabel() {
        return null;
    }

    @Override
    public String getClickStartLabel() {
        return null;
    }

    @Override
    public String getClickPauseLabel() {
        return null;
    }

    @Override
    public String getClickContinueLabel() {
        return null;
    }

    @Override
    public String getClickInstallLabel() {
        return null;
    }

    @Override
    public String getStorageDenyLabel() {
        return null;
    }

    @Override
    public String getRefer() {
        return null;
    }

    @Override
    public boolean isEnableClickEvent() {
        return true;
    }

    @Override
    public boolean isEnableV3Event() {
        return true;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public int getDownloadScene() {
        return downloadScene;
    }

    @Override
    public void setDownloadScene(int downloadScene) {
        this.downloadScene = downloadScene;
    }
}
