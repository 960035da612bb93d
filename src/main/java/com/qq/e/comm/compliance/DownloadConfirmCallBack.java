package com.qq.e.comm.compliance;

/**
 * The answer to a download confirmation the app showed: go on with the download, or not.
 */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
