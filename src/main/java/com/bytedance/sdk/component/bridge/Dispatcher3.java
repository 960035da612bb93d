package com.bytedance.sdk.component.bridge;

import java.util.concurrent.Executor;

/**
 * The bridge's environment for URL rules: the rule cache size, where rules are kept and the
 * executor that loads them, and the callbacks the host may give.
 */
class Dispatcher3 {
    private final int config;
    private final ConfigStorage policy;
    private final Executor rules;

    Dispatcher3(int config, ConfigStorage policy, Executor rules) {
        this.config = config;
        this.policy = policy;
        this.rules = rules;
    }

    int getConfig() {
        return config;
    }

    ConfigStorage getPolicy() {
        return policy;
    }

    Executor getRules() {
        return rules;
    }

    /** Keeps the rules of each namespace between runs. */
    interface ConfigStorage {
        void load(String key, EmptyStorageListener listener);

        void save(String key, String value);

        interface EmptyStorageListener {
        }
    }

    /** Lets the host block a page, or one method of it. */
    interface Callback2 {
        boolean shouldBlock(String url);

        boolean shouldBlock(String url, String method);
    }
}
