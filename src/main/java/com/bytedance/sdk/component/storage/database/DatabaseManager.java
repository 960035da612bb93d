/*
 * Keeps a lazily created process-wide singleton whose SqlExecutor performs every SQLite operation.
 * Each executor call fetches the database again from the StoreConfig's provider, so the executor
 * holds no connection of its own. Failures are printed and swallowed unless the thread is inside a
 * transaction, in which case they propagate to the caller. Queries that fail or find no database
 * fall back to a zero-row cursor.
 */
package com.bytedance.sdk.component.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

class DatabaseManager {
    /**
     * volatile is needed by the double-checked locking in getInstance so other threads see a fully
     * constructed instance.
     */
    private static volatile DatabaseManager instance = null;
    private SqlExecutor executor;
    private Context context;

    /**
     * Only the Context from the first call is used; arguments on later calls are ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the application context so the singleton does not keep the caller's context alive; a
     * null context throws inside the try, leaving executor null.
     */
    private DatabaseManager(Context context) {
        try {
            this.context = context.getApplicationContext();
            if (executor == null) {
                executor = new SqlExecutor();
            }
        } catch (Throwable ignored) {
        }
    }

    private Context getContext() {
        return this.context;
    }

    public SqlExecutor getExecutor() {
        return executor;
    }

    /**
     * Zero-row cursor used by query when no database is available or the query fails; every getter
     * returns 0, null or true as a default.
     */
    private class EmptyCursor extends AbstractCursor {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    }

    public class SqlExecutor {

        /**
         * Asks the config's provider for the database on every call; it returns null when the
         * provider gives nothing or a closed database, and turns off locking on an open one.
         */
        private SQLiteDatabase openDatabase(StoreConfig storeConfig) {

            SQLiteDatabase sdb = null;
            try {
                sdb = storeConfig.getDatabaseProvider().getDatabase(storeConfig.getContext());

                if (sdb != null && sdb.isOpen()) {
                    sdb.setLockingEnabled(false);
                } else {
                    return null;
                }

                LogHelper.debug(decrypt_string.decrypt(new int[]{61875, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 208, 220, 221, 213, 218, 212, 254, 210, 221, 210, 212, 214, 193, 157, 212, 214, 199, 247, 209, 240, 210, 223, 223, 209, 210, 208, 216, 155, 154, 157, 212, 214, 199, 247, 210, 199, 210, 209, 210, 192, 214, 147, 147, 224, 230, 240, 240, 246, 224, 224, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158}), storeConfig);
                return sdb;

            } catch (Throwable t) {
                t.printStackTrace();
                // A failure propagates only while a transaction is open so that transaction sees
                // it; otherwise null tells the caller to skip the operation.
                if (sdb != null && sdb.isOpen() && sdb.inTransaction()) {
                    throw t;
                }
            }
            return null;
        }

        /**
         * 更新记录
         *
         * @return 返回值表示执行成功的条数
         */
        public int update(StoreConfig storeConfig, String tableName, ContentValues values, String whereClause,
                          String[] whereArgs) {
            // Stays 0 when no database is available or the update fails outside a transaction.
            int updateCount = 0;
            try {
                SQLiteDatabase sQLiteDatabase = openDatabase(storeConfig);
                if (sQLiteDatabase != null) {
                    updateCount = sQLiteDatabase.update(tableName, values, whereClause, whereArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (hasOpenTransaction(storeConfig)) {
                    throw e;
                }
            }

            return updateCount;
        }

        /**
         * 插入一条记录
         */
        public long insert(StoreConfig storeConfig, String tableName, String nullColumnHack, ContentValues initialValues) {
            // -1 is also SQLiteDatabase.insert's own failure value, so a missing database and a
            // failed insert look the same to callers.
            long rowId = -1;
            try {
                SQLiteDatabase sQLiteDatabase = openDatabase(storeConfig);
                if (sQLiteDatabase != null) {
                    rowId = sQLiteDatabase.insert(tableName, nullColumnHack, initialValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (hasOpenTransaction(storeConfig)) {
                    throw e;
                }
            }
            return rowId;
        }

        /**
         * 执行多条插入到一张表
         */
        public void insert(StoreConfig storeConfig, String tableName, String nullColumnHack, List<CacheEntry> values) {
            SQLiteDatabase sQLiteDatabase = null;
            // Synchronizing on the executor keeps two batch inserts from running their
            // transactions at once; the single-row operations do not take this lock.
            synchronized (this) {
                try {
                    sQLiteDatabase = openDatabase(storeConfig);
                    if (sQLiteDatabase == null) {
                        return;
                    }
                    // All rows commit together: if anything throws before
                    // setTransactionSuccessful, endTransaction in finally rolls the whole batch
                    // back.
                    sQLiteDatabase.beginTransaction();
                    // One ContentValues is reused for every entry and cleared after each, so no
                    // column carries over into the next row, including after an entry dropped for
                    // empty encryption output.
                    ContentValues initialValues = new ContentValues();
                    for (int i = 0; i < values.size(); i++) {
                        CacheEntry cacheEntry = values.get(i);

                        // Null entries and entries without JSON are skipped silently and do not
                        // fail the batch.
                        if (cacheEntry == null) {
                            continue;
                        }
                        JSONObject json = cacheEntry.getJson();
                        if (json == null) {
                            continue;
                        }
                        initialValues.put(decrypt_string.decrypt(new int[]{44533, 156, 145}), cacheEntry.getKey());

                        // The JSON text passes through the config's encryption handler, and only
                        // that output is stored, never the plain JSON.
                        String value = storeConfig.getEncryptionHandler().encrypt(json.toString());

                        // 只有加密结果非空时才写入该条记录
                        if (!TextUtils.isEmpty(value)) {
                            initialValues.put(decrypt_string.decrypt(new int[]{31548, 74, 93, 80, 73, 89}), value);
                            // The current time in milliseconds is stored with each row, along with
                            // the fixed values 0 and 1 in two further columns.
                            initialValues.put(decrypt_string.decrypt(new int[]{12015, 136, 138, 129, 176, 155, 134, 130, 138}), System.currentTimeMillis());
                            initialValues.put(decrypt_string.decrypt(new int[]{49101, 191, 168, 185, 191, 180}), 0);
                            initialValues.put(decrypt_string.decrypt(new int[]{16229, 0, 11, 6, 23, 28, 21, 17}), 1);
                            // SQLiteDatabase.insert reports a failed row by returning -1 rather
                            // than throwing, and that value is ignored, so one bad row does not
                            // abort the batch.
                            sQLiteDatabase.insert(tableName, nullColumnHack, initialValues);
                        }
                        initialValues.clear();
                    }
                    sQLiteDatabase.setTransactionSuccessful();
                    // The logged count is the input list size, which includes entries that were
                    // skipped.
                    LogHelper.info(decrypt_string.decrypt(new int[]{38416, 84, 82, 88, 117, 124, 96, 117, 98}), tableName + decrypt_string.decrypt(new int[]{36563, 243, 186, 189, 160, 182, 161, 167, 243, 191, 186, 160, 167, 243, 160, 186, 169, 182, 238}) + values.size(), storeConfig);
                } catch (Exception e) {
                    LogHelper.info(decrypt_string.decrypt(new int[]{20764, 88, 94, 84, 121, 112, 108, 121, 110}), tableName + decrypt_string.decrypt(new int[]{50344, 136, 193, 198, 219, 205, 218, 220, 136, 196, 193, 219, 220, 136, 205, 218, 218, 199, 218, 149}) + values.size(), storeConfig);

                    e.printStackTrace();
                    // This batch's own transaction is still open here, so when the provider
                    // returns the same database this check is true and the exception propagates
                    // after finally ends the transaction.
                    if (hasOpenTransaction(storeConfig)) {
                        throw e;
                    }
                } finally {
                    // The variable is null only when no database was obtained, so there is no
                    // transaction to end.
                    if (sQLiteDatabase != null) {
                        sQLiteDatabase.endTransaction();
                    }
                }
            }
        }

        /**
         * 在表中删除数据
         */
        public int delete(StoreConfig storeConfig, String tableName, String where, String[] whereArgs) {
            // Returns the deleted row count, or 0 for a missing database or a failure outside a
            // transaction.
            int result = 0;
            try {
                SQLiteDatabase sQLiteDatabase = openDatabase(storeConfig);
                if (sQLiteDatabase != null) {
                    result = sQLiteDatabase.delete(tableName, where, whereArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (hasOpenTransaction(storeConfig)) {
                    throw e;
                }
            }
            return result;
        }

        /**
         * 执行一条SQL语句
         */
        public void execSql(StoreConfig storeConfig, String sql) throws SQLException {
            // Unlike the other operations nothing is printed on failure; an error reaches the
            // caller only when a transaction is open.
            try {
                SQLiteDatabase sQLiteDatabase = openDatabase(storeConfig);
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.execSQL(sql);
                }
            } catch (Throwable e) {
                if (hasOpenTransaction(storeConfig)) {
                    throw e;
                }
            }
        }

        /**
         * 查询数据
         */
        public Cursor query(StoreConfig storeConfig, String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {

            // Starts as an empty cursor so a missing database yields zero rows rather than null.
            Cursor cursor = new EmptyCursor();
            try {
                SQLiteDatabase sQLiteDatabase = openDatabase(storeConfig);
                if (sQLiteDatabase != null) {
                    cursor = sQLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                cursor = new EmptyCursor();
                if (hasOpenTransaction(storeConfig)) {
                    throw e;
                }
            }
            return cursor;
        }

        /**
         * Fetches the database again through the provider to ask whether the current thread has a
         * pending transaction; a null database counts as none.
         */
        private boolean hasOpenTransaction(StoreConfig storeConfig) {
            SQLiteDatabase db = openDatabase(storeConfig);
            return db != null && db.inTransaction();
        }
    }
}
