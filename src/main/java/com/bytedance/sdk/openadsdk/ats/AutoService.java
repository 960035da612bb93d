package com.bytedance.sdk.openadsdk.ats;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a service type: the first one that the class path declares for it
 * (META-INF/services), kept once found. Null when none is declared.
 */
public final class AutoService {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private AutoService() {
    }

    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            Iterator<T> found = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            services.putIfAbsent(type, found.next());
            service = services.get(type);
        }
        return type.cast(service);
    }
}
