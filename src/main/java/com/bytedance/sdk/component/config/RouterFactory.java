package com.bytedance.sdk.component.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Where the scene routers live, each under the tag of the tasks it routes. */
public class RouterFactory {

    public static class Registry {
        private static final Map<String, ConfigRouter> ROUTERS = new ConcurrentHashMap<>();

        public static void register(String tag, ConfigRouter router) {
            ROUTERS.put(tag, router);
        }

        public static ConfigRouter getRouter(String tag) {
            return tag == null ? null : ROUTERS.get(tag);
        }
    }
}
