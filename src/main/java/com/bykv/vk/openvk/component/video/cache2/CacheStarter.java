/*
 * Implements PlayerProvider preloading by handing each request and callback to
 * CacheLoaderRegistry, then logging and calling VideoConfig.triggerCallback.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.cache4.VideoConfig;

public class CacheStarter implements PlayerProvider {
    @Override
    public void preload(Context context, VideoCacheConfig request, PlayerProvider.PlayerCallback callback) {
        CacheLoaderRegistry.startLoader(context, request, callback);
        VideoLogger.info(com.common.decrypt_string.decrypt(new int[]{36310, 147, 174, 179, 181, 246, 181, 186, 179, 183, 164, 246, 160, 191, 178, 179, 185, 246, 181, 183, 181, 190, 179, 251, 251, 246, 134, 164, 179}));
        // Runs after startLoader returns, which may be before the callback fires because the HTTP
        // call is enqueued asynchronously.
        VideoConfig.triggerCallback();
    }
}
