package com.qq.e.comm.plugin.adview.video;

import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;
import com.qq.e.comm.plugin.video.ErrorInfo;

/**
 * The ad's video: started, its progress in milliseconds, paused, failed (with its player area),
 * stopped and completed; shared through PluginRegistry under
 * the ad's callback key.
 */
public class VideoCallback implements PluginComponent {
    private final EventChannel<Void> onStart = new EventChannel<>();
    private final EventChannel<Long> onProgress = new EventChannel<>();
    private final EventChannel<Void> onPause = new EventChannel<>();
    private final EventChannel<ErrorInfo> onError = new EventChannel<>();
    private final EventChannel<Void> onStop = new EventChannel<>();
    private final EventChannel<Void> onComplete = new EventChannel<>();

    public EventChannel<Void> onStart() {
        return onStart;
    }

    public EventChannel<Long> onProgress() {
        return onProgress;
    }

    public EventChannel<Void> onPause() {
        return onPause;
    }

    public EventChannel<ErrorInfo> onError() {
        return onError;
    }

    public EventChannel<Void> onStop() {
        return onStop;
    }

    public EventChannel<Void> onComplete() {
        return onComplete;
    }
}
