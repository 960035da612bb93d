package com.bytedance.sdk.openadsdk.core.volume;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.List;

/** Told the outcome of an ad request: whether it succeeded, its ads, and whether they came from the cache. */
public interface DataCallback {
    void onResult(boolean success, List<AdModel> ads, boolean fromCache);
}
