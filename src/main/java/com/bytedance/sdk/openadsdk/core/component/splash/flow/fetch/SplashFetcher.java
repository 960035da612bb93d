package com.bytedance.sdk.openadsdk.core.component.splash.flow.fetch;

import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;

/**
 * Fetches a loaded splash ad's material (its image or its video) and tells the callback the
 * result that is ready to show, or the state of the failure.
 */
public interface SplashFetcher {
    void requestSplash(SplashRequest request, SplashInfoCallback<SplashAdResult, SplashLoadState> callback);
}
