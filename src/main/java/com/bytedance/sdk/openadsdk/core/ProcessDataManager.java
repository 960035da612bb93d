package com.bytedance.sdk.openadsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database that the SDK's processes share through the multi-process provider. The
 * tables are made by the SQL that the callers send; this class only opens the file and runs what
 * it is handed.
 */
public final class ProcessDataManager {
    static final String DATABASE_NAME = "ad_sdk_process.db";
    private static volatile ProcessDataManager instance;
    private final Database database;

    private ProcessDataManager(Context context) {
        database = new Database(context.getApplicationContext());
    }

    public static ProcessDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProcessDataManager.class) {
                if (instance == null) {
                    instance = new ProcessDataManager(context);
                }
            }
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    /** The shared database, opened for writing on first use. */
    public static final class Database extends SQLiteOpenHelper {
        Database(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private SQLiteDatabase db() {
            return getWritableDatabase();
        }

        public void execute(String sql) {
            db().execSQL(sql);
        }

        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
            return db().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        public long insert(String table, String nullColumnHack, ContentValues values) {
            return db().insert(table, nullColumnHack, values);
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return db().update(table, values, whereClause, whereArgs);
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            return db().delete(table, whereClause, whereArgs);
        }

        public void beginTransaction() {
            db().beginTransaction();
        }

        public void setTransactionSuccessful() {
            db().setTransactionSuccessful();
        }

        public void endTransaction() {
            db().endTransaction();
        }
    }
}
