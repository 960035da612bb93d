/*
 * Persists CacheRecord rows through DatabaseFacade, using the context and config from one
 * StoreConfig on every call. loadAll turns each row's four columns into a record. insert and
 * update write four values taken from a record, and update and delete pass the record's key as
 * their only selection argument. Table and column names are encoded strings decoded at each use.
 * createTableSql returns schema text built the same way.
 */
package com.bytedance.sdk.component.x.f.retry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.storage.database.DatabaseFacade;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

public class CacheStore implements RecordStore {

    /**
     * Taken from the config in the constructor; the config itself is passed along to each
     * DatabaseFacade call.
     */
    private Context context;
    private StoreConfig config;

    public CacheStore(StoreConfig config) {
        this.context = config.getContext();
        this.config = config;
    }

    @Override
    public List<CacheRecord> loadAll() {
        List<CacheRecord> records = new LinkedList<>();
        // Every filter, grouping and ordering argument is null, so all rows of the table are read,
        // in whatever order the query yields.
        Cursor cursor = DatabaseFacade.query(context,
                decrypt_string.decrypt(new int[]{41506, 86, 80, 67, 65, 73, 87, 80, 78}),
                null,
                null,
                null,
                null,
                null,
                null,
                config);
        // A null cursor gives an empty list rather than an exception.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{63966, 183, 186})));
                    String file = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{48972, 57, 62, 32})));
                    // The stored integer becomes a boolean by testing for a value above zero: 1
                    // gives true, while 0 or a negative value gives false.
                    boolean close = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{25657, 75, 92, 73, 85, 88, 90, 92, 81, 86, 85, 93, 92, 75}))) > 0;
                    int expire = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{16153, 107, 124, 109, 107, 96})));
                    records.add(new CacheRecord(key, file, close, expire));
                }
            } catch (Throwable e) {
                // A read error ends the scan; the rows read so far are returned.
            } finally {
                // Closing in finally releases the cursor whether the loop ends normally or through
                // the catch.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return records;
    }

    @Override
    public void insert(CacheRecord item) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{38879, 182, 187}), item.getKey());
        values.put(decrypt_string.decrypt(new int[]{1542, 115, 116, 106}), item.getUrl());
        // The boolean is stored as 1 or 0, which loadAll's above-zero test turns back into true or
        // false.
        values.put(decrypt_string.decrypt(new int[]{12282, 136, 159, 138, 150, 155, 153, 159, 146, 149, 150, 158, 159, 136}), item.shouldReplaceRandom() ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{55205, 215, 192, 209, 215, 220}), item.getRetryCount());
        DatabaseFacade.insert(context,
                decrypt_string.decrypt(new int[]{59255, 3, 5, 22, 20, 28, 2, 5, 27}),
                values, config);
    }

    @Override
    public void update(CacheRecord item) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{47092, 157, 144}), item.getKey());
        values.put(decrypt_string.decrypt(new int[]{1147, 14, 9, 23}), item.getUrl());
        values.put(decrypt_string.decrypt(new int[]{29580, 254, 233, 252, 224, 237, 239, 233, 228, 227, 224, 232, 233, 254}), item.shouldReplaceRandom() ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{60862, 204, 219, 202, 204, 199}), item.getRetryCount());
        // The record's key is the sole selection argument, so only rows matched for that key are
        // changed. This call never inserts a row, so a record not yet stored must go through
        // insert first.
        DatabaseFacade.update(
                context,
                decrypt_string.decrypt(new int[]{55179, 255, 249, 234, 232, 224, 254, 249, 231}),
                values,
                decrypt_string.decrypt(new int[]{11873, 8, 5, 92, 94}),
                new String[]{item.getKey()},
                config);
    }

    @Override
    public void delete(CacheRecord item) {
        // Only the record's key is used; its other fields play no part in which rows are removed.
        DatabaseFacade.delete(
                context,
                decrypt_string.decrypt(new int[]{50542, 26, 28, 15, 13, 5, 27, 28, 2}),
                decrypt_string.decrypt(new int[]{39875, 170, 167, 254, 252}),
                new String[]{item.getKey()},
                config);
    }

    /**
     * Joins twelve decoded pieces in order with no separator between them, so any spacing must
     * come from the pieces themselves.
     */
    public static String createTableSql() {
        return decrypt_string.decrypt(new int[]{40653, 142, 159, 136, 140, 153, 136, 237, 153, 140, 143, 129, 136, 237, 132, 139, 237, 131, 130, 153, 237, 136, 149, 132, 158, 153, 158, 237}) +
                decrypt_string.decrypt(new int[]{47598, 154, 156, 143, 141, 133, 155, 156, 130}) +
                decrypt_string.decrypt(new int[]{4245, 181, 189, 202, 252, 241, 181, 220, 219, 193, 208, 210, 208, 199, 181, 197, 199, 220, 216, 212, 199, 204, 181, 222, 208, 204, 181, 212, 192, 193, 218, 220, 219, 214, 199, 208, 216, 208, 219, 193, 185}) +
                decrypt_string.decrypt(new int[]{20088, 17, 28}) +
                decrypt_string.decrypt(new int[]{38230, 118, 2, 19, 14, 2, 118, 3, 24, 31, 7, 3, 19, 122}) +
                decrypt_string.decrypt(new int[]{19429, 144, 151, 137}) +
                decrypt_string.decrypt(new int[]{5336, 248, 140, 157, 128, 140, 248, 244}) +
                decrypt_string.decrypt(new int[]{24218, 232, 255, 234, 246, 251, 249, 255, 242, 245, 246, 254, 255, 232}) +
                decrypt_string.decrypt(new int[]{41315, 67, 42, 45, 55, 38, 36, 38, 49, 67, 7, 6, 5, 2, 22, 15, 23, 67, 83, 79, 67}) +
                decrypt_string.decrypt(new int[]{29488, 66, 85, 68, 66, 73}) +
                decrypt_string.decrypt(new int[]{61696, 32, 73, 78, 84, 69, 71, 69, 82, 32, 100, 101, 102, 97, 117, 108, 116, 32, 48}) +
                decrypt_string.decrypt(new int[]{53595, 114});
    }
}
