package com.bytedance.sdk.openadsdk.core.oe.prerequisite;

/**
 * The compliance precheck of a download ad where the download starts by itself (the controller's download mode 2): the dialog is needed when
 * the ad's download limits (strategy, network type, package size) say so. Its state (2) goes
 * into the dialog's reports.
 */
public class AutoDownloadStrategy extends AdPrecheck {
    public AutoDownloadStrategy() {
        state = 2;
    }

    @Override
    boolean doCheck() {
        return checkLimit();
    }
}
