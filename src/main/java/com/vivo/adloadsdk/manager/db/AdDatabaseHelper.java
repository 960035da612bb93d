package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

/**
 * The plugin records' database: the plugins table (one row per plugin, keyed by its id column) and
 * the selection table (the plugin chosen for the next start and the one before). Table and column
 * names are DownloadDao's own, as it writes them.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {

    public AdDatabaseHelper(Context context) {
        super(context, "ad_plugins.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(create(new int[]{39155, 131, 159, 134, 148, 154, 157},
                new int[]{62764, 92, 64, 89, 75, 69, 66, 127, 90},
                new int[][]{{9565, 45, 49, 40, 58, 52, 51, 14, 43, 19},
                        {51821, 29, 1, 24, 10, 4, 3, 44, 29, 4, 59, 8, 31, 30, 4, 2, 3},
                        {57114, 123, 106, 106, 118, 99, 84, 127, 110, 78, 99, 106, 127},
                        {56307, 145, 146, 128, 150, 163, 159, 134, 148, 154, 157},
                        {47972, 20, 17, 23, 12, 48, 29, 20, 1},
                        {48798, 238, 235, 237, 246, 215, 250},
                        {45515, 184, 191, 170, 191, 190, 184},
                        {18387, 189, 182, 171, 167, 129, 182, 162, 166, 182, 160, 167, 135, 186, 190, 182},
                        {10439, 166, 183, 172, 129, 174, 171, 162, 151, 166, 179, 175},
                        {35404, 47, 32, 45, 63, 63, 28, 45, 56, 36, 63},
                        {32801, 84, 83, 77},
                        {49558, 248, 243, 243, 242, 198, 228, 243, 218, 249, 247, 242},
                        {29413, 136, 129, 208},
                        {18528, 1, 3, 20, 9, 22, 9, 20, 25, 41, 14, 6, 15, 19},
                        {57061, 151, 128, 134, 128, 140, 147, 128, 151, 172, 139, 131, 138, 150},
                        {64468, 177, 172, 160, 166, 181, 183, 160, 135, 187}}));
        db.execSQL(create(new int[]{10707, 163, 191, 166, 180, 186, 189, 140, 161, 182, 178, 183, 170},
                new int[]{60723, 67, 95, 70, 84, 90, 93, 96, 69},
                new int[][]{{21412, 212, 214, 193, 244, 200, 209, 195, 205, 202, 247, 210}}));
    }

    private static String create(int[] table, int[] key, int[][] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(decrypt_string.decrypt(table))
                .append(" (").append(decrypt_string.decrypt(key)).append(" INTEGER PRIMARY KEY");
        for (int[] column : columns) {
            sql.append(", ").append(decrypt_string.decrypt(column));
        }
        return sql.append(')').toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
