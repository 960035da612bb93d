package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Set by the app to show its own confirmation before an ad's app is downloaded; it answers
 * through the callback.
 */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
