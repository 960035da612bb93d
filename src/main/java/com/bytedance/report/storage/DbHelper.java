/*
 * Opens the SQLite database at schema version 1. The event table is created when the database is
 * first made.
 */
package com.bytedance.report.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.report.storage.table.EventTable;
import com.common.decrypt_string;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, decrypt_string.decrypt(new int[]{3203,237,243,247,235,220,239,236,228,173,231,225}), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new EventTable().createTable(db);
    }

    /**
     * Empty, so a version change leaves the existing schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
