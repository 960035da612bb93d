/*
 * Keeps at most one CacheLoader per cache key in a shared concurrent map, creating it on start and
 * removing it on stop. startLoader attaches each caller's callback to the existing loader for its
 * key, so concurrent requests for the same video share one download. Both methods lock on the
 * class, and loaders are only created or removed on API level 23 and above; below that startLoader
 * only logs and stopLoader does nothing.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;

import java.util.concurrent.ConcurrentHashMap;

public class CacheLoaderRegistry {
    /**
     * Keyed by the request's cache key; a CacheLoader removes its own entry through stopLoader
     * when it finishes.
     */
    public static final ConcurrentHashMap<String, CacheLoader> loaders = new ConcurrentHashMap<>();

    public static void startLoader(Context context, VideoCacheConfig request, PlayerProvider.PlayerCallback callback) {
        synchronized (CacheLoaderRegistry.class) {
            // A null request is logged and dropped without notifying the callback.
            if (request == null) {
                VideoLogger.info(com.common.decrypt_string.decrypt(new int[]{44652, 76, 25, 30, 0, 106093, 8, 5, 30, 76, 13, 2, 8, 76, 4, 13, 31, 4, 76, 5, 31, 76, 1, 25, 31, 24, 76, 28, 30, 3, 28, 9, 30, 24, 21, 76, 76, 76, 5, 2, 76, 58, 5, 8, 9, 3, 37, 2, 10, 3, 33, 3, 8, 9, 0}));
                return;
            }
            // Below API 23 no loader is made and the callback is never called.
            if (Build.VERSION.SDK_INT >= 23) {
                CacheLoader loader = loaders.get(request.getCacheKey());
                if (loader == null) {
                    loader = new CacheLoader(context, request);
                    loaders.put(request.getCacheKey(), loader);
                    VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{25502, 200, 247, 250, 251, 241, 216, 247, 242, 251, 211, 255, 240, 255, 249, 251, 236}), com.common.decrypt_string.decrypt(new int[]{6172, 108, 110, 121, 112, 115, 125, 120, 74, 117, 120, 121, 115, 38, 60, 60, 127, 125, 127, 116, 121, 60, 111, 117, 102, 121, 60, 33, 60}), request.getVideoSize(), request.getCacheKey());
                }
                // Runs under the class lock; a loader that finds its cache already satisfied calls
                // stopLoader re-entrantly on the same lock and leaves the map at once.
                loader.addListener(callback);
            }
            VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{20911, 249, 198, 203, 202, 192, 233, 198, 195, 202, 226, 206, 193, 206, 200, 202, 221}), com.common.decrypt_string.decrypt(new int[]{9463, 135, 133, 146, 155, 152, 150, 147, 161, 158, 147, 146, 152, 205, 215, 215, 148, 150, 148, 159, 146, 215, 132, 158, 141, 146, 215, 202, 215}), request.getVideoSize(), request.getCacheKey());
        }
    }

    public static void stopLoader(VideoCacheConfig request) {
        synchronized (CacheLoaderRegistry.class) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Pausing the removed loader makes its response loop stop after its next read and
                // report onCancel; a missing entry is ignored.
                CacheLoader remove = loaders.remove(request.getCacheKey());
                if (remove != null) {
                    remove.setPaused(true);
                }
                VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{17442, 116, 75, 70, 71, 77, 100, 75, 78, 71, 111, 67, 76, 67, 69, 71, 80}), com.common.decrypt_string.decrypt(new int[]{52722, 128, 151, 159, 157, 132, 151, 162, 128, 151, 158, 157, 147, 150, 200, 210, 210, 145, 147, 145, 154, 151, 210, 129, 155, 136, 151, 210, 207, 210}), request.getVideoSize(), request.getCacheKey());
            }
        }
    }
}
