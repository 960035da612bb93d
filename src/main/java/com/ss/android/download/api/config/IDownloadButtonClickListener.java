package com.ss.android.download.api.config;

/**
 * The host's part of a download button click where the compliance dialog decides: show it, or
 * handle an app market that failed to open.
 */
public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean isBackupDownload);

    void handleMarketFailedComplianceDialog();
}
