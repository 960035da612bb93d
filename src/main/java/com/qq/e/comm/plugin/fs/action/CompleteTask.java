package com.qq.e.comm.plugin.fs.action;

import java.util.Set;

/** Posted when the key's download starts: tells each of the key's listeners (onStart). */
class CompleteTask implements Runnable {
    final PreloadDownloadCallback callback;

    CompleteTask(PreloadDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = callback.manager.listeners.get(callback.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onStart();
            }
        }
    }
}
