/*
 * Persists ad slot objects as strings in one shared key-value store from CacheFactory. putAdInfo
 * serializes a slot with SlotParser under its key. getAdInfo reads that string back and parses it,
 * returning null if anything throws.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.util.SlotParser;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

public class CacheStore {

    /**
     * Created once when the class loads, so every CacheStore instance reads and writes this same
     * store.
     */
    private static final KeyValueStore cacheStore = CacheFactory.getStore(decrypt_string.decrypt(new int[]{28502, 48, 35, 58, 58, 9, 36, 51, 33, 55, 36, 50, 9, 55, 50, 37, 58, 57, 34}));

    public com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot getAdInfo(String key) {
        try {
            return SlotParser.parse(cacheStore.getString(key, (String) null));
        } catch (Throwable throwable) {
            return null;
        }
    }

    public void putAdInfo(String key, com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot e) {
        try {
            if (e != null && !TextUtils.isEmpty(key)) {
                String serialized = SlotParser.serialize(e, key).toString();
                cacheStore.putString(key, serialized);
            }
        } catch (Throwable th) {
        }
    }

}
