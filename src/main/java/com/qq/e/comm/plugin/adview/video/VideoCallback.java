package com.qq.e.comm.plugin.adview.video;

import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The ad's video: started, its progress in milliseconds, loaded, paused, resumed, stopped, ended or failed;
 * shared through PluginRegistry under the ad's callback key.
 */
public class VideoCallback implements PluginComponent {
    private final EventChannel<Void> onStart = new EventChannel<>();
    private final EventChannel<Long> onProgress = new EventChannel<>();
    private final EventChannel<AdLoadException> onError = new EventChannel<>();
    private final EventChannel<Void> onVideoLoaded = new EventChannel<>();
    private final EventChannel<Integer> onDurationChanged = new EventChannel<>();
    private final EventChannel<Boolean> onResume = new EventChannel<>();
    private final EventChannel<Void> onPause = new EventChannel<>();
    private final EventChannel<Void> onStop = new EventChannel<>();
    private final EventChannel<Void> onComplete = new EventChannel<>();

    public EventChannel<Void> onStart() {
        return onStart;
    }

    public EventChannel<Long> onProgress() {
        return onProgress;
    }

    public EventChannel<AdLoadException> onError() {
        return onError;
    }

    public EventChannel<Void> onVideoLoaded() {
        return onVideoLoaded;
    }

    /** The video's length in seconds, once known. */
    public EventChannel<Integer> onDurationChanged() {
        return onDurationChanged;
    }

    public EventChannel<Boolean> onResume() {
        return onResume;
    }

    public EventChannel<Void> onPause() {
        return onPause;
    }

    public EventChannel<Void> onStop() {
        return onStop;
    }

    public EventChannel<Void> onComplete() {
        return onComplete;
    }
}
