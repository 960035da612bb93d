package com.bytedance.sdk.component.bridge;

import java.util.concurrent.Executor;

/**
 * The bridge's environment for URL rules: the rule cache size, where rules are kept and the
 * executor that loads them, and the callbacks the host may give.
 */
public class UrlRuleSettings {
    private final int cacheSize;
    private final ConfigStorage storage;
    private final Executor executor;

    UrlRuleSettings(int cacheSize, ConfigStorage storage, Executor executor) {
        this.cacheSize = cacheSize;
        this.storage = storage;
        this.executor = executor;
    }

    int getCacheSize() {
        return cacheSize;
    }

    ConfigStorage getStorage() {
        return storage;
    }

    Executor getExecutor() {
        return executor;
    }

    /** Keeps the rules of each namespace between runs. */
    interface ConfigStorage {
        void load(String key, EmptyStorageListener listener);

        void save(String key, String value);

        interface EmptyStorageListener {
        }
    }

    /** Lets the host block a page, or one method of it. */
    public interface PageBlocker {
        boolean shouldBlock(String url);

        boolean shouldBlock(String url, String method);
    }
}
