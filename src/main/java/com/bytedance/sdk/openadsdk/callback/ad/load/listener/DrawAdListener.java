package com.bytedance.sdk.openadsdk.callback.ad.load.listener;

import com.bytedance.sdk.openadsdk.api.model.ad.DrawAdResult;

import java.util.List;

/** The host's listener of a draw (full-screen video feed) ad load (NativeAdLoader). */
public interface DrawAdListener {
    void onError(int code, String message);

    void onAdsLoaded(List<DrawAdResult> ads);
}
