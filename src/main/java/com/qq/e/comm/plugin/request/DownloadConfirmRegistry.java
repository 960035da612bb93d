/*
 * Process-wide registry that maps a string key to a DownloadConfirmListener held through a
 * WeakReference, so registering a listener does not keep it alive. register first removes entries
 * whose listener has been collected, then stores the new one and replaces any earlier listener
 * under the same key. getListener returns null for an empty key, an unknown key or a collected
 * listener. The instance is created by the holder class on its first use.
 */
package com.qq.e.comm.plugin.request;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.ads.comm.plugin.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadConfirmRegistry {

    private static class SingletonHolder {
        private static DownloadConfirmRegistry instance = new DownloadConfirmRegistry();
    }

    private ConcurrentHashMap<String, WeakReference<DownloadConfirmListener>> listeners;

    public static DownloadConfirmRegistry getInstance() {
        return SingletonHolder.instance;
    }

    private DownloadConfirmRegistry() {
        this.listeners = new ConcurrentHashMap<>();
    }

    public DownloadConfirmListener getListener(String str) {
        WeakReference<DownloadConfirmListener> weakReference;
        // Checks for empty before the map lookup, because ConcurrentHashMap rejects a null key.
        if (!TextUtils.isEmpty(str) && (weakReference = this.listeners.get(str)) != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * Removal of collected listeners happens even when the key is empty and nothing gets stored.
     */
    public void register(String str, DownloadConfirmListener downloadConfirmListener) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{121, 56, 9, 18, 61, 22, 14, 23, 21, 22, 24, 29, 58, 22, 20, 9, 21, 16, 24, 23, 26, 28, 49, 28, 21, 9, 28, 11, 89, 10, 28, 13, 58, 22, 23, 31, 16, 11, 20, 53, 16, 10, 13, 28, 23, 28, 11, 89, 13, 11, 24, 26, 28, 48, 29, 67}) + str, new Object[0]);
        removeCollected();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.listeners.put(str, new WeakReference<>(downloadConfirmListener));
    }

    /**
     * ConcurrentHashMap's iterator allows remove() while other threads change the map; entries
     * added during the walk may or may not be visited.
     */
    private void removeCollected() {
        Iterator<Map.Entry<String, WeakReference<DownloadConfirmListener>>> it = this.listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, WeakReference<DownloadConfirmListener>> next = it.next();
            WeakReference<DownloadConfirmListener> value = next.getValue();
            if (value == null || value.get() == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{20495, 78, 127, 100, 75, 96, 120, 97, 99, 96, 110, 107, 76, 96, 98, 127, 99, 102, 110, 97, 108, 106, 71, 106, 99, 127, 106, 125, 47, 75, 96, 120, 97, 99, 96, 110, 107, 76, 96, 97, 105, 102, 125, 98, 67, 102, 124, 123, 106, 97, 106, 125, 47, 108, 99, 106, 110, 97, 47, 123, 125, 110, 108, 106, 70, 107, 53}) + next.getKey(), new Object[0]);
                it.remove();
            }
        }
    }
}
