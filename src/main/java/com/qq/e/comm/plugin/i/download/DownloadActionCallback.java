package com.qq.e.comm.plugin.i.download;

import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * What an APK download asks of the screen it was started from: its confirmation dialog or page,
 * its toasts, and the deep links and browser it may open instead.
 */
public interface DownloadActionCallback {
    ApkStatusListener getDownloadTask();

    void showErrorToast(AdDetail item);

    void showConfirmDialog(AdInfo2 item, DownloadConfirmListener listener, ConfirmCallback callback, int downloadMode);

    void showSimplePrompt(String url);

    void showConfirmPage(String url, ConfirmCallback callback);

    void onRelease();

    void showFailToast(boolean cleared);

    boolean tryDeepLink(String deepLink, AdInfo2 adItem);

    void showCancelToast();

    void openBrowser(String url);

    void dispatchDeepLink(String deepLink, AdInfo2 adItem);

    /** No step of the click's route took the click: the screen shows its failure toast. */
    default void onFailed() {
        showFailToast(false);
    }
}
