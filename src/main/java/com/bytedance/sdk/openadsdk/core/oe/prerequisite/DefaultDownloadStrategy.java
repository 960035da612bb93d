package com.bytedance.sdk.openadsdk.core.oe.prerequisite;

/**
 * The compliance precheck of a download ad where the user is told of the download (the handler notifies): the dialog is needed when
 * the ad's download limits (strategy, network type, package size) say so. Its state (1) goes
 * into the dialog's reports.
 */
public class DefaultDownloadStrategy extends AdPrecheck {
    public DefaultDownloadStrategy() {
        state = 1;
    }

    @Override
    boolean doCheck() {
        return checkLimit();
    }
}
