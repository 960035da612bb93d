/*
 * Creates and migrates the SQLite database behind VideoCache, at schema version 3. onCreate runs
 * one table-creation statement. onUpgrade chooses its steps by the old version. From version 1 it
 * runs one extra statement and then the statement held in createVideoTable, and from version 2 it
 * runs only that statement. From any other old version it runs a different statement and then
 * rebuilds through onCreate.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoCacheOpenHelper extends SQLiteOpenHelper {
    public VideoCacheOpenHelper(Context context) {
        // Declaring version 3 makes SQLiteOpenHelper call onCreate for a new database file and
        // onUpgrade when an existing file reports a lower version.
        super(
                context, com.common.decrypt_string.decrypt(new int[]{13777, 165, 165, 142, 190, 161, 180, 191, 142, 162, 181, 186, 142, 167, 184, 181, 180, 190, 255, 181, 179}),
                (SQLiteDatabase.CursorFactory) null, 3);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(com.common.decrypt_string.decrypt(new int[]{18262, 21, 4, 19, 23, 2, 19, 118, 2, 23, 20, 26, 19, 118, 31, 16, 118, 24, 25, 2, 118, 19, 14, 31, 5, 2, 5, 118, 32, 63, 50, 51, 57, 9, 62, 34, 34, 38, 9, 62, 51, 55, 50, 51, 36, 9, 34, 126, 9, 63, 50, 118, 31, 24, 2, 19, 17, 19, 4, 118, 6, 4, 31, 27, 23, 4, 15, 118, 29, 19, 15, 118, 23, 3, 2, 25, 31, 24, 21, 4, 19, 27, 19, 24, 2, 122, 61, 51, 47, 118, 2, 19, 14, 2, 122, 59, 63, 59, 51, 118, 2, 19, 14, 2, 122, 53, 57, 56, 34, 51, 56, 34, 26, 51, 56, 49, 34, 62, 118, 31, 24, 2, 19, 17, 19, 4, 122, 48, 58, 55, 49, 118, 31, 24, 2, 19, 17, 19, 4, 122, 51, 46, 34, 36, 55, 118, 2, 19, 14, 2, 127}));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String createVideoTable = com.common.decrypt_string.decrypt(new int[]{55917, 44, 33, 57, 40, 63, 77, 57, 44, 47, 33, 40, 77, 27, 4, 9, 8, 2, 50, 5, 25, 25, 29, 50, 5, 8, 12, 9, 8, 31, 50, 25, 77, 44, 41, 41, 77, 46, 34, 33, 56, 32, 35, 77, 8, 21, 25, 31, 12, 77, 57, 40, 53, 57, 77, 41, 40, 43, 44, 56, 33, 57, 77, 74, 74});
        // Both the version-1 and version-2 branches end with createVideoTable, so they apply the
        // same final statement. Version 1 first runs its own additional statement.
        if (1 == oldVersion) {
            db.execSQL(com.common.decrypt_string.decrypt(new int[]{7904, 161, 172, 180, 165, 178, 192, 180, 161, 162, 172, 165, 192, 150, 137, 132, 133, 143, 191, 136, 148, 148, 144, 191, 136, 133, 129, 132, 133, 146, 191, 148, 192, 161, 164, 164, 192, 163, 175, 172, 181, 173, 174, 192, 134, 140, 129, 135, 192, 169, 174, 180, 165, 167, 165, 178, 192, 164, 165, 166, 161, 181, 172, 180, 192, 208}));
            db.execSQL(createVideoTable);
        } else if (2 == oldVersion) {
            db.execSQL(createVideoTable);
        } else {
            // Any other old version takes this path: one statement runs first, and then onCreate
            // builds the schema from scratch.
            db.execSQL(com.common.decrypt_string.decrypt(new int[]{20313, 29, 11, 22, 9, 121, 13, 24, 27, 21, 28, 121, 16, 31, 121, 28, 1, 16, 10, 13, 10, 121, 47, 48, 61, 60, 54, 6, 49, 45, 45, 41, 6, 49, 60, 56, 61, 60, 43, 6, 45}));
            onCreate(db);
        }
    }
}
