/*
 * Manages an SQLite database holding one table, created on first open and rebuilt whenever the
 * stored schema version differs from the requested one. Construction only records the name and
 * version; Android's SQLiteOpenHelper later calls onCreate, onUpgrade or onDowngrade when the
 * database is opened. Both version hooks drop the table and then recreate it through onCreate, so
 * a version change discards its stored rows. The SQL text is assembled from decrypted fragments by
 * buildDropSql and buildCreateSql, and a failure in either statement is logged and swallowed
 * instead of propagated.
 */
package com.vivo.mobilead.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Uses the application context so the helper does not keep a short-lived context such as
        // an Activity alive; the database file name is a fixed decrypted value.
        this(context.getApplicationContext(), decrypt_string.decrypt(new int[]{34010, 172, 179, 172, 181, 181, 170, 191, 180, 187, 190, 169, 190, 177, 244, 190, 184}));
    }

    public DatabaseHelper(Context context, String name) {
        // Schema version 4 is the default; changing it makes existing databases go through
        // onUpgrade or onDowngrade, which rebuild the table.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // A null factory makes SQLite return its standard cursors.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Exceptions are only logged, so SQLiteOpenHelper still records the new version; a failed
        // table creation is not retried on later opens unless the version changes.
        try {
            createTables(sqLiteDatabase);
        } catch (Exception t) {
            VADLog.e(decrypt_string.decrypt(new int[]{32140, 200, 206, 196, 233, 224, 252, 233, 254}), decrypt_string.decrypt(new int[]{13195, 228, 229, 200, 249, 238, 234, 255, 238, 171, 206, 243, 232, 238, 251, 255, 226, 228, 229, 165, 165, 165}) + t);
        }
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding replaces the default downgrade behaviour, which throws, with a rebuild.
        if (newVersion < oldVersion) {
            // Dropping first lets onCreate build the table fresh from the current definition.
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade is handled the same way as a downgrade, with no migration of existing rows.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        String tableName = decrypt_string.decrypt(new int[]{40283, 45, 50, 45, 52, 4, 41, 62, 43, 52, 41, 47, 4, 46, 41, 55});
        try {
            String dropSql = buildDropSql(tableName);
            // A failure here is logged and the caller still goes on to onCreate.
            db.execSQL(dropSql);
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{44877, 9, 15, 5, 40, 33, 61, 40, 63}), decrypt_string.decrypt(new int[]{51528, 44, 58, 39, 56, 104, 60, 41, 42, 36, 45, 104, 46, 41, 33, 36, 45, 44, 114, 104}) + e.getMessage());
        }
    }

    private void createTables(SQLiteDatabase db) {
        String tableName = decrypt_string.decrypt(new int[]{21448, 190, 161, 190, 167, 151, 186, 173, 184, 167, 186, 188, 151, 189, 186, 164});
        try {
            String createSql = buildCreateSql(tableName);
            db.execSQL(createSql);
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{40677, 161, 167, 173, 128, 137, 149, 128, 151}), decrypt_string.decrypt(new int[]{52049, 50, 35, 52, 48, 37, 52, 113, 37, 48, 51, 61, 52, 113, 55, 48, 56, 61, 52, 53, 107, 113}) + e.getMessage());
        }
    }


    private String buildDropSql(String singleTableName) {
        StringBuilder builder = new StringBuilder();
        // The table name is appended as is, with no quoting or escaping.
        builder.append(decrypt_string.decrypt(new int[]{54465, 133, 147, 142, 145, 225, 149, 128, 131, 141, 132, 225, 136, 135, 225, 132, 153, 136, 146, 149, 146, 225})).append(singleTableName);
        return builder.toString();
    }


    private String buildCreateSql(String singleTableName) {
        StringBuilder builder = new StringBuilder();
        // Concatenates decrypted fragments around the table name, several of which recur in the
        // chain. A changed definition reaches existing databases only when the version passed to
        // the constructor changes, because onCreate runs just once per database file otherwise.
        builder.append(decrypt_string.decrypt(new int[]{48780, 207, 222, 201, 205, 216, 201, 172, 216, 205, 206, 192, 201, 172, 197, 202, 172, 194, 195, 216, 172, 201, 212, 197, 223, 216, 223, 172})).append(singleTableName).append(decrypt_string.decrypt(new int[]{35996, 188, 180}))
                .append(decrypt_string.decrypt(new int[]{46619, 114, 127}))
                .append(decrypt_string.decrypt(new int[]{19179, 203, 162, 165, 191, 174, 172, 174, 185, 203, 187, 185, 162, 166, 170, 185, 178, 203, 160, 174, 178, 203, 170, 190, 191, 164, 162, 165, 168, 185, 174, 166, 174, 165, 191, 199})).append(decrypt_string.decrypt(new int[]{4260, 209, 214, 200}))
                .append(decrypt_string.decrypt(new int[]{31638, 182, 194, 211, 206, 194, 186})).append(decrypt_string.decrypt(new int[]{28651, 136, 132, 132, 155}))
                .append(decrypt_string.decrypt(new int[]{32195, 227, 181, 162, 177, 160, 171, 162, 177, 152, 241, 243, 158, 239})).append(decrypt_string.decrypt(new int[]{27695, 76, 93, 74, 78, 91, 74, 112, 91, 70, 66, 74}))
                .append(decrypt_string.decrypt(new int[]{7184, 48, 92, 95, 94, 87, 60})).append(decrypt_string.decrypt(new int[]{29718, 100, 115, 103, 95, 114})).append(decrypt_string.decrypt(new int[]{31638, 182, 194, 211, 206, 194, 186}))
                .append(decrypt_string.decrypt(new int[]{65475, 179, 172, 176, 138, 167})).append(decrypt_string.decrypt(new int[]{31638, 182, 194, 211, 206, 194, 186}))
                .append(decrypt_string.decrypt(new int[]{20088, 20, 29, 14, 29, 20}))
                .append(decrypt_string.decrypt(new int[]{50034, 82, 27, 28, 6, 94})).append(decrypt_string.decrypt(new int[]{30667, 191, 163, 162, 185, 175, 148, 185, 174, 187, 164, 185, 191}))
                .append(decrypt_string.decrypt(new int[]{50034, 82, 27, 28, 6, 94})).append(decrypt_string.decrypt(new int[]{42662, 212, 195, 199, 213, 201, 200})).append(decrypt_string.decrypt(new int[]{31638, 182, 194, 211, 206, 194, 186}))
                .append(decrypt_string.decrypt(new int[]{36550, 180, 163, 182, 169, 180, 178, 153, 160, 170, 167, 161}))
                .append(decrypt_string.decrypt(new int[]{60083, 147, 197, 210, 193, 208, 219, 210, 193, 232, 130, 238, 159})).append(decrypt_string.decrypt(new int[]{63503, 125, 106, 123, 125, 118, 80, 123, 102, 98, 106}))
                .append(decrypt_string.decrypt(new int[]{53324, 108, 5, 2, 24, 9, 11, 9, 30, 101, 119}));
        return builder.toString();
    }
}
