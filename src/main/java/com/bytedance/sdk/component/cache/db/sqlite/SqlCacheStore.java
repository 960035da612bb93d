/*
 * Loads cache entries from a SQLite table, deletes them by key and prunes old rows. The table name
 * comes from the store config's listener, and every statement goes through DatabaseFacade with
 * that config. load(int, String, int) reads rows, optionally decrypts each row's data, and parses
 * it into CacheItem objects tagged with getMode() and getOtherKind(). Rows with empty data have
 * their keys gathered in the shared cachedKeys list and are deleted once the cursor is closed. For
 * kinds 1 and 2 it then runs evict. The delete paths build their key filters with joinIds, which
 * splits keys into chunks of at most 1000 per clause.
 */
package com.bytedance.sdk.component.cache.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.log.CacheMetrics;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.core.settings.CacheLimit;
import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.storage.database.DatabaseFacade;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SqlCacheStore extends BaseTableStore {

    /**
     * Supplies the listener for the table name, the encryption handler and the context passed to
     * every DatabaseFacade call, so it must not be null.
     */
    protected StoreConfig store;

    /**
     * Set to a default by the constructor when the argument is null, so it is non-null after
     * construction.
     */
    private IntRange range;

    /**
     * Collects keys of rows whose data is empty during one load call; it is cleared at the start
     * of each load and again after removal.
     */
    protected List<String> cachedKeys = new ArrayList<>();

    public SqlCacheStore(Context context, IntRange intRange, StoreConfig storeConfig) {
        super(context, storeConfig, intRange == null ? IntRange.createDefault() : intRange );
        this.range = intRange;
        this.store = storeConfig;

        if (range == null) {
            range = IntRange.createDefault();
        }
    }

    /**
     * Every CacheItem built by load is tagged with this value (1).
     */
    public byte getMode() {
        return 1;
    }

    /**
     * Every CacheItem built by load is tagged with this value (2) through setOtherKind.
     */
    public byte getOtherKind() {
        return 2;
    }

    @Override
    public boolean accept(CacheEntry cacheEntry) {
        // Acceptance is delegated entirely to ReportUtils.isKindOneTwo.
        return ReportUtils.isKindOneTwo(cacheEntry);
    }

    @Override
    public String tableName() {
        // Every query, delete and statement in this class targets this table, so the listener must
        // be set.
        return store.getListener().getIndexTable();
    }

    @Override
    public List<CacheEntry> load(int mode, String str, int kind) {
        // Row limit is kept between 1 and 100.
        long limit = CacheLimit.getLimit(mode, getContext(), store);
        // Clamps the limit into 1..100, for example 0 or -5 becomes 1, 250 becomes 100 and 40
        // stays 40.
        if (limit > 0) {
            if(limit > 100) {
                limit = 100;
            }
        } else {
            limit = 1;
        }

        // The caller's str gets a decoded fragment and then the clamped limit appended, for
        // example limit 100 ends it with "100"; the result is passed as the last query argument
        // before the store.
        str += decrypt_string.decrypt(new int[]{728, 248, 156, 157, 139, 155, 248, 180, 177, 181, 177, 172, 248});
        str += limit;

        List<CacheEntry> list = new ArrayList<>();
        // Cleared before reading so that keys from an earlier call are not deleted again.
        cachedKeys.clear();

        Cursor cursor =
                DatabaseFacade.query(getContext(),
                        tableName(),
                        new String[]{decrypt_string.decrypt(new int[]{44133, 12, 1}),
                                decrypt_string.decrypt(new int[]{39081, 223, 200, 197, 220, 204}),
                                decrypt_string.decrypt(new int[]{61419, 142, 133, 136, 153, 146, 155, 159})}, null, null, null, null, str, store);
        // A null cursor yields an empty list and skips both stale-key removal and eviction.
        if (cursor == null) {
            return list;
        }

        try {
            while (cursor.moveToNext()) {
                try {
                    String id = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{44133, 12, 1})));
                    String data = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{39081, 223, 200, 197, 220, 204})));
                    // The third column is read as an int flag; only the value 1 sends the data
                    // through the store's encryption handler, and any other value uses it as
                    // stored.
                    int encoded = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{61419, 142, 133, 136, 153, 146, 155, 159})));

                    if (encoded == 1) {
                        data = store.getEncryptionHandler().decrypt(data);
                    }

                    // mark as removed.
                    if (TextUtils.isEmpty(data)) {
                        // Empty data, whether stored empty or produced by decryption, is not
                        // parsed; the key is queued for deletion after the cursor closes.
                        cachedKeys.add(id);
                        continue;
                    }

                    // The check runs before adding, so the loop stops once the list holds 101
                    // entries, and empty-data rows after that point are not collected.
                    if(list.size() > 100) {
                        break;
                    }

                    // A row whose data is not valid JSON throws here and is skipped silently by
                    // the catch below, without being queued for deletion.
                    JSONObject json = new JSONObject(data);
                    CacheItem cacheItem = new CacheItem(id, json);
                    cacheItem.setOtherKind(getOtherKind());
                    cacheItem.setMode(getMode());
                    list.add(cacheItem);
                } catch (Throwable ignored) {

                }
            }
        } finally {
            // These steps run in finally, so stale keys are removed and eviction runs even when
            // the loop breaks early; any exception they throw is swallowed.
            if (cursor != null) {
                try {
                    cursor.close();

                    if (!cachedKeys.isEmpty()) {
                        // to remove.
                        removeStaleKeys(cachedKeys);
                        cachedKeys.clear();
                    }

                    if (kind == 2 || kind == 1) {
                        // Only kinds 1 and 2 trigger eviction, with mode 5 and a maximum age of
                        // 604800000 ms, which is 7 days (7 × 24 × 3600 × 1000).
                        evict(list, 5, 604800000L);
                    }


                } catch (Exception e) {

                }

            }
        }
        return list;
    }

    /**
     * Deletes the given keys, records their count in CacheMetrics and calls the inherited
     * removeByKeys; the log text is the table name, a decoded fragment and the key count.
     */
    protected void removeStaleKeys(List<String> dmKeys) {
        StringBuilder sb = new StringBuilder();
        sb.append(tableName());
        sb.append(decrypt_string.decrypt(new int[]{1058, 2, 81, 86, 67, 86, 81, 2, 80, 71, 82, 77, 2, 70, 71, 78, 71, 86, 71, 24, 2}));
        sb.append(dmKeys.size());

        LogHelper.debug(decrypt_string.decrypt(new int[]{32684, 252, 237, 232, 224, 248}), sb.toString(), store);


        // The statement is a decoded prefix, the table name, a decoded middle part and the chunked
        // key filter built by joinIds with primary set to true.
        String sql = decrypt_string.decrypt(new int[]{52094, 58, 59, 50, 59, 42, 59, 94, 56, 44, 49, 51, 94}) + tableName() + decrypt_string.decrypt(new int[]{33280, 32, 87, 72, 69, 82, 69, 32}) + joinIds(decrypt_string.decrypt(new int[]{64180, 221, 208}), dmKeys, 1000, true);
        DatabaseFacade.execSql(getContext(), sql, store);
        CacheMetrics.record(QueueHost.CacheSpec.getType(), dmKeys.size(), store);

        removeByKeys(dmKeys);
    }



    @Override
    public List<CacheEntry> load(String str, int kind) {
        // Because the constructor fills range with a default, this branch does not fire for
        // instances built through that constructor.
        if (range == null) {
            return new ArrayList<>();
        }
        return load(range.getMax(), str, kind);
    }

    @Override
    public String delete(List<CacheEntry> list) {
        // A null or empty list returns a decoded message string without touching the database.
        if (list == null || list.size() == 0) {
            return decrypt_string.decrypt(new int[]{53744, 156, 153, 131, 132, 208, 153, 131, 208, 149, 157, 128, 132, 137});
        }
        List<String> keys = new LinkedList<>();

        for (CacheEntry entry : list) {
            keys.add(entry.getKey());
            // Each entry is passed to ReportUtils.reportEvent before the database delete runs, so
            // a failing delete still leaves those events reported.
            ReportUtils.reportEvent(entry, store);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(tableName());
        sb.append(decrypt_string.decrypt(new int[]{35020, 236, 191, 184, 173, 184, 191, 236, 190, 169, 188, 163, 236, 168, 169, 160, 169, 184, 169, 246, 236}));
        sb.append(keys.size());

        LogHelper.debug(decrypt_string.decrypt(new int[]{5075, 131, 146, 151, 159, 135}), sb.toString(), store);

        String sql = decrypt_string.decrypt(new int[]{21013, 81, 80, 89, 80, 65, 80, 53, 83, 71, 90, 88, 53}) + tableName() + decrypt_string.decrypt(new int[]{46477, 173, 218, 197, 200, 223, 200, 173}) + joinIds(decrypt_string.decrypt(new int[]{54595, 42, 39}), keys, 1000, true);
        // The execSql result is returned to the caller as is, and removeByKeys is then called with
        // the same keys.
        String str = DatabaseFacade.execSql(getContext(), sql, store);

        removeByKeys(keys);

        return str;
    }


    /**
     * Removes table rows older than the cutoff for the given mode, not only the loaded entries;
     * for example, a current time of 1,000,000,000,000 and a max age of 604,800,000 give a
     * threshold of 999,395,200,000.
     */
    private void deleteOlderThan(int mode, long maxAgeMillis) {
        long threshold = System.currentTimeMillis() - maxAgeMillis;
        // Both selection arguments become strings by appending a decoded one-character suffix, and
        // they are bound in this order: threshold first, then mode.
        DatabaseFacade.delete(getContext(), tableName(), decrypt_string.decrypt(new int[]{12878, 41, 43, 32, 17, 58, 39, 35, 43, 110, 114, 113, 110, 1, 28, 110, 60, 43, 58, 60, 55, 110, 112, 113}), new String[]{
                threshold+decrypt_string.decrypt(new int[]{27349}), mode+decrypt_string.decrypt(new int[]{27349})}, store);
    }

    /**
     * Marks the given entries first and then prunes by age; any exception from either step is
     * swallowed, so a failed mark still prevents the age prune only if it throws.
     */
    public void evict(List<CacheEntry> entries, int mode, long expiredTime) {
        if (entries == null || entries.size() == 0) {
            return;
        }
        try {
            markRemoved(entries);
            // Runs only when entries is non-empty, even though the prune is not limited to those
            // entries.
            deleteOlderThan(mode, expiredTime);
        } catch (Exception e) {

        }
    }


    /**
     * Builds a single statement on the table that changes the decoded field in terms of itself,
     * restricted to the entries' keys through joinIds.
     */
    private void markRemoved(List<CacheEntry> entries) {
        String prefix = decrypt_string.decrypt(new int[]{20582, 51, 54, 34, 39, 50, 35, 70});
        String separator = decrypt_string.decrypt(new int[]{2992, 144, 227, 245, 228, 144});
        String field = decrypt_string.decrypt(new int[]{13022, 172, 187, 170, 172, 167});

        List<String> keys = new LinkedList<>();

        for (CacheEntry entry : entries) {
            keys.add(entry.getKey());
        }

        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(tableName());
        sb.append(separator);
        sb.append(field);
        sb.append(decrypt_string.decrypt(new int[]{51293, 125, 96, 125}));
        sb.append(field);
        sb.append(decrypt_string.decrypt(new int[]{1144, 83, 73}));
        sb.append(decrypt_string.decrypt(new int[]{59703, 23, 96, 127, 114, 101, 114, 23}));
        sb.append(joinIds(decrypt_string.decrypt(new int[]{9429, 188, 177}), keys, 1000, true));

        DatabaseFacade.execSql(getContext(), sb.toString(), store);
    }

    /**
     * Builds a statement string around {@code str}.
     */
    public static String buildQuery(String str) {
        // str is inserted between the first decoded fragment and the remaining fixed fragments; no
        // instance state is read, so no store is needed.
        return decrypt_string.decrypt(new int[]{51577, 58, 43, 60, 56, 45, 60, 89, 45, 56, 59, 53, 60, 89, 48, 63, 89, 55, 54, 45, 89, 60, 33, 48, 42, 45, 42, 89}) + str + decrypt_string.decrypt(new int[]{53612, 76, 68, 51, 5, 8, 76, 37, 34, 56, 41, 43, 41, 62, 76, 60, 62, 37, 33, 45, 62, 53, 76, 39, 41, 53, 76, 45, 57, 56, 35, 37, 34, 47, 62, 41, 33, 41, 34, 56, 64}) + decrypt_string.decrypt(new int[]{32232, 129, 140}) + decrypt_string.decrypt(new int[]{65202, 146, 230, 247, 234, 230, 146, 231, 252, 251, 227, 231, 247, 158}) + decrypt_string.decrypt(new int[]{59788, 250, 237, 224, 249, 233}) + decrypt_string.decrypt(new int[]{15675, 27, 111, 126, 99, 111, 27, 23}) + decrypt_string.decrypt(new int[]{33157, 226, 224, 235, 218, 241, 236, 232, 224}) + decrypt_string.decrypt(new int[]{58881, 33, 85, 68, 89, 85, 33, 45, 33}) + decrypt_string.decrypt(new int[]{41331, 1, 22, 7, 1, 10}) + decrypt_string.decrypt(new int[]{39507, 115, 26, 29, 7, 22, 20, 22, 1, 115, 55, 54, 53, 50, 38, 63, 39, 115, 99, 115, 127, 115}) + decrypt_string.decrypt(new int[]{39528, 13, 6, 11, 26, 17, 24, 28}) + decrypt_string.decrypt(new int[]{22324, 20, 125, 122, 96, 113, 115, 113, 102, 20, 80, 81, 82, 85, 65, 88, 64, 20, 4}) + decrypt_string.decrypt(new int[]{19713, 40});
    }

    /**
     * Builds a statement string around {@code str}.
     */
    public static String buildUpdate(String str) {
        // str is placed between two decoded fragments, followed by two more fixed fragments.
        return decrypt_string.decrypt(new int[]{57689, 24, 21, 13, 28, 11, 121, 13, 24, 27, 21, 28, 121}) + str + decrypt_string.decrypt(new int[]{6661, 37, 68, 65, 65, 37, 70, 74, 73, 80, 72, 75, 37}) + decrypt_string.decrypt(new int[]{28653, 136, 131, 142, 159, 148, 157, 153}) + decrypt_string.decrypt(new int[]{17380, 196, 173, 170, 176, 161, 163, 161, 182, 196, 128, 129, 130, 133, 145, 136, 144, 196, 212});
    }

    // Joins the values in chunks of at most 1000 per clause.
    private static String joinIds(String query, List<?> argsList, int chunkSize, boolean primary) {

        // The primary flag picks one of two decoded clause strings, and concat below picks the
        // matching decoded joiner placed between chunks.
        String clause;
        if (primary) {
            clause = decrypt_string.decrypt(new int[]{5556, 148, 253, 250, 148});
        } else {
            clause = decrypt_string.decrypt(new int[]{4600, 216, 182, 183, 172, 216, 177, 182, 216});
        }
        String orDefault;
        String concat = primary ? decrypt_string.decrypt(new int[]{7707, 59, 84, 73, 59})
                : decrypt_string.decrypt(new int[]{28124, 252, 157, 146, 152, 252});

        // Caps the chunk size at 1000 whatever the caller passes.
        chunkSize = Math.min(chunkSize, 1000);
        int size = argsList.size();
        // Ceiling division, for example 2500 keys with a chunk size of 1000 give 2 + 1 = 3 chunks
        // covering [0,1000), [1000,2000) and [2000,2500).
        int ceil = size % chunkSize == 0 ? size / chunkSize : size / chunkSize + 1;

        StringBuilder sb = new StringBuilder();
        for (int chunk = 0; chunk < ceil; chunk++) {
            int start = chunk * chunkSize;
            // Each chunk's values are joined with a decoded separator, and a one-character default
            // is used if the joined text is empty.
            orDefault = orDefault(TextUtils.join(decrypt_string.decrypt(new int[]{27815, 128, 139, 128}), argsList.subList(start, Math.min(start + chunkSize, size))), decrypt_string.decrypt(new int[]{65338}));
            if (chunk != 0) {
                sb.append(concat);
            }

            sb.append(query).append(clause);
            sb.append(decrypt_string.decrypt(new int[]{56131, 107, 100}));
            sb.append(orDefault);
            sb.append(decrypt_string.decrypt(new int[]{30635, 140, 130}));
        }
        // An empty key list gives zero chunks and an empty builder, so the fallback query + clause
        // + decoded suffix is returned instead.
        return orDefault(sb.toString(), query + clause + decrypt_string.decrypt(new int[]{21664, 136, 135, 135, 137}));
    }

    private static String orDefault(String str, String str2) {
        // Returns str2 when str is null or empty, as judged by TextUtils.isEmpty.
        return TextUtils.isEmpty(str) ? str2 : str;
    }

}
