package com.qq.e.comm.plugin.fs.action;

import java.util.Set;

/** Posted when the key's download is cancelled: tells each of the key's listeners (onCancel). */
class CancelTask implements Runnable {
    final PreloadDownloadCallback callback;

    CancelTask(PreloadDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = callback.manager.listeners.get(callback.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onCancel();
            }
        }
    }
}
