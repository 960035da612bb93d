package com.bytedance.sdk.openadsdk.open.ad.feed.video;

/**
 * What a feed ad gives a host that plays the ad's video in its own player: the video's address,
 * and the reports that the host's player makes as it plays (position and length in ms).
 */
public interface CustomVideoCallback {
    String getVideoUrl();

    void reportVideoStart();

    void reportVideoPause(long position);

    void reportVideoBreak(long position);

    void reportVideoContinue(long position);

    void reportVideoFinish();

    void reportVideoError(long position, int what, int extra);

    void reportVideoStartError(int what, int extra);

    void reportVideoAutoStart();
}
