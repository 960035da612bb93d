/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/** The template's string table: each attribute name has one id. */
public class StringLoader {

    private final Map<String, Integer> ids = new HashMap<>();

    /** The name's id; with create false an unknown name gets its hash, as built-in names do. */
    public int getStringId(String name, boolean create) {
        Integer id = ids.get(name);
        if (id == null) {
            id = create ? ids.size() + 1 : name.hashCode();
            ids.put(name, id);
        }
        return id;
    }
}
