package com.qq.e.comm.plugin.fs.action;

import com.qq.e.comm.plugin.downloader.DownloadError;

import java.util.Set;

/** Posted when the key's download fails: hands the error to each of the key's listeners. */
class ErrorTask implements Runnable {
    final PreloadDownloadCallback callback;
    final DownloadError error;
    ErrorTask(PreloadDownloadCallback callback, DownloadError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = callback.manager.listeners.get(callback.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onError(error);
            }
        }
    }
}
