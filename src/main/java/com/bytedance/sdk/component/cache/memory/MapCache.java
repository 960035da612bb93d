package com.bytedance.sdk.component.cache.memory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory under a key (an ad's show keeps what its views attach to it): the map of a
 * key is made on first use and lives as long as the process.
 */
public final class MapCache {
    private static final MapCache INSTANCE = new MapCache();
    private final Map<String, Map<String, Object>> maps = new ConcurrentHashMap<>();

    private MapCache() {
    }

    public static MapCache getInstance() {
        return INSTANCE;
    }

    /** The map kept under the key; an empty one is kept and given when there is none yet. */
    public Map<String, Object> get(String key) {
        Map<String, Object> map = maps.get(key);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            Map<String, Object> previous = ((ConcurrentHashMap<String, Map<String, Object>>) maps).putIfAbsent(key, map);
            if (previous != null) {
                map = previous;
            }
        }
        return map;
    }
}
