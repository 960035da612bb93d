package com.ss.android.download.api.download;

/**
 * The controller that stands for a download bound without one: link and download mode 0, the
 * new activity on, the other options at their defaults.
 */
public class DefaultDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableNewActivity = true;

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public boolean isEnableBackDialog() {
        return false;
    }

    @Override
    public boolean isAddToDownloadManage() {
        return false;
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return false;
    }

    @Override
    public boolean enableShowComplianceDialog() {
        return true;
    }

    @Override
    public boolean enableNewActivity() {
        return enableNewActivity;
    }

    @Override
    public boolean enableAH() {
        return true;
    }

    @Override
    public boolean enableAM() {
        return true;
    }

    @Override
    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    @Override
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }
}
