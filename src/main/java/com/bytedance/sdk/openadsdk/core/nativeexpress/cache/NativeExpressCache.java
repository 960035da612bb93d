/*
 * Caches ad template records in two layers: an in-memory LRU map keyed by ad key, and rows in a
 * table reached through ProviderClient, whose create statement createTableSql builds. Reads check
 * memory first and fall back to the provider, and every row they read is put back into memory.
 * saveAd writes through both layers and, unless told otherwise, records a TemplateRef per ad key
 * in templateRefs and reports the link to TemplateCache. deleteAll clears memory, the stored row
 * and the template link for each key. All access goes through the single instance from
 * getInstance, and memoryCache is touched under lock.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.model.TemplateRef;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.provider.ProviderClient;
import com.bytedance.sdk.openadsdk.core.settings3.TemplateCache;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 模板数据缓存
 */
public class NativeExpressCache {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile NativeExpressCache instance;
    /**
     * Read once, when the singleton builds memoryCache, as its maximum size; changing it
     * afterwards does not resize the existing cache.
     */
    public static int startTime = 20;

    private final Object lock = new Object();

    /**
     * Bounded by startTime; because every entry weighs 1, the bound is an entry count, so with the
     * default of 20 the 21st put evicts the least recently used ad.
     */
    private final LruCache<String, NativeExpressAd> memoryCache = new LruCache<String, NativeExpressAd>(startTime) {
        @Override
        protected int sizeOf(String key, NativeExpressAd value) {
            // Goes through weigh so the per-entry cost stays in one place; at 1 per entry, size()
            // equals the number of cached ads.
            return weigh(key, value);
        }

        protected int weigh(String key, NativeExpressAd value) {
            return 1;
        }
    };
    /**
     * Maps ad key to the TemplateRef that ties it to a template key; created lazily by saveAd or
     * getAllAds, and read by removeTemplate to know what to unregister.
     */
    private volatile ConcurrentHashMap<String, TemplateRef> templateRefs;
    /**
     * Set by getAllAds; only the call that finds it false fills templateRefs from the stored rows.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);


    private NativeExpressCache() {
    }

    /**
     * First check avoids locking once the instance exists; the second, inside the class lock,
     * stops two threads that both saw null from each building one.
     */
    public static NativeExpressCache getInstance() {
        if (instance == null) {
            synchronized (NativeExpressCache.class) {
                if (instance == null) {
                    instance = new NativeExpressCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the ad for adKey only when its app id matches appId; empty keys give null. A memory
     * hit decides the answer without touching the provider.
     */
    NativeExpressAd loadAd(String adKey, String appId) {
        if (TextUtils.isEmpty(adKey)) {
            return null;
        }
        NativeExpressAd expressAd;
        synchronized (lock) {
            expressAd = memoryCache.get(adKey);
        }
        if (expressAd != null) {
            // TextUtils.equals counts two nulls as equal, so an ad saved without an app id matches
            // a null appId.
            if (TextUtils.equals(appId, expressAd.getAppId())) {
                return expressAd;
            } else {
                // stale entry: drop it from memory
                removeFromMemory(adKey);
                return null;
            }
        }
        // Queries the provider with adKey and appId as the two selection arguments; a null cursor
        // means nothing could be read.
        Cursor query = ProviderClient.query(AdSdkContext.getContext(), decrypt_string.decrypt(new int[] { 13239, 194, 208, 210, 217, 232, 195, 210, 218, 199, 219, 214, 195, 210 }), null, decrypt_string.decrypt(new int[] { 18438, 111, 98, 59, 57, 38, 71, 72, 66, 38, 107, 98, 51, 59, 57 }), new String[] { adKey, appId }, (String) null, (String) null, (String) null);
        if (query == null) {
            return null;
        }
        try {
            // Every returned row is turned into an ad and cached; the method returns the ad built
            // from the last row, and null if there are no rows.
            if (query.moveToFirst()) {
                while (true) {
                    int keyIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 6247, 14, 3 }));
                    int appIdIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 7361, 172, 165, 244 }));
                    int sourceIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 26163, 70, 65, 95 }));
                    int contentIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 63210, 142, 139, 158, 139 }));
                    int timestampIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 30960, 133, 128, 148, 145, 132, 149, 175, 132, 153, 157, 149 }));
                    // If any required column is absent the loop stops and the method falls through
                    // to return null.
                    if (keyIndex == -1 || appIdIndex == -1 || sourceIndex == -1 || timestampIndex == -1 || contentIndex == -1) {
                        break;
                    }
                    int templateKeyIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 40873, 219, 192, 221 }));
                    final String key = query.getString(keyIndex);
                    final String rowAppId = query.getString(appIdIndex);
                    final String source = query.getString(sourceIndex);
                    final String content = query.getString(contentIndex);
                    // The column read into templateKeyIndex is optional; when absent the ad keeps
                    // a null template key.
                    final String templateKey = templateKeyIndex != -1 ? query.getString(templateKeyIndex) : null;
                    final Long timestamp = query.getLong(timestampIndex);
                    final NativeExpressAd ad = new NativeExpressAd().setAdKey(key).setAppId(rowAppId).setContent(content).setSource(source).setTemplateKey(templateKey).setTimestamp(timestamp);
                    synchronized (lock) {
                        memoryCache.put(key, ad);
                    }
                    // Returning here still runs the finally block, so the cursor is closed on this
                    // path too.
                    if (!query.moveToNext()) {
                        return ad;
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure while reading is logged and turns into a null result; the cursor is
            // still closed by finally.
            LogUtils.e(decrypt_string.decrypt(new int[] { 20007, 114, 96, 115, 74, 87, 75, 99, 69, 111, 66, 75, 87, 66, 85 }), decrypt_string.decrypt(new int[] { 31187, 180, 182, 167, 148, 180, 182, 189, 135, 182, 190, 163, 191, 178, 167, 182, 243, 182, 161, 161, 188, 161 }), t);
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return null;
    }

    /**
     * 更新数据
     *
     * @param ad 数据
     */
    void saveAd(NativeExpressAd ad, boolean noDuplicated) {
        // Null ads and ads without a key are ignored, since the key is what both the row lookup
        // and the memory cache are indexed by.
        if (ad == null) {
            return;
        }
        if (TextUtils.isEmpty(ad.getAdKey())) {
            return;
        }

        // Holds a value read from any existing row for this ad key, so the template link it names
        // can be dropped before the new one is registered.
        String oldFingerprint = null;
        Cursor cursor = ProviderClient.query(AdSdkContext.getContext(), decrypt_string.decrypt(new int[] { 8917, 160, 178, 176, 187, 138, 161, 176, 184, 165, 185, 180, 161, 176 }), null, decrypt_string.decrypt(new int[] { 15146, 67, 78, 23, 21 }), new String[] { ad.getAdKey() }, (String) null, (String) null, (String) null);
        // Whether a row for the key already exists decides between update and insert further down.
        boolean moveToNext = null != cursor && cursor.getCount() > 0;
        if (moveToNext) {
            try {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read; a failure here is swallowed and leaves
                    // oldFingerprint null.
                    oldFingerprint = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 48333, 191, 164, 185 })));
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
            }
        } else if (cursor != null) {
            cursor.close();
        }
        final ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[] { 18765, 36, 41 }), ad.getAdKey());
        values.put(decrypt_string.decrypt(new int[] { 14673, 60, 53, 100 }), ad.getAppId());
        values.put(decrypt_string.decrypt(new int[] { 18931, 134, 129, 159 }), ad.getSource());
        values.put(decrypt_string.decrypt(new int[] { 28009, 13, 8, 29, 8 }), ad.getContent());
        values.put(decrypt_string.decrypt(new int[] { 63557, 55, 44, 49 }), ad.getTemplateKey());
        values.put(decrypt_string.decrypt(new int[] { 19251, 70, 67, 87, 82, 71, 86, 108, 71, 90, 94, 86 }), ad.getTimestamp());
        // The update uses the same key selection as the lookup, so an existing row is overwritten
        // in place rather than duplicated.
        if (moveToNext) {
            ProviderClient.update(AdSdkContext.getContext(), decrypt_string.decrypt(new int[] { 49197, 88, 74, 72, 67, 114, 89, 72, 64, 93, 65, 76, 89, 72 }), values, decrypt_string.decrypt(new int[] { 62131, 218, 215, 142, 140 }), new String[] { ad.getAdKey() });
        } else {
            ProviderClient.insert(AdSdkContext.getContext(), decrypt_string.decrypt(new int[] { 55432, 253, 239, 237, 230, 215, 252, 237, 229, 248, 228, 233, 252, 237 }), values);
        }
        // Memory is updated only after the provider write has been issued, replacing any earlier
        // ad under the same key.
        synchronized (lock) {
            memoryCache.put(ad.getAdKey(), ad);
        }
        // With noDuplicated true, templateRefs and TemplateCache are left untouched and only the
        // stored row and memory change.
        if (noDuplicated) {
            return;
        }
        try {
            if (templateRefs == null) {
                templateRefs = new ConcurrentHashMap<>();
            }
            // The ref records template key, ad key and app id; putting it under the ad key
            // replaces any earlier ref for that ad.
            final TemplateRef ref = new TemplateRef(ad.getTemplateKey(), ad.getAdKey(), ad.getAppId());
            templateRefs.put(ad.getAdKey(), ref);
            // For an ad saved again with another template, this drops the old template's link to
            // this ref before the new one is added.
            if (oldFingerprint != null) {
                TemplateCache.getInstance().delete(oldFingerprint, ref.getId(), true);
            }
            // Errors in the template bookkeeping are swallowed, so the row and memory writes made
            // above stand regardless.
            TemplateCache.getInstance().update(ad.getTemplateKey(), ref, true);
        } catch (Throwable e) {
        }
    }

    /**
     * @return 获取所有的广告对象
     */
    List<NativeExpressAd> getAllAds() {
        // Reads every stored row into a list and into memory; the previous loading value is kept
        // so that only the first call builds template refs.
        final boolean loading = this.loading.get();
        this.loading.set(true);
        ArrayList<NativeExpressAd> ads = new ArrayList<>();
        final Cursor query = ProviderClient.query(AdSdkContext.getContext(), decrypt_string.decrypt(new int[] { 44865, 52, 38, 36, 47, 30, 53, 36, 44, 49, 45, 32, 53, 36 }), null, null, null, (String) null, (String) null, (String) null);
        if (query == null) {
            // A null cursor returns an empty list, but loading has already been set, so later
            // calls still skip ref building.
            return ads;
        }
        try {
            if (query.moveToFirst()) {
                do {
                    final int keyIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 49693, 116, 121 }));
                    final int appIdIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 57207, 26, 19, 66 }));
                    final int sourceIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 9385, 220, 219, 197 }));
                    final int contentIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 7051, 239, 234, 255, 234 }));
                    final int timestampIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 31035, 78, 75, 95, 90, 79, 94, 100, 79, 82, 86, 94 }));
                    // Rows missing a required column are skipped; continue in a do-while still
                    // evaluates moveToNext, so the scan goes on.
                    if (keyIndex == -1 || appIdIndex == -1 || sourceIndex == -1 || timestampIndex == -1 || contentIndex == -1) {
                        continue;
                    }
                    final int templateKeyIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 37619, 129, 154, 135 }));
                    String templateKey = null;
                    if (templateKeyIndex != -1) {
                        templateKey = query.getString(templateKeyIndex);
                    }
                    final String key = query.getString(keyIndex);
                    final String appId = query.getString(appIdIndex);
                    final String source = query.getString(sourceIndex);
                    final String content = query.getString(contentIndex);
                    final Long timestamp = query.getLong(timestampIndex);
                    // Each ad is both returned in the list and cached in memory, so later loadAd
                    // calls for these keys are served from memory.
                    final NativeExpressAd ad = new NativeExpressAd().setAdKey(key).setAppId(appId).setSource(source).setContent(content).setTemplateKey(templateKey).setTimestamp(timestamp);
                    ads.add(ad);
                    synchronized (lock) {
                        memoryCache.put(key, ad);
                    }
                    // On the first scan only, each key without a ref gets one; existing refs, such
                    // as those put by saveAd, are not replaced.
                    if (!loading) {
                        if (templateRefs == null) {
                            templateRefs = new ConcurrentHashMap<>();
                        }
                        if (key != null && !templateRefs.containsKey(key)) {
                            templateRefs.put(key, new TemplateRef(templateKey, key, appId));
                        }
                    }
                } while (query.moveToNext());
            }
        } catch (Throwable t) {
            LogUtils.e(decrypt_string.decrypt(new int[] { 62015, 106, 120, 107, 82, 79, 83, 123, 93, 119, 90, 83, 79, 90, 77 }), decrypt_string.decrypt(new int[] { 22076, 91, 89, 72, 105, 91, 89, 82, 104, 89, 81, 76, 80, 93, 72, 89, 28, 89, 78, 78, 83, 78 }), t);
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return ads;
    }

    /**
     * 读取缓存区域
     *
     * @param ff 模板 key
     */
    Set<NativeExpressAd> getAdsByKey(String ff) {
        // Returns all ads whose stored template key equals ff, preferring memory copies; an empty
        // ff gives null while an unreadable cursor gives an empty set.
        if (TextUtils.isEmpty(ff)) {
            return null;
        }
        final HashSet<NativeExpressAd> set = new HashSet<>();
        // The selection binds ff as its only argument, matching rows by template key.
        final Cursor query = ProviderClient.query(AdSdkContext.getContext(), decrypt_string.decrypt(new int[] { 21741, 152, 138, 136, 131, 178, 153, 136, 128, 157, 129, 140, 153, 136 }), null, decrypt_string.decrypt(new int[] { 13768, 186, 161, 188, 245, 247 }), new String[] { ff }, (String) null, (String) null, (String) null);
        if (query == null) {
            return set;
        }
        try {
            if (query.moveToFirst()) {
                do {
                    final int keyIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 41122, 203, 198 }));
                    if (keyIndex == -1) {
                        continue;
                    }
                    final String key = query.getString(keyIndex);
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    NativeExpressAd cachedAd;
                    synchronized (lock) {
                        cachedAd = memoryCache.get(key);
                    }
                    // A memory copy wins over the row, so an ad kept in memory is returned as
                    // cached even if its row differs.
                    if (cachedAd != null) {
                        set.add(cachedAd);
                        continue;
                    }
                    // Rows with no key or empty content produce nothing; content is the minimum
                    // needed to build an ad from the row.
                    cachedAd = new NativeExpressAd();
                    final int contentIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 25196, 8, 13, 24, 13 }));
                    if (contentIndex == -1) {
                        continue;
                    }
                    final String content = query.getString(contentIndex);
                    if (TextUtils.isEmpty(content)) {
                        continue;
                    }
                    cachedAd.setContent(content);
                    cachedAd.setAdKey(key);
                    // The template key is taken from the argument rather than the row, since the
                    // query already matched on it.
                    cachedAd.setTemplateKey(ff);
                    final int appIdIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 9427, 190, 183, 230 }));
                    final int sourceIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 24077, 120, 127, 97 }));
                    final int timestampIndex = query.getColumnIndex(decrypt_string.decrypt(new int[] { 57980, 9, 12, 24, 29, 8, 25, 35, 8, 21, 17, 25 }));
                    if (appIdIndex != -1) {
                        cachedAd.setAppId(query.getString(appIdIndex));
                    }
                    if (sourceIndex != -1) {
                        cachedAd.setSource(query.getString(sourceIndex));
                    }
                    // Missing optional columns leave the related fields at the values a new
                    // NativeExpressAd starts with.
                    if (timestampIndex != -1) {
                        cachedAd.setTimestamp(Long.valueOf(query.getLong(timestampIndex)));
                    }
                    set.add(cachedAd);
                    synchronized (lock) {
                        memoryCache.put(key, cachedAd);
                    }
                } while (query.moveToNext());
            }
        } catch (Throwable t) {
            LogUtils.e(decrypt_string.decrypt(new int[] { 3917, 24, 10, 25, 32, 61, 33, 9, 47, 5, 40, 33, 61, 40, 63 }), decrypt_string.decrypt(new int[] { 41835, 12, 14, 31, 62, 12, 14, 5, 63, 14, 6, 27, 7, 10, 31, 14, 45, 4, 25, 6, 57, 2, 31, 75, 14, 25, 25, 4, 25 }), t);
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return set;
    }

    /**
     * For each key in dels, evicts the memory copy, deletes the stored row by key and removes its
     * template link; null or empty sets do nothing.
     */
    void deleteAll(Set<String> dels) {
        if (dels == null) {
            return;
        }
        if (dels.isEmpty()) {
            return;
        }
        // Copies the set into an array, so the loop walks a snapshot taken at this point.
        final String[] array = dels.toArray(new String[dels.size()]);
        if (array.length <= 0) {
            return;
        }
        // Keys with no cached ad, row or ref are handled without error, since each step ignores
        // what is not there.
        for (int i = 0; i < array.length; ++i) {
            removeFromMemory(array[i]);
            ProviderClient.delete(AdSdkContext.getContext(), decrypt_string.decrypt(new int[] { 56974, 251, 233, 235, 224, 209, 250, 235, 227, 254, 226, 239, 250, 235 }), decrypt_string.decrypt(new int[] { 49644, 133, 136, 209, 211 }), new String[] { array[i] });
            removeTemplate(array[i]);
        }
    }

    /**
     * Looks up the ref for the given ad key and, if it has a template key, asks TemplateCache to
     * drop this ad from it before forgetting the ref.
     */
    void removeTemplate(String query) {
        try {
            if (templateRefs != null) {
                if (templateRefs.isEmpty()) {
                    return;
                }
                final TemplateRef value = templateRefs.get(query);
                if (value == null) {
                    return;
                }
                // A ref with an empty template key is still removed from templateRefs, just
                // without a TemplateCache call.
                final String templateKey = value.getKey();
                if (!TextUtils.isEmpty(templateKey)) {
                    TemplateCache.getInstance().delete(templateKey, query, true);
                }
                // Errors from TemplateCache are swallowed; if delete throws, the ref stays in
                // templateRefs.
                templateRefs.remove(query);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Evicts one key from memory; empty keys and an empty cache return early without taking the
     * lock.
     */
    private void removeFromMemory(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int size = memoryCache.size();
        if (size <= 0) {
            return;
        }
        synchronized (lock) {
            memoryCache.remove(key);
        }
    }


    /**
     * Builds the table creation statement by joining fixed fragments in order; separator sits
     * between several column fragments, so their order is part of the schema.
     */
    public static String createTableSql() {
        // Reused between column fragments so each joint gets the same text.
        final String separator = decrypt_string.decrypt(new int[] { 7113, 233, 157, 140, 145, 157, 233, 229, 233 });
        return decrypt_string.decrypt(new int[] { 25498, 217, 200, 223, 219, 206, 223, 186, 206, 219, 216, 214, 223, 186, 211, 220, 186, 212, 213, 206, 186, 223, 194, 211, 201, 206, 201, 186 })
                + decrypt_string.decrypt(new int[] { 3594, 127, 109, 111, 100, 85, 126, 111, 103, 122, 102, 107, 126, 111 })
                + decrypt_string.decrypt(new int[] { 4609, 33, 41, 94, 104, 101, 33, 72, 79, 85, 68, 70, 68, 83, 33, 81, 83, 72, 76, 64, 83, 88, 33, 74, 68, 88, 33, 64, 84, 85, 78, 72, 79, 66, 83, 68, 76, 68, 79, 85, 45 })
                + decrypt_string.decrypt(new int[] { 34590, 119, 122 })
                + decrypt_string.decrypt(new int[] { 129, 161, 213, 196, 217, 213, 161, 212, 207, 200, 208, 212, 196, 173 })
                + decrypt_string.decrypt(new int[] { 10724, 137, 128, 209 })
                + decrypt_string.decrypt(new int[] { 34532, 196, 176, 161, 188, 176, 196, 200 })
                + decrypt_string.decrypt(new int[] { 30470, 115, 116, 106 })
                + separator
                + decrypt_string.decrypt(new int[] { 37442, 38, 35, 54, 35 })
                + separator
                + decrypt_string.decrypt(new int[] { 8480, 82, 73, 84 })
                + separator
                + decrypt_string.decrypt(new int[] { 48281, 236, 233, 253, 248, 237, 252, 198, 237, 240, 244, 252 })
                + decrypt_string.decrypt(new int[] { 6377, 201, 189, 172, 177, 189 })
                + decrypt_string.decrypt(new int[] { 4193, 72 });
    }
}
