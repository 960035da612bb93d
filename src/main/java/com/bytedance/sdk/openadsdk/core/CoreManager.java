package com.bytedance.sdk.openadsdk.core;

import com.adlog.core.api.delegate.AdLogDelegate;

/**
 * The SDK's start state as the reports give it: getSdkFlag() is 1 once the SDK has its context
 * (AdSdkContext.setContext ran), else 0. It also keeps the log delegate that the host hands in.
 */
public final class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    private volatile AdLogDelegate logDelegate;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public static int getSdkFlag() {
        return AdSdkContext.getContext() != null ? 1 : 0;
    }

    /** The host's log delegate; null while the host has handed in none. */
    public AdLogDelegate getLogDelegate() {
        return logDelegate;
    }

    public void setLogDelegate(AdLogDelegate logDelegate) {
        this.logDelegate = logDelegate;
    }
}
