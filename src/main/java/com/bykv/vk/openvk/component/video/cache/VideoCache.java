/*
 * Keeps video cache entries in two in-memory maps, one for entry type 0 and one for type 1, backed
 * by a SQLite table opened through VideoCacheOpenHelper. Reads check the map first and fall back
 * to a one-row database query, whose hit is copied into the map. insert, delete and clear change
 * the map at once on the caller's thread. They then queue the database work on a one-thread
 * executor, so stored rows catch up later in submission order. deleteAll changes the database on
 * the caller's thread instead, and callers share one instance obtained through getInstance.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class VideoCache {
    private static volatile VideoCache instance;
    /**
     * Only indexes 0 and 1 get maps, in the constructor. For any other type, get returns null, so
     * those entries skip memory and are read from and written to the database only.
     */
    private final SparseArray<Map<String, CacheEntry>> caches = new SparseArray<>(2);
    private final VideoCacheOpenHelper openHelper;
    /**
     * With zero core threads, one maximum thread and an unbounded queue, queued database tasks run
     * one at a time in the order they were submitted. The idle worker ends after 60 seconds and a
     * new one starts for the next task.
     */
    private final Executor executor = new com.bytedance.sdk.component.thread.pool.NamedThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new com.bytedance.sdk.component.thread.NamedThreadFactory(com.common.decrypt_string.decrypt(new int[]{163, 213, 202, 199, 198, 204, 252, 211, 209, 204, 219, 218, 252, 199, 193})));
    /**
     * Compiled lazily on the executor thread and reused for every later insert, so only the single
     * worker binds and runs it.
     */
    private volatile SQLiteStatement insertStatement;

    private VideoCache(Context context) {
        // Keeping the application context means the helper is not tied to the lifetime of whatever
        // context the first caller passed.
        this.openHelper = new VideoCacheOpenHelper(context.getApplicationContext());
        this.caches.put(0, new ConcurrentHashMap());
        this.caches.put(1, new ConcurrentHashMap());
    }

    /**
     * Double-checked locking on the volatile field creates the instance once. Contexts passed
     * after the first call are ignored.
     */
    public static VideoCache getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCache.class) {
                if (instance == null) {
                    instance = new VideoCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an empty key, on any thrown error, or when neither the map nor the table
     * has a row for this key and type.
     */
    public CacheEntry query(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Map<String, CacheEntry> map = this.caches.get(i);
        CacheEntry entry = map == null ? null : map.get(str);
        if (entry != null) {
            return entry;
        }
        try {
            SQLiteDatabase readableDatabase = this.openHelper.getReadableDatabase();
            String table = com.common.decrypt_string.decrypt(new int[]{41791, 73, 86, 91, 90, 80, 96, 87, 75, 75, 79, 96, 87, 90, 94, 91, 90, 77, 96, 75});
            String selection = com.common.decrypt_string.decrypt(new int[]{1736, 163, 173, 177, 245, 247, 232, 137, 134, 140, 232, 174, 164, 169, 175, 245, 247});
            // The two selection arguments bind the key and then the type. The last query argument
            // is the row limit, so a single row at most comes back.
            Cursor query = readableDatabase.query(table, null, selection, new String[]{str, String.valueOf(i)}, null, null, null, com.common.decrypt_string.decrypt(new int[]{18634, 251}));
            if (query == null) {
                // A null cursor means nothing was read, and entry is still null at this point.
                return entry;
            }
            if (query.getCount() > 0 && query.moveToNext()) {
                // The entry is built from four named columns plus the requested type i, not a
                // stored value.
                entry = new CacheEntry(query.getString(query.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{45106, 89, 87, 75}))), query.getString(query.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{56947, 30, 26, 30, 22}))), query.getInt(query.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{38690, 65, 77, 76, 86, 71, 76, 86, 110, 71, 76, 69, 86, 74}))), i, query.getString(query.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{25192, 13, 16, 28, 26, 9}))));
            }
            query.close();
            // Caching the hit lets later lookups for the same key and type skip the database until
            // delete, deleteAll or clear removes it.
            if (entry != null && map != null) {
                map.put(str, entry);
            }
            return entry;
        } catch (Throwable unused) {
            return null;
        }
    }

    public void insert(final CacheEntry entry) {
        if (entry != null) {
            // The map is filled synchronously, so a query right after insert sees the entry even
            // before the queued database write has run.
            Map<String, CacheEntry> map = this.caches.get(entry.type);
            if (map != null) {
                map.put(entry.key, entry);
            }
            this.executor.execute(new Runnable() { // from class: com.bykv.vk.openvk.component.video.cache.VideoCache.1
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        if (VideoCache.this.insertStatement != null) {
                            // Reusing the compiled statement needs its old bindings cleared before
                            // all five parameters are bound again.
                            VideoCache.this.insertStatement.clearBindings();
                        } else {
                            VideoCache.this.insertStatement = VideoCache.this.openHelper.getWritableDatabase().compileStatement(com.common.decrypt_string.decrypt(new int[]{250, 179, 180, 169, 191, 168, 174, 218, 179, 180, 174, 181, 218, 140, 147, 158, 159, 149, 165, 146, 142, 142, 138, 165, 146, 159, 155, 158, 159, 136, 165, 142, 218, 210, 145, 159, 131, 214, 151, 147, 151, 159, 214, 153, 149, 148, 142, 159, 148, 142, 182, 159, 148, 157, 142, 146, 214, 156, 150, 155, 157, 214, 159, 130, 142, 136, 155, 211, 218, 172, 187, 182, 175, 191, 169, 210, 197, 214, 197, 214, 197, 214, 197, 214, 197, 211}));
                        }
                        VideoCache.this.insertStatement.bindString(1, entry.key);
                        VideoCache.this.insertStatement.bindString(2, entry.mimeType);
                        VideoCache.this.insertStatement.bindLong(3, entry.length);
                        VideoCache.this.insertStatement.bindLong(4, entry.type);
                        VideoCache.this.insertStatement.bindString(5, entry.extra);
                        // Any failure is swallowed, and the in-memory entry stays even if the row
                        // never reaches the table.
                        VideoCache.this.insertStatement.executeInsert();
                    } catch (Throwable unused) {
                    }
                }
            });
        }
    }

    public void delete(final String str, final int i) {
        if (!TextUtils.isEmpty(str)) {
            // The map removal is immediate, so query stops returning the entry even while the
            // queued database delete is still waiting.
            Map<String, CacheEntry> map = this.caches.get(i);
            if (map != null) {
                map.remove(str);
            }
            this.executor.execute(new Runnable() { // from class: com.bykv.vk.openvk.component.video.cache.VideoCache.2
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        VideoCache.this.openHelper.getWritableDatabase().delete(com.common.decrypt_string.decrypt(new int[]{60470, 64, 95, 82, 83, 89, 105, 94, 66, 66, 70, 105, 94, 83, 87, 82, 83, 68, 105, 66}), com.common.decrypt_string.decrypt(new int[]{35885, 70, 72, 84, 16, 18, 13, 108, 99, 105, 13, 75, 65, 76, 74, 16, 18}), new String[]{str, String.valueOf(i)});
                    } catch (Throwable unused) {
                    }
                }
            });
        }
    }

    /**
     * Unlike the other writers, this one runs the database delete on the caller's thread rather
     * than through the executor.
     */
    public void deleteAll(Collection<String> collection, int i) {
        if (collection != null && !collection.isEmpty()) {
            int size = collection.size();
            // One slot per key plus a final slot for the type. For example, three keys give four
            // arguments, with the type at index 3.
            String[] whereArgs = new String[size + 1];
            int i2 = 0;
            Map<String, CacheEntry> map = this.caches.get(i);
            for (String str : collection) {
                if (map != null) {
                    map.remove(str);
                }
                whereArgs[i2] = str;
                i2++;
            }
            whereArgs[i2] = String.valueOf(i);
            try {
                // The where clause joins its fixed text pieces around the placeholder list built
                // for size + 1 values, which match the size + 1 whereArgs.
                this.openHelper.getWritableDatabase().delete(com.common.decrypt_string.decrypt(new int[]{45153, 23, 8, 5, 4, 14, 62, 9, 21, 21, 17, 62, 9, 4, 0, 5, 4, 19, 62, 21}), new StringBuilder().append(com.common.decrypt_string.decrypt(new int[]{44638, 53, 59, 39, 126, 23, 16, 118})).append(buildPlaceholders(size + 1)).append(com.common.decrypt_string.decrypt(new int[]{60028, 85, 92, 61, 50, 56, 92})).append(com.common.decrypt_string.decrypt(new int[]{37443, 37, 47, 34, 36})).append(com.common.decrypt_string.decrypt(new int[]{27391, 194, 192})).toString(), whereArgs);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * For i <= 0 it returns a fixed one-element string. Otherwise it starts with the first piece
     * and appends the repeated piece i - 1 times, so i = 3 appends it twice.
     */
    private String buildPlaceholders(int i) {
        if (i <= 0) {
            return com.common.decrypt_string.decrypt(new int[]{65423});
        }
        // The initial capacity is 2 * i characters, sized for roughly two characters per
        // placeholder.
        StringBuilder sb = new StringBuilder(i << 1);
        sb.append(com.common.decrypt_string.decrypt(new int[]{14640, 15}));
        for (int i2 = 1; i2 < i; i2++) {
            sb.append(com.common.decrypt_string.decrypt(new int[]{22816, 12, 31}));
        }
        return sb.toString();
    }

    public void clear(final int i) {
        // Clearing the map first hides every entry of this type from query before the queued
        // delete removes the rows.
        Map<String, CacheEntry> map = this.caches.get(i);
        if (map != null) {
            map.clear();
        }
        this.executor.execute(new Runnable() { // from class: com.bykv.vk.openvk.component.video.cache.VideoCache.3
            @Override// java.lang.Runnable
            public void run() {
                try {
                    VideoCache.this.openHelper.getWritableDatabase().delete(com.common.decrypt_string.decrypt(new int[]{29256, 62, 33, 44, 45, 39, 23, 32, 60, 60, 56, 23, 32, 45, 41, 44, 45, 58, 23, 60}), com.common.decrypt_string.decrypt(new int[]{53877, 19, 25, 20, 18, 72, 74}), new String[]{String.valueOf(i)});
                } catch (Throwable unused) {
                }
            }
        });
    }
}
