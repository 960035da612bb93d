package com.qq.e.comm.plugin.splash.callback;

import com.qq.e.comm.plugin.downloader.DownloadError;

/** Hands a splash ad's resource outcome to the listener set on it; none set, it is dropped. */
public class ResourceLoadCallback implements ResourceLoadListener {
    public volatile ResourceLoadListener listener;

    @Override
    public void onSuccess() {
        ResourceLoadListener l = listener;
        if (l != null) {
            l.onSuccess();
        }
    }

    @Override
    public void onFailure(DownloadError error) {
        ResourceLoadListener l = listener;
        if (l != null) {
            l.onFailure(error);
        }
    }
}
