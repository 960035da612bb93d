package com.qq.e.comm.plugin.fs.action;

import java.util.Set;

/** Posted when the key's download is paused or goes on: tells each of the key's listeners. */
class StateChangedTask implements Runnable {
    final PreloadDownloadCallback callback;
    final boolean enable;
    StateChangedTask(PreloadDownloadCallback callback, boolean enable) {
        this.callback = callback;
        this.enable = enable;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = callback.manager.listeners.get(callback.key);
        if (listenerSet != null) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                listener.onStateChanged(enable);
            }
        }
    }
}
