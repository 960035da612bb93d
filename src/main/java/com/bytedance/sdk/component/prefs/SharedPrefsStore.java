/*
 * Hands out one PrefsStore per preferences name, each forwarding every read and write to the
 * matching static ProviderStore method with that name as the first argument. getInstance keeps the
 * stores in a shared ConcurrentHashMap and substitutes a fixed name from decrypt_string.decrypt
 * when the requested name is empty. Repeated calls with the same name therefore return the same
 * object. A store holds no values itself; the name is its only state.
 */
package com.bytedance.sdk.component.prefs;

import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.store.prefs.PrefsStore;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsStore implements PrefsStore {
    /**
     * Keyed by the resolved name, so null and empty requests share one entry.
     */
    private static final Map<String, KeyValueStore> instances = new ConcurrentHashMap<>();
    private String name;

    /**
     * The lookup and the put are separate steps, so two threads asking for a new name at once can
     * each build a store. The later put replaces the earlier one in the map, but both forward with
     * the same name and behave alike.
     */
    public static KeyValueStore getInstance(String str) {
        if (TextUtils.isEmpty(str)) {
            str = decrypt_string.decrypt(new int[]{61555, 7, 7, 44, 18, 23, 44, 0, 23, 24, 44, 30, 6, 31, 7, 26, 44, 0, 3});
        }
        Map<String, KeyValueStore> map = instances;
        KeyValueStore kVStore = map.get(str);
        if (kVStore == null) {
            kVStore = new SharedPrefsStore(str);
            map.put(str, kVStore);
        }
        return kVStore;
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public Map<String, ?> getAll() {
        // Returns whatever ProviderStore yields for this name; nothing is filtered here.
        return ProviderStore.getAll(this.name);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public boolean getBoolean(String str, boolean z) {
        return ProviderStore.getBoolean(this.name, str, z);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public float getFloat(String str, float f) {
        return ProviderStore.getFloat(this.name, str, f);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public int getInt(String str, int i) {
        return ProviderStore.getInt(this.name, str, i);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public long getLong(String str, long j) {
        return ProviderStore.getLong(this.name, str, j);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public String getString(String str, String str2) {
        return ProviderStore.getString(this.name, str, str2);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public Set<String> getStringSet(String str, Set<String> set) {
        return ProviderStore.getStringSet(this.name, str, set);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public void putBoolean(String str, boolean z) {
        // Primitive arguments are boxed before forwarding, e.g. putBoolean("k", true) passes
        // Boolean.TRUE through Boolean.valueOf.
        ProviderStore.putBoolean(this.name, str, Boolean.valueOf(z));
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public void putFloat(String str, float f) {
        ProviderStore.putFloat(this.name, str, Float.valueOf(f));
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public void putInt(String str, int i) {
        ProviderStore.putInt(this.name, str, Integer.valueOf(i));
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public void putLong(String str, long j) {
        ProviderStore.putLong(this.name, str, Long.valueOf(j));
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public void putString(String str, String str2) {
        ProviderStore.putString(this.name, str, str2);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public void putStringSet(String str, Set<String> set) {
        ProviderStore.putStringSet(this.name, str, set);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public void clear() {
        // Clearing is scoped to this store's name only.
        ProviderStore.clear(this.name);
    }

    @Override // com.bytedance.sdk.component.store.prefs.PrefsStore
    public void remove(String str) {
        ProviderStore.remove(this.name, str);
    }

    /**
     * Private, so stores come only from getInstance and its map.
     */
    private SharedPrefsStore(String str) {
        this.name = str;
    }
}
