/*
 * Keeps one process-wide cache of template records that sits in front of the store from
 * DatabaseManager. An LruCache is keyed by row id, and a map of TemplateRef entries is mirrored
 * into the ref store. getById, getByKey and getAll query the store, turn each row into a
 * TemplateInfo and record it in lruCache and loadedKeys. save writes one row by id and refreshes
 * the same structures, and deleteByKeys removes rows, LRU entries and refs together. Each of these
 * five methods returns early when getStore() is null. createTableSql joins a fixed series of
 * decrypt results into one string.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.model.TemplateRef;
import com.bytedance.sdk.component.utils.LogUtils;

import static com.common.decrypt_string.decrypt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton: the private constructor leaves getInstance as the only way to obtain the shared
 * cache.
 */
public class TemplateInfoCache {

    /**
     * volatile so that a thread reading instance outside the synchronized block in getInstance
     * sees a fully constructed object.
     */
    private static volatile TemplateInfoCache instance;
    /**
     * Read only when the instance's lruCache is built, so a change made after the first
     * getInstance call does not resize the existing cache.
     */
    public static int maxSize = 2000;
    /**
     * Guards each get, put and remove on lruCache in this class, so reader threads and save do not
     * interleave on it.
     */
    private final Object lock = new Object();
    // Keyed by template id
    private volatile ConcurrentHashMap<String, TemplateRef> memoryEntries;
    /**
     * getAll reads the previous value before setting it to true; only a call that finds it false
     * fills memoryEntries from the rows it reads.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private LruCache<String, TemplateInfo> lruCache = new LruCache<String, TemplateInfo>(maxSize) {
        @Override
        protected int sizeOf(String key, TemplateInfo value) {
            // Each entry counts as 1, so capacity is a count of templates, at most maxSize (2000
            // by default) regardless of how large a TemplateInfo is.
            return 1;
        }
    };
    /**
     * Holds the id of each TemplateInfo this class puts into lruCache; it is a synchronized set,
     * so the add calls made outside lock need no extra locking.
     */
    private Set<String> loadedKeys = Collections.synchronizedSet(new HashSet());


    private TemplateInfoCache() {
    }


    /**
     * Double-checked locking: the second null check inside the block stops two threads that both
     * saw null from each creating an instance.
     */
    public static TemplateInfoCache getInstance() {
        if (instance == null) {
            synchronized (TemplateInfoCache.class) {
                if (instance == null) {
                    instance = new TemplateInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * The argument is first looked up in lruCache, which is keyed by row id, and on a hit is
     * returned without touching the store. On a miss it becomes the only selection argument of the
     * query. An empty argument or a missing store returns null, and so does a query with no rows.
     */
    TemplateInfo getById(String templateKey) {
        if (TextUtils.isEmpty(templateKey)) {
            return null;
        }
        if (DatabaseManager.getInstance().getStore() == null) {
            return null;
        }
        TemplateInfo cache;
        synchronized (lock) {
            cache = lruCache.get(String.valueOf(templateKey));
        }
        if (cache != null) {
            return cache;
        }
        // Passing null as the column list selects every column, so the getColumnIndex calls below
        // can find each field.
        Cursor cursor = DatabaseManager.getInstance().getStore().query(decrypt(new int[]{63620, 240, 225, 233, 244, 232, 229, 240, 225, 219, 224, 237, 226, 226, 219, 234, 225, 243}),
                null, decrypt(new int[]{24609, 72, 69, 28, 30}), new String[]{templateKey}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    TemplateInfo result;
                    do {
                        String key = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{37465, 43, 48, 45})));
                        String id = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{51172, 141, 128})));
                        String musr = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{42355, 30, 23, 70})));
                        String name = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{16373, 128, 135, 153})));
                        String md5 = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{54571, 79, 74, 95, 74})));
                        String bdp = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{46999, 225, 242, 229, 228, 254, 248, 249})));
                        Long updateTime = cursor.getLong(cursor.getColumnIndex(decrypt(new int[]{32759, 130, 135, 147, 150, 131, 146, 168, 131, 158, 154, 146})));
                        result = new TemplateInfo().setKey(key).setId(id).setMusr(musr).setName(name).setMd5(md5).setBdp(bdp).setUpdateTime(updateTime);
                        synchronized (lock) {
                            // Cached under the row's own id, so a later getById or getByKey for
                            // that id is served from memory.
                            lruCache.put(id, result);
                        }
                        loadedKeys.add(id);
                    } while (cursor.moveToNext());
                    // Every matching row is cached; the last one is returned
                    return result;
                }
            } catch (Throwable e) {
                // A read failure is logged and control falls through to return null, even if
                // earlier rows were already cached.
                LogUtils.error(decrypt(new int[]{17659, 175, 150, 139, 151, 191, 153, 179, 158, 151, 139, 158, 137}),
                        decrypt(new int[]{13804, 139, 137, 152, 184, 137, 129, 156, 128, 141, 152, 137, 204, 137, 158, 158, 131, 158})
                        , e);
            } finally {
                // Runs on both the return path and the exception path, so the cursor is closed
                // either way.
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns every row matched by templateKey, reusing the cached TemplateInfo for an id already
     * in lruCache and building and caching the others. New objects take their key from the
     * argument, not from a column. Example: three matching rows with one id cached gives a set
     * holding that cached object plus two new ones, with two LRU puts. No rows or a null cursor
     * gives an empty set; an empty key or a missing store gives null.
     */
    Set<TemplateInfo> getByKey(String templateKey) {
        if (TextUtils.isEmpty(templateKey)) {
            return null;
        }
        if (DatabaseManager.getInstance().getStore() == null) {
            return null;
        }
        Set<TemplateInfo> template = new HashSet<>();
        Cursor cursor = DatabaseManager.getInstance().getStore().query(decrypt(new int[]{23875, 55, 38, 46, 51, 47, 34, 55, 38, 28, 39, 42, 37, 37, 28, 45, 38, 52}),
                null, decrypt(new int[]{12652, 30, 5, 24, 81, 83}), new String[]{templateKey}, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{43400, 225, 236})));
                        if (!TextUtils.isEmpty(id)) {
                            TemplateInfo cache = null;
                            synchronized (lock) {
                                cache = lruCache.get(id);
                            }
                            if (cache != null) {
                                template.add(cache);
                                // In a do-while, continue jumps to the moveToNext condition, so
                                // the remaining rows are still read.
                                continue;
                            }
                            String musr = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{17204, 89, 80, 1})));
                            String name = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{32780, 121, 126, 96})));
                            String md5 = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{17427, 119, 114, 103, 114})));
                            String bdp = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{37960, 62, 45, 58, 59, 33, 39, 38})));
                            Long updateTime = cursor.getLong(cursor.getColumnIndex(decrypt(new int[]{9132, 217, 220, 200, 205, 216, 201, 243, 216, 197, 193, 201})));
                            TemplateInfo result = new TemplateInfo().setKey(templateKey).setId(id).setMusr(musr).setName(name).setMd5(md5).setBdp(bdp).setUpdateTime(updateTime);
                            template.add(result);
                            synchronized (lock) {
                                lruCache.put(id, result);
                            }
                            loadedKeys.add(id);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A read error ends the scan; the rows read so far are returned
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return template;
    }

    /**
     * Reads every row with no selection. Each row is appended to the list and cached in lruCache
     * under its id. An empty table gives an empty list. On a read error the rows read so far are
     * returned, and a missing store gives null.
     */
    List<TemplateInfo> getAll() {
        if (DatabaseManager.getInstance().getStore() == null) {
            return null;
        }
        boolean alreadyLoading = loading.get();
        loading.set(true);
        List<TemplateInfo> all = new ArrayList<>();
        Cursor cursor = DatabaseManager.getInstance().getStore().query(decrypt(new int[]{64402, 230, 247, 255, 226, 254, 243, 230, 247, 205, 246, 251, 244, 244, 205, 252, 247, 229}),
                null, null, null, null, null, null);

        if (cursor != null) {
            try {
                // A fresh cursor starts before the first row, so moveToNext visits every row,
                // starting with the first.
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{65529, 139, 144, 141})));
                    String id = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{34301, 148, 153})));
                    String musr = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{53625, 20, 29, 76})));
                    String name = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{40561, 4, 3, 29})));
                    String md5 = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{14335, 155, 158, 139, 158})));
                    String bdp = cursor.getString(cursor.getColumnIndex(decrypt(new int[]{26763, 253, 238, 249, 248, 226, 228, 229})));
                    Long updateTime = cursor.getLong(cursor.getColumnIndex(decrypt(new int[]{424, 221, 216, 204, 201, 220, 205, 247, 220, 193, 197, 205})));
                    all.add(new TemplateInfo().setKey(key).setId(id).setMusr(musr).setName(name).setMd5(md5).setBdp(bdp).setUpdateTime(updateTime));
                    synchronized (lock) {
                        // Caches the object just appended, so the returned list and lruCache share
                        // the same instance.
                        lruCache.put(id, all.get(all.size() - 1));
                    }
                    loadedKeys.add(id);
                    if (!alreadyLoading && DatabaseManager.getInstance().getRefStore() != null) {
                        if (memoryEntries == null) {
                            memoryEntries = new ConcurrentHashMap<>();
                        }
                        // ConcurrentHashMap rejects null keys, hence the id check. containsKey
                        // keeps any ref that save already recorded for that id.
                        if (id != null && !memoryEntries.containsKey(id)) {
                            memoryEntries.put(id, new TemplateRef(key, id, musr));
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtils.error(decrypt(new int[]{50634, 158, 167, 186, 166, 142, 168, 130, 175, 166, 186, 175, 184}),
                        decrypt(new int[]{2280, 143, 141, 156, 188, 141, 133, 152, 132, 137, 156, 141, 200, 141, 154, 154, 135, 154})
                        , e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return all;
    }

    /**
     * Writes info by id: an existing row is updated, otherwise one is inserted, and lruCache and
     * loadedKeys then hold the new object. Refs are recorded only when toMem is false and a ref
     * store exists. A null info, a missing store or an empty id makes the call a no-op.
     */
    void save(TemplateInfo info, boolean toMem) {
        if (info == null || DatabaseManager.getInstance().getStore() == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getId())) {
            return;
        }
        Cursor check = DatabaseManager.getInstance().getStore().query(decrypt(new int[]{28131, 151, 134, 142, 147, 143, 130, 151, 134, 188, 135, 138, 133, 133, 188, 141, 134, 148}),
                null, decrypt(new int[]{25421, 36, 41, 112, 114}), new String[]{info.getId()}, null, null, null);

        // Collapsed to 0 or 1 because only whether a row with this id exists decides between
        // update and insert.
        int count = check != null && check.getCount() > 0 ? 1 : 0;
        String oldTableName = null;
        if (check != null) {
            try {
                if (check.moveToFirst()) {
                    // Captured before the update overwrites the row, so the ref filed under the
                    // previous value can be deleted below. For example, a row stored under A and
                    // saved again with key B has its ref removed from A and written under B.
                    oldTableName = check.getString(check.getColumnIndex(decrypt(new int[]{44108, 62, 37, 56})));
                }
                check.close();
            } catch (Throwable e) {
                // The previous value is optional
            }
        }

        ContentValues cv = new ContentValues();
        cv.put(decrypt(new int[]{131, 241, 234, 247}), info.getKey());
        cv.put(decrypt(new int[]{3949, 4, 9}), info.getId());
        cv.put(decrypt(new int[]{57009, 220, 213, 132}), info.getMusr());
        cv.put(decrypt(new int[]{63629, 248, 255, 225}), info.getName());
        cv.put(decrypt(new int[]{36232, 236, 233, 252, 233}), info.getMd5());
        cv.put(decrypt(new int[]{24781, 187, 168, 191, 190, 164, 162, 163}), info.getBdp());
        cv.put(decrypt(new int[]{41441, 148, 145, 133, 128, 149, 132, 190, 149, 136, 140, 132}), info.getUpdateTime());

        if (count != 0) {
            // Only rows whose selection matches info.getId() are rewritten, with every column from
            // cv.
            DatabaseManager.getInstance().getStore().update(decrypt(new int[]{32473, 173, 188, 180, 169, 181, 184, 173, 188, 134, 189, 176, 191, 191, 134, 183, 188, 174}),
                    cv, decrypt(new int[]{4375, 126, 115, 42, 40}), new String[]{info.getId()});
        } else {
            DatabaseManager.getInstance().getStore().insert(decrypt(new int[]{37244, 8, 25, 17, 12, 16, 29, 8, 25, 35, 24, 21, 26, 26, 35, 18, 25, 11}), cv);
        }
        synchronized (lock) {
            lruCache.put(info.getId(), info);
        }
        loadedKeys.add(info.getId());
        try {
            if (!toMem && DatabaseManager.getInstance().getRefStore() != null) {
                if (memoryEntries == null) {
                    memoryEntries = new ConcurrentHashMap<>();
                }
                TemplateRef ref = new TemplateRef(info.getKey(), info.getId(), info.getMusr());
                memoryEntries.put(info.getId(), ref);
                if (oldTableName != null) {
                    // The old ref is deleted before the new one is written, so changing the value
                    // does not leave a ref behind under the previous name.
                    DatabaseManager.getInstance().getRefStore().delete(oldTableName, ref.getId());
                }
                DatabaseManager.getInstance().getRefStore().update(info.getKey(), ref);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * For each id, the entry is evicted from lruCache, its rows are deleted from the store and its
     * ref is dropped. A null or empty set, or a missing store, does nothing.
     */
    void deleteByKeys(Set<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        if (DatabaseManager.getInstance().getStore() == null) {
            return;
        }
        String[] ts = ids.toArray(new String[ids.size()]);
        if (ts.length > 0) {
            for (int i = 0; i < ts.length; i++) {
                evictFromLru(ts[i]);
                DatabaseManager.getInstance().getStore().delete(decrypt(new int[]{65226, 190, 175, 167, 186, 166, 171, 190, 175, 149, 174, 163, 172, 172, 149, 164, 175, 189}),
                        decrypt(new int[]{65127, 14, 3, 90, 88}), new String[]{ts[i]});
                removeMemoryEntry(ts[i]);
            }
        }


    }

    /**
     * Looks up the ref for id and, when its key is non-empty and a ref store exists, deletes it
     * there under that key. The map entry is then removed in either case. An unknown id returns
     * early. A null id makes ConcurrentHashMap.get throw, and the catch turns that into a no-op.
     */
    void removeMemoryEntry(String id) {
        try {
            if (memoryEntries == null || memoryEntries.isEmpty()) {
                return;
            }
            TemplateRef ref = memoryEntries.get(id);
            if (ref == null) {
                return;
            }
            String tableName = ref.getKey();
            if (!TextUtils.isEmpty(tableName) && DatabaseManager.getInstance().getRefStore() != null) {
                DatabaseManager.getInstance().getRefStore().delete(tableName, id);
            }
            memoryEntries.remove(id);
        } catch (Throwable e) {
        }
    }

    //not delete record in table.only remove from lru.
    private void evictFromLru(String id) {
        // Empty ids are ignored. The size check skips taking lock when the cache holds nothing.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (lruCache == null || lruCache.size() <= 0) {
            return;
        }
        synchronized (lock) {
            lruCache.remove(id);
        }
    }


    /**
     * Static, so it can be called without creating the singleton.
     */
    public static String createTableSql() {
        String s1 = decrypt(new int[]{13507, 128, 145, 134, 130, 151, 134, 227, 151, 130, 129, 143, 134, 227, 138, 133, 227, 141, 140, 151, 227, 134, 155, 138, 144, 151, 144, 227});
        String s2 = decrypt(new int[]{33495, 163, 178, 186, 167, 187, 182, 163, 178, 136, 179, 190, 177, 177, 136, 185, 178, 160});
        String s3 = decrypt(new int[]{8321, 161, 169, 222, 232, 229, 161, 200, 207, 213, 196, 198, 196, 211, 161, 209, 211, 200, 204, 192, 211, 216, 161, 202, 196, 216, 161, 192, 212, 213, 206, 200, 207, 194, 211, 196, 204, 196, 207, 213, 173});
        String s4 = decrypt(new int[]{23628, 62, 37, 56});
        String s5 = decrypt(new int[]{3948, 76, 56, 41, 52, 56, 76, 64});
        String s6 = decrypt(new int[]{51185, 152, 149});
        String s7 = decrypt(new int[]{43607, 119, 3, 18, 15, 3, 119, 2, 25, 30, 6, 2, 18, 123});
        String s8 = decrypt(new int[]{3732, 249, 240, 161});
        String s9 = decrypt(new int[]{38323, 198, 193, 223});
        String s10 = decrypt(new int[]{26420, 20, 96, 113, 108, 96, 20, 24, 20});

        // s5 and s10 are reused between fragments, so the result depends on this exact order of
        // concatenation.
        return s1 + s2 + s3 +
                s4 + s5 + s6 +
                s7 + s8 + s5 +
                s9 + s10 + decrypt(new int[]{17993, 45, 40, 61, 40}) +
                s10 + decrypt(new int[]{57441, 23, 4, 19, 18, 8, 14, 15}) +
                s10 + decrypt(new int[]{55070, 107, 110, 122, 127, 106, 123, 65, 106, 119, 115, 123}) +
                decrypt(new int[]{25798, 230, 146, 131, 158, 146}) + decrypt(new int[]{33817, 48});
    }
}
