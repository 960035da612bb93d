package com.ss.android.download.api.download;

/**
 * How a download button behaves: link and download modes, dialogs, and which features apply.
 * AdDownloadController is the program's implementation.
 */
public interface DownloadController {
    int getLinkMode();

    int getDownloadMode();

    boolean isEnableBackDialog();

    boolean isAddToDownloadManage();

    boolean isAutoDownloadOnCardShow();

    boolean enableShowComplianceDialog();

    boolean enableNewActivity();

    boolean enableAH();

    boolean enableAM();

    void setLinkMode(int linkMode);

    void setDownloadMode(int downloadMode);

    void setEnableNewActivity(boolean enableNewActivity);
}
