package com.bytedance.sdk.openadsdk.core.request;

import com.bytedance.sdk.component.network.LoaderManager;
import com.bytedance.sdk.openadsdk.core.network2.NetworkSpeedTracker;

/**
 * The ad SDK's one network client: a component LoaderManager with the default timeouts whose
 * client measures each response's speed (NetworkSpeedTracker).
 */
public final class RequestManager {
    private static volatile RequestManager instance;
    private final LoaderManager loader;

    private RequestManager() {
        loader = new LoaderManager.Builder()
                .addInterceptor(new NetworkSpeedTracker.SpeedInterceptor())
                .build();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public LoaderManager getLoader() {
        return loader;
    }
}
