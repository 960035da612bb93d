/*
 * Generic base for one SQLite table. It builds the table's definition from the subclass's
 * columns() map and inserts rows converted by toValues(). Subclasses give the name in the
 * constructor and supply both hooks. Errors are caught in both paths and never reach the caller.
 */
package com.bytedance.report.storage.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.crash.util.LogUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

public abstract class Table<T> {
    protected final String reservedName;
    protected final String tableName;

    protected Table(String tableName) {
        this.reservedName = decrypt_string.decrypt(new int[]{28767,0,54,59});
        this.tableName = tableName;
    }

    /**
     * Writes a fixed prefix with the table name, then "name, separator, type, separator" for each
     * column. It then removes the last character and appends a closing fragment. A null map
     * returns without running any SQL.
     */
    public void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append(decrypt_string.decrypt(new int[]{31244,79,94,73,77,88,73,44,88,77,78,64,73,44})).append(tableName).
                    append(decrypt_string.decrypt(new int[]{24655,111,103,16,38,43,111,6,1,27,10,8,10,29,111,31,29,6,2,14,29,22,111,4,10,22,111,14,26,27,0,6,1,12,29,10,2,10,1,27,99,111}));
            HashMap<String, String> columns = columns();
            if (columns == null) {
                return;
            }
            Iterator<String> it = columns.keySet().iterator();
            while (it.hasNext()) {
                String column = it.next();
                sql.append(column).append(decrypt_string.decrypt(new int[]{11054,14})).append(columns.get(column)).append(decrypt_string.decrypt(new int[]{44221,145}));
            }
            // Drops the one-character separator left after the last column, so the closing
            // fragment follows the final type directly.
            sql.delete(sql.length() - 1, sql.length());
            sql.append(decrypt_string.decrypt(new int[]{8715,34}));
            db.execSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract HashMap<String, String> columns();

    /**
     * A null database or null row does nothing. An insert failure is logged and not thrown.
     */
    public void insert(SQLiteDatabase db, T t) {
        if (db != null && t != null) {
            try {
                db.insert(tableName, null, toValues(t));
            } catch (Exception e) {
                LogUtils.logWarning(e);
            }
        }
    }

    protected abstract ContentValues toValues(T t);
}
