package com.vivo.unionsdk.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The licence check's per-run values kept beside AuthManager (the buy request's parameters);
 * reset clears them after a run, release drops the holder.
 */
class AdConfig {

    private static AdConfig instance;
    private final Map<String, String> values = new HashMap<>();

    static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void reset() {
        values.clear();
    }

    void release() {
        synchronized (AdConfig.class) {
            instance = null;
        }
    }
}
