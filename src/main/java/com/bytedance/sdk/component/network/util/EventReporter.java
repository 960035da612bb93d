/*
 * Stores and reads back one string per type through the listener that ConfigRegistry holds for
 * that type. reportEvent puts the event name into a one-entry map under the key from buildKey,
 * logs the name, and hands the map to the listener's putAll. fetchValue reads that same key back
 * through the listener's getString. Both touch the store only when eventKey is 1, and both
 * silently swallow any exception.
 */
package com.bytedance.sdk.component.network.util;

import android.content.Context;

import com.bytedance.sdk.component.lb.config.ConfigRegistry;
import com.common.decrypt_string;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventReporter {
    public static void reportEvent(Context context, int eventKey, String eventName, int type) {
        try {
            // When eventKey is not 1 the map stays empty, but it is still passed to putAll.
            Map map = new LinkedHashMap();
            if (eventKey == 1) {
                map.put(buildKey(type), eventName);
            }
            Initializer.debug(decrypt_string.decrypt(new int[]{23695, 194, 250, 227, 251, 230, 223, 253, 224, 236, 234, 252, 252, 201, 230, 227, 234, 218, 251, 230, 227, 252}), decrypt_string.decrypt(new int[]{14228, 231, 245, 226, 241, 208, 245, 224, 245, 180, 169, 180}) + eventName);
            if (ConfigRegistry.getInstance().getConfig(type).getListener() != null) {
                ConfigRegistry.getInstance().getConfig(type).getListener().putAll(context, map);
            }
        } catch (Exception e) {
        }
    }

    public static String fetchValue(Context context, int eventKey, int type) {
        // This default is returned when eventKey is not 1, when no listener is registered, or when
        // the lookup throws.
        String value = decrypt_string.decrypt(new int[]{19432});
        try {
        if (eventKey == 1) {
            if (ConfigRegistry.getInstance().getConfig(type).getListener() != null) {
                value = ConfigRegistry.getInstance().getConfig(type).getListener().getString(context, buildKey(type), decrypt_string.decrypt(new int[]{19432}));
            }
        }
        } catch (Exception e) {
        }
        return value instanceof String ? String.valueOf(value): decrypt_string.decrypt(new int[]{19432});
    }

    /**
     * Both reportEvent and fetchValue use this key: a decoded prefix followed by the type number,
     * so each type reads and writes its own entry.
     */
    private static String buildKey(int type) {
        return decrypt_string.decrypt(new int[]{15381, 97, 123, 118, 74, 118, 122, 123, 115, 124, 114}) + type;
    }
}
