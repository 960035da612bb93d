/*
 * Runs once a preload download completes: every listener registered under the callback's key gets
 * the path of the verified cache file for the callback's URL, or a fixed fallback string when no
 * verified file is found, and the key's listener set is then dropped.
 */
package com.qq.e.comm.plugin.fs.action;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CacheFileUtil;

import java.io.File;
import java.util.Set;

class NotifyFileReadyTask implements Runnable {
    final PreloadDownloadCallback callback;
    NotifyFileReadyTask(PreloadDownloadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = callback.manager.listeners.get(callback.key);
        if (listenerSet != null && listenerSet.size() > 0) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                File file = CacheFileUtil.getVerifiedCacheFile(callback.url);
                listener.onFileReady(file == null ? decrypt_string.decrypt(new int[]{25591}) : file.getAbsolutePath());
            }
        }
        callback.manager.listeners.remove(callback.key);
    }
}
