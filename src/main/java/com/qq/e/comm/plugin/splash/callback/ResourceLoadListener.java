package com.qq.e.comm.plugin.splash.callback;

import com.qq.e.comm.plugin.downloader.DownloadError;

/** Hears whether a splash ad's image and video are ready (splash.SplashResourceLoader). */
public interface ResourceLoadListener {
    void onSuccess();

    void onFailure(DownloadError error);
}
