package com.bytedance.sdk.component.params.store;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The extra params of an ad's download report, kept per client key (the ad's hash and id); a key
 * without params gives an empty map.
 */
public final class ExtraParamsStore {
    private static final ExtraParamsStore INSTANCE = new ExtraParamsStore();

    private final Map<String, Map<String, Object>> params = new ConcurrentHashMap<>();

    private ExtraParamsStore() {
    }

    public static ExtraParamsStore getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getParams(String key) {
        Map<String, Object> kept = key == null ? null : params.get(key);
        return kept == null ? Collections.<String, Object>emptyMap() : new HashMap<>(kept);
    }
}
