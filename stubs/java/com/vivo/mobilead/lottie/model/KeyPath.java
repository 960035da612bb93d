package com.vivo.mobilead.lottie.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the repackaged Lottie library's (third-party) key path: the names from the
 * animation's root down to a content, and, once resolved, the content it names.
 */
public class KeyPath {

    private final List<String> keys;
    private Object resolvedElement;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    /** Whether the name at this depth is the given content name. */
    public boolean matches(String name, int depth) {
        return depth < keys.size() && keys.get(depth).equals(name);
    }

    public KeyPath addKey(String key) {
        KeyPath path = new KeyPath(keys.toArray(new String[0]));
        path.keys.add(key);
        return path;
    }

    public KeyPath resolve(Object element) {
        resolvedElement = element;
        return this;
    }

    public Object getResolvedElement() {
        return resolvedElement;
    }
}
