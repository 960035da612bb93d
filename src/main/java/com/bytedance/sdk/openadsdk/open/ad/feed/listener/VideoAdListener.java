package com.bytedance.sdk.openadsdk.open.ad.feed.listener;

import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;

/** The host's listener of a feed ad's video: load, error, start, pause, continue, progress and end. */
public interface VideoAdListener {
    void onVideoLoad(FeedAdResult ad);

    void onVideoError(int what, int extra);

    void onVideoAdStartPlay(FeedAdResult ad);

    void onVideoAdPaused(FeedAdResult ad);

    void onVideoAdContinuePlay(FeedAdResult ad);

    void onProgressUpdate(long position, long duration);

    void onVideoAdComplete(FeedAdResult ad);
}
