package com.bytedance.sdk.openadsdk.core.volume;

/** Told by VolumeObserver of each new music-stream volume. */
public interface NetworkListener {
    void onVolumeChanged(int volume);
}
