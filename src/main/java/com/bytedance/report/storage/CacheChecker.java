package com.bytedance.report.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.crash.core.storage.util.EventRow;
import com.bytedance.init.ConfigManager;
import com.bytedance.report.storage.table.EventTable;

/**
 * Records the session that SdkInitializer started in the report store (DbHelper's event table).
 */
public final class CacheChecker {
    private static final CacheChecker INSTANCE = new CacheChecker();

    public static CacheChecker getInstance() {
        return INSTANCE;
    }

    public void check(Context context) {
        DbHelper helper = new DbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            new EventTable().insert(db, new EventRow(ConfigManager.getSessionId(), ConfigManager.getStartTime()));
        } catch (Exception ignored) {
        } finally {
            helper.close();
        }
    }
}
