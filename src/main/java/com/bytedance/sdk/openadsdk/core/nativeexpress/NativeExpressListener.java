package com.bytedance.sdk.openadsdk.core.nativeexpress;

/**
 * The listener of an express ad that a natively rendered template's session is given
 * (AdSession.setDynamicListener): the template's video as its page controls it. Its members are
 * those of the two loaders that implement it (DynamicListComponent, FeedPageView).
 */
public interface NativeExpressListener {
    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void releaseVideo();

    void replayVideo();

    void onVideoComplete();

    int getPlayState();

    int getBufferPercent();

    long getCurrentPosition();

    long getActualPlayDuration();

    void setVolume(float volume);

    void setPauseFromExpressView(boolean pause);

    void onVisibilityChanged(boolean visible);

    void onStateChanged(int state);

    void onVideoEvent(int type);

    void onVideoSizeInfo(int width, String height);

    void onMotion(float rotationX, float rotationY, float rotationZ, float offsetX, int velocity);
}
