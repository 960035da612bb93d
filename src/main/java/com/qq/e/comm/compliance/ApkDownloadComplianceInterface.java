package com.qq.e.comm.compliance;

/** An ad whose app downloads the host may confirm itself first (DownloadConfirmListener). */
public interface ApkDownloadComplianceInterface {
    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
