/*
 * Records events as a key and a time. EventTable relies on Table to build its schema from
 * columns() and to convert rows with toValues(). insert first checks for the key, and a key that
 * is already present is neither inserted again nor followed by the trim statement. After each new
 * row, it runs a second statement built from the table name, a repeated fragment and the number
 * 500.
 */
package com.bytedance.report.storage.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.crash.core.storage.util.EventRow;
import com.bytedance.crash.util.LogUtils;
import com.common.decrypt_string;

import java.util.HashMap;

/**
 * Rows of EventRow keyed by key with a time. Duplicate keys are not inserted.
 */
public class EventTable extends Table<EventRow> {
    public EventTable() {
        super(decrypt_string.decrypt(new int[]{22451,215,198,195,223,218,208,210,199,214,223,220,212}));
    }

    /**
     * Returns true only when the query finds at least one matching row. A null database or an
     * empty key gives false without querying. Any query failure is logged and also gives false, so
     * insert would go ahead.
     */
    public boolean exists(SQLiteDatabase db, String key) {
        int count = 0;
        if (db != null && !TextUtils.isEmpty(key)) {
            try {
                Cursor cursor = db.query(tableName, null, decrypt_string.decrypt(new int[]{21366,6,23,2,30,75,73}), new String[]{key}, null, null, null);
                count = cursor.getCount();
                cursor.close();
            } catch (Exception e) {
                LogUtils.logWarning(e);
            }
        }
        return count > 0;
    }

    @Override
    public void insert(SQLiteDatabase db, EventRow t) {
        // This fragment appears twice in the statement below.
        String repeatedFragment = decrypt_string.decrypt(new int[]{50372,155,173,160});

        // A null row or a key already present returns early, so the second statement runs only
        // after a real insert attempt.
        if (t == null || exists(db, t.key)) {
            return;
        }

        super.insert(db, t);

        try {
            // The statement is assembled from fixed fragments, the table name twice, the repeated
            // fragment twice and the limit 500. A failure here is only logged, and the row
            // inserted above stays.
            db.execSQL(new StringBuilder().append(decrypt_string.decrypt(new int[]{21416,204,205,196,205,220,205,136,206,218,199,197,136})).append(tableName).
                    append(decrypt_string.decrypt(new int[]{55144,72,31,0,13,26,13,72})).append(repeatedFragment).
                    append(decrypt_string.decrypt(new int[]{55626,106,35,36,106,98,57,47,38,47,41,62,106})).append(repeatedFragment).
                    append(decrypt_string.decrypt(new int[]{11250,210,148,128,157,159,210})).append(tableName).
                    append(decrypt_string.decrypt(new int[]{32922,186,245,232,254,255,232,186,248,227,186})).
                    append(decrypt_string.decrypt(new int[]{30145,168,175,178,164,179,181,158,181,168,172,164})).
                    append(decrypt_string.decrypt(new int[]{58149,5,65,64,86,70,5,73,76,72,76,81,5,20,21,21,21,5,74,67,67,86,64,81,5})).append(500).
                    append(decrypt_string.decrypt(new int[]{15721,64})).toString());
        } catch (Exception e) {
            LogUtils.logWarning(e);
        }

    }

    @Override
    protected HashMap<String, String> columns() {
        // Four columns, three of which share the same type string. HashMap iteration order, not
        // the order of these puts, sets the column order in the created table.
        HashMap<String, String> columns = new HashMap<>();
        columns.put(decrypt_string.decrypt(new int[]{25124,84,69,80,76}), decrypt_string.decrypt(new int[]{55495,147,130,159,147}));
        columns.put(decrypt_string.decrypt(new int[]{37915,114,117,104,126,105,111,68,111,114,118,126}), decrypt_string.decrypt(new int[]{38148,77,74,80,65,67,65,86}));
        columns.put(decrypt_string.decrypt(new int[]{47447,50,47,35,102}), decrypt_string.decrypt(new int[]{55495,147,130,159,147}));
        columns.put(decrypt_string.decrypt(new int[]{11267,102,123,119,49}), decrypt_string.decrypt(new int[]{55495,147,130,159,147}));
        return columns;
    }

    @Override
    protected ContentValues toValues(EventRow data) {
        // Only two values are filled per row; the remaining columns get no value from this method.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{50140,172,189,168,180}), data.key);
        values.put(decrypt_string.decrypt(new int[]{1300,125,122,103,113,102,96,75,96,125,121,113}), data.time);
        return values;
    }

}
