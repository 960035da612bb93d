package com.bykv.vk.openvk.component.video.api.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;

/**
 * Caches a video ahead of play: the SDK's own loader (CacheStarter) or the video engine's
 * preloader (VideoPreloader). The callback hears how it ended.
 */
public interface PlayerProvider {

    void preload(Context context, VideoCacheConfig config, PlayerCallback callback);

    interface PlayerCallback {

        void onFinish(VideoCacheConfig config, int code);

        void onError(VideoCacheConfig config, int code, String message);

        void onCancel(VideoCacheConfig config, int code);
    }
}
