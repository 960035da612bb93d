package com.ss.android.downloadlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

/**
 * Which ad clicks were already reported, by model id and log extra, so that an open after the
 * click reports a second click only once; and the mode that decides when it does (extra config
 * "click_record_mode": 1 once per ad, 2 every time).
 */
public class DownloadDatabase extends SQLiteOpenHelper {
    private static final String NAME = "ttdownloader_click_records.db";
    private static final String TABLE = "click_record";
    private static final String MODE_KEY = "click_record_mode";
    private static volatile DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    public static DownloadDatabase getInstance() {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new DownloadDatabase(DownloadGlobals.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (model_id INTEGER NOT NULL, log_extra TEXT NOT NULL,"
                + " PRIMARY KEY (model_id, log_extra))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isSettingOne() {
        return DownloadGlobals.getExtraJson().optInt(MODE_KEY) == 1;
    }

    public boolean isSettingTwo() {
        return DownloadGlobals.getExtraJson().optInt(MODE_KEY) == 2;
    }

    public void saveRecord(long modelId, String logExtra) {
        ContentValues values = new ContentValues();
        values.put("model_id", modelId);
        values.put("log_extra", logExtra == null ? "" : logExtra);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public boolean hasRecord(long modelId, String logExtra) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"model_id"},
                "model_id = ? AND log_extra = ?", new String[]{String.valueOf(modelId), logExtra == null ? "" : logExtra},
                null, null, null)) {
            return cursor.moveToFirst();
        }
    }
}
