/*
 * Keeps one UrlRuleStore per name in a concurrent map, creating each store on first request from
 * the shared UrlRuleSettings. getMethod hands out stores only for names in allowedNames or one
 * fixed name. Any other name throws IllegalArgumentException. settings and allowedNames must be
 * non-null by the time getMethod creates or checks a store.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class ObjectRegistry {

    /**
     * Plain HashSet, so the same listener added twice is stored once, as judged by equals.
     */
    private final Set<Listener> listeners = new HashSet<>();

    private UrlRuleSettings settings;

    private Collection<String> allowedNames;

    private final Map<String, UrlRuleStore> methods = new ConcurrentHashMap<>();

    /**
     * For example, if allowedNames holds only "a", getMethod("a") returns the store for "a",
     * creating it if needed. getMethod("b") throws unless "b" is the fixed name.
     */
    UrlRuleStore getMethod(String name){
        if (allowedNames.contains(name) || TextUtils.equals(name, decrypt_string.decrypt(new int[]{16013, 229, 226, 254, 249}))) {
            return getOrCreate(name, null);
        }

        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{14015, 241, 222, 210, 218, 204, 207, 222, 220, 218, 133, 159}) + name + decrypt_string.decrypt(new int[]{29648, 240, 190, 191, 164, 240, 162, 181, 183, 185, 163, 164, 181, 162, 181, 180, 254}));
    }

    void addListener(Listener listener){
        this.listeners.add(listener);
    }

    void removeListener(Listener listener){
        this.listeners.remove(listener);
    }

    /**
     * Entries are created on first request with the settings' cache size, storage and executor. An
     * existing entry is updated only for a non-null url, and getMethod always passes null.
     */
    private UrlRuleStore getOrCreate(String name, JSONObject url){
        UrlRuleStore method = methods.get(name);
        if (method == null) {
            method = new UrlRuleStore(name, settings.getCacheSize(), settings.getStorage(), settings.getExecutor(), url);
            methods.put(name, method);
        } else if (url != null){
            method.update(url);
        }

        return method;
    }

    /**
     * Marker type with no methods; listeners are only stored and removed.
     */
    interface Listener {

    }

}
