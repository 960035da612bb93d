/*
 * Creates the preload pool's worker threads as daemon PreloadThreads. Each is renamed to a fixed
 * prefix plus its thread id, so names stay distinct, and a debug log records each new thread.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.util.Log;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;

final class PreloadThreadFactory implements ThreadFactory {

    PreloadThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable r) {
        final Thread t = new PreloadThread(this, r);
        t.setName(decrypt_string.decrypt(new int[]{27752, 11, 27, 2, 55, 30, 1, 12, 13, 7, 55, 24, 26, 13, 4, 7, 9, 12, 55}) + t.getId());
        // Daemon threads do not keep the JVM running once all non-daemon threads have ended.
        t.setDaemon(true);
        if (CacheConfig.isDebug) {
            String msg = decrypt_string.decrypt(new int[]{24915, 61, 54, 36, 115, 35, 33, 54, 63, 60, 50, 55, 115, 39, 59, 54, 50, 55, 105, 115}) + t.getName();
            Log.i(decrypt_string.decrypt(new int[]{16142, 90, 79, 73, 81, 94, 92, 65, 86, 87, 81, 94, 124, 107, 98, 97, 111, 106, 107, 124}), msg);
        }
        return t;
    }
}
