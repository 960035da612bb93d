package com.bykv.vk.openvk.component.video.api.callback;

/**
 * The host's listener, told each time the SDK's loader starts caching a video.
 */
public interface CacheInterface {

    void onCallback();
}
