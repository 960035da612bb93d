package com.bytedance.sdk.openadsdk.callback.ad.load.listener;

import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;

import java.util.List;

/** The host's listener of a feed or express ad load (NativeAdLoader): the loaded ads or the error. */
public interface FeedAdListener {
    void onError(int code, String message);

    void onAdsLoaded(List<FeedAdResult> ads);
}
