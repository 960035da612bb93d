package com.bytedance.sdk.component.event.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the event log's SQLite database and names its tables.
 */
public interface ResponseListener {
    SQLiteDatabase getDatabase(Context context);

    String getEntryTable();

    String getKeyTable();

    String getIndexTable();

    String getCacheTable();

    String getExtraSql();

    String getTrailingSql();
}
