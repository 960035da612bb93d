package com.qq.e.comm.plugin.install.download;

import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.i.download.ConfirmCallback;
import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The screen's callback as a route's steps use it: without a screen every call does nothing. */
public class WrappedActionCallback implements DownloadActionCallback {
    private final DownloadActionCallback callback;

    public WrappedActionCallback(DownloadActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public ApkStatusListener getDownloadTask() {
        return callback == null ? null : callback.getDownloadTask();
    }

    @Override
    public void showErrorToast(AdDetail item) {
        if (callback != null) {
            callback.showErrorToast(item);
        }
    }

    @Override
    public void showConfirmDialog(AdInfo2 item, DownloadConfirmListener listener, ConfirmCallback confirmCallback, int downloadMode) {
        if (callback != null) {
            callback.showConfirmDialog(item, listener, confirmCallback, downloadMode);
        }
    }

    @Override
    public void showSimplePrompt(String url) {
        if (callback != null) {
            callback.showSimplePrompt(url);
        }
    }

    @Override
    public void showConfirmPage(String url, ConfirmCallback confirmCallback) {
        if (callback != null) {
            callback.showConfirmPage(url, confirmCallback);
        }
    }

    @Override
    public void onRelease() {
        if (callback != null) {
            callback.onRelease();
        }
    }

    @Override
    public void showFailToast(boolean cleared) {
        if (callback != null) {
            callback.showFailToast(cleared);
        }
    }

    @Override
    public boolean tryDeepLink(String deepLink, AdInfo2 adItem) {
        return callback != null && callback.tryDeepLink(deepLink, adItem);
    }

    @Override
    public void showCancelToast() {
        if (callback != null) {
            callback.showCancelToast();
        }
    }

    @Override
    public void openBrowser(String url) {
        if (callback != null) {
            callback.openBrowser(url);
        }
    }

    @Override
    public void dispatchDeepLink(String deepLink, AdInfo2 adItem) {
        if (callback != null) {
            callback.dispatchDeepLink(deepLink, adItem);
        }
    }
}
