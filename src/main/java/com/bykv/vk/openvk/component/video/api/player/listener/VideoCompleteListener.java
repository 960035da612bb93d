package com.bykv.vk.openvk.component.video.api.player.listener;

/** Hears an ad video's load, its error (what, extra) and its end. */
public interface VideoCompleteListener {
    void onVideoLoad();

    void onVideoError(int what, int extra);

    void onVideoComplete();
}
