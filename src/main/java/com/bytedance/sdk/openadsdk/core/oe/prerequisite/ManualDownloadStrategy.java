package com.bytedance.sdk.openadsdk.core.oe.prerequisite;

/**
 * The compliance precheck of a download ad where the user starts the download by hand: the dialog is needed when
 * the ad's download limits (strategy, network type, package size) say so. Its state (0) goes
 * into the dialog's reports.
 */
public class ManualDownloadStrategy extends AdPrecheck {
    public ManualDownloadStrategy() {
        state = 0;
    }

    @Override
    boolean doCheck() {
        return checkLimit();
    }
}
