package com.qq.e.comm.plugin.fs.action;

import java.util.Set;

/** Posted on the key's download progress: the percent and the bytes so far and in all, to each listener. */
class ProgressTask implements Runnable {
    final PreloadDownloadCallback callback;
    final int progress;
    final long now;
    final long total;
    ProgressTask(PreloadDownloadCallback callback, int progress, long now, long total) {
        this.callback = callback;
        this.progress = progress;
        this.now = now;
        this.total = total;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = callback.manager.listeners.get(callback.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onProgress(progress, now, total);
            }
        }
    }
}
