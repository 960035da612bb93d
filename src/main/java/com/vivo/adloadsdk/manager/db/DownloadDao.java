/*
 * Persists download tasks and selected-plugin records in SQLite through one writable handle opened
 * at construction. queryInfos and insertInfo move DownloadTask2 objects between rows and fields.
 * fillValues builds the ContentValues for inserts, and four converters turn list, map and resource
 * fields to and from JSON text. queryTasks, insertTask and deleteTask do the same for
 * SelectedPlugin rows with two integer columns, while deleteInfo and clearTasks remove rows. Table
 * and column names come from decrypt_string.decrypt at each call, and every method works through
 * the shared database field, so the constructor must have succeeded first.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.entity.AdConfigConverter;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;
import com.vivo.adloadsdk.manager.entity.IntegerListConverter;
import com.vivo.adloadsdk.manager.entity.ResourceListConverter;
import com.vivo.adloadsdk.manager.entity.SelectedPlugin;
import com.vivo.adloadsdk.manager.entity.SourceListConverter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class DownloadDao {

    private AdDatabaseHelper dbHelper;
    /**
     * Opened once in the constructor and never closed in this class; every query, insert and
     * delete goes through this handle.
     */
    private SQLiteDatabase database;
    /**
     * Converters used in both directions: listConverter for networkTypes, mapConverter for config,
     * arrayConverter for resources and paramConverter for params.
     */
    private final IntegerListConverter listConverter = new IntegerListConverter();
    private final AdConfigConverter mapConverter = new AdConfigConverter();
    private final ResourceListConverter arrayConverter = new ResourceListConverter();
    private final SourceListConverter paramConverter = new SourceListConverter();

    /**
     * getWritableDatabase may create or upgrade the schema through AdDatabaseHelper and can throw
     * if the database cannot be opened, so building the DAO does disk work.
     */
    public DownloadDao(Context context) {
        dbHelper = new AdDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Reads every row of the task table into a map keyed by each task's status value, not by a row
     * id. When two rows share a status, the one read later replaces the earlier, so rows with
     * status 1, 2, 1 leave two entries. An empty table skips the index lookups and returns an
     * empty map.
     */
    public ConcurrentHashMap<Integer, DownloadTask2> queryInfos() {
        ConcurrentHashMap<Integer, DownloadTask2> tasks = new ConcurrentHashMap<>();
        Cursor cursor = null;
        try {
            // All-null arguments select every column of every row with no ordering, so which
            // duplicate survives depends on the order SQLite returns rows.
            cursor = database.query(decrypt_string.decrypt(new int[]{14831, 159, 131, 154, 136, 134, 129}), null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                // Indexes are resolved once before the loop; getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is missing, ending the read after the
                // finally block closes the cursor.
                int statusIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{59093, 165, 185, 160, 178, 188, 187, 134, 163}));
                int md5Index = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{31065, 41, 53, 44, 62, 48, 55, 10, 47, 23}));
                int versionIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{63134, 238, 242, 235, 249, 247, 240, 223, 238, 247, 200, 251, 236, 237, 247, 241, 240}));
                int networkTypesIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{58109, 156, 141, 141, 145, 132, 179, 152, 137, 169, 132, 141, 152}));
                int configIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{33367, 53, 54, 36, 50, 7, 59, 34, 48, 62, 57}));
                int priorityIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{37734, 22, 19, 21, 14, 50, 31, 22, 3}));
                int packageNameIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{54352, 32, 37, 35, 56, 25, 52}));
                int maxRetryCountIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{20372, 231, 224, 245, 224, 225, 231}));
                int timestampIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{57536, 174, 165, 184, 180, 146, 165, 177, 181, 165, 179, 180, 148, 169, 173, 165}));
                int sourceUrlIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{7437, 108, 125, 102, 75, 100, 97, 104, 93, 108, 121, 101}));
                int fileNameIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{44052, 119, 120, 117, 103, 103, 68, 117, 96, 124, 103}));
                int localPathIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{43992, 173, 170, 180}));
                int installedIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{20199, 137, 130, 130, 131, 183, 149, 130, 171, 136, 134, 131}));
                int modleNameIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{48972, 33, 40, 121}));
                int resourcesIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{13972, 245, 247, 224, 253, 226, 253, 224, 237, 221, 250, 242, 251, 231}));
                int paramsIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{8764, 78, 89, 95, 89, 85, 74, 89, 78, 117, 82, 90, 83, 79}));
                int isFinishedIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{43217, 180, 169, 165, 163, 176, 178, 165, 130, 190}));

                do {
                    DownloadTask2 adInfo = new DownloadTask2();
                    adInfo.status = cursor.getInt(statusIndex);
                    adInfo.md5 = cursor.getString(md5Index);
                    adInfo.version = cursor.getInt(versionIndex);
                    // Text columns holding JSON are turned back into objects by the matching
                    // converter, so a converter failure stops the whole read.
                    adInfo.networkTypes = listConverter.parse(cursor.getString(networkTypesIndex));
                    adInfo.config = mapConverter.parse(cursor.getString(configIndex));
                    adInfo.priority = cursor.getInt(priorityIndex);
                    adInfo.packageName = cursor.getString(packageNameIndex);
                    adInfo.maxRetryCount = cursor.getInt(maxRetryCountIndex);
                    adInfo.timestamp = cursor.getLong(timestampIndex);
                    adInfo.sourceUrl = cursor.getString(sourceUrlIndex);
                    adInfo.fileName = cursor.getString(fileNameIndex);
                    adInfo.localPath = cursor.getString(localPathIndex);
                    // Flags are stored as integers and only exactly 1 reads as true; 0 or 2 both
                    // give false.
                    adInfo.installed = cursor.getInt(installedIndex) == 1;
                    adInfo.modelName = cursor.getString(modleNameIndex);
                    adInfo.resources = arrayConverter.parse(cursor.getString(resourcesIndex));
                    adInfo.params = paramConverter.parse(cursor.getString(paramsIndex));
                    adInfo.finished = cursor.getInt(isFinishedIndex) == 1;

                    // The key is the status just copied into the task, so a later task with the
                    // same status replaces this one.
                    tasks.put(adInfo.status, adInfo);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when a lookup or converter throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * Writes one task row. CONFLICT_REPLACE deletes any existing row that clashes on a unique or
     * primary key before inserting, so saving a task again overwrites it instead of failing.
     * Returns the new row id, or -1 if the insert fails.
     */
    public long insertInfo(DownloadTask2 task) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ContentValues values = new ContentValues();

        fillValues(task, values);
        long row = database.insertWithOnConflict(decrypt_string.decrypt(new int[]{39155, 131, 159, 134, 148, 154, 157}), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return row;
    }

    /**
     * Copies each DownloadTask2 field into values under its column name. networkTypes, config,
     * resources and params are serialised to JSON text, and booleans are stored as 1 or 0.
     */
    private void fillValues(DownloadTask2 task, ContentValues values) {
        Integer status = task.status;
        values.put(decrypt_string.decrypt(new int[]{62764, 92, 64, 89, 75, 69, 66, 127, 90}), status);

        String md5 = task.md5;
        values.put(decrypt_string.decrypt(new int[]{9565, 45, 49, 40, 58, 52, 51, 14, 43, 19}), md5);

        Integer version = task.version;
        values.put(decrypt_string.decrypt(new int[]{51821, 29, 1, 24, 10, 4, 3, 44, 29, 4, 59, 8, 31, 30, 4, 2, 3}), version);

        String networkTypes = listConverter.toJson(task.networkTypes);
        values.put(decrypt_string.decrypt(new int[]{57114, 123, 106, 106, 118, 99, 84, 127, 110, 78, 99, 106, 127}), networkTypes);

        String config = mapConverter.toJson(task.config);
        values.put(decrypt_string.decrypt(new int[]{56307, 145, 146, 128, 150, 163, 159, 134, 148, 154, 157}), config);

        Integer priority = task.priority;
        values.put(decrypt_string.decrypt(new int[]{47972, 20, 17, 23, 12, 48, 29, 20, 1}), priority);

        String packageName = task.packageName;
        values.put(decrypt_string.decrypt(new int[]{48798, 238, 235, 237, 246, 215, 250}), packageName);

        Integer maxRetryCount = task.maxRetryCount;
        values.put(decrypt_string.decrypt(new int[]{45515, 184, 191, 170, 191, 190, 184}), maxRetryCount);

        // The timestamp and finished flag come from getTimestamp() and isFinished(), whereas
        // queryInfos assigns the timestamp and finished fields directly.
        Long timestamp = task.getTimestamp();
        values.put(decrypt_string.decrypt(new int[]{18387, 189, 182, 171, 167, 129, 182, 162, 166, 182, 160, 167, 135, 186, 190, 182}), timestamp);

        String sourceUrl = task.sourceUrl;
        values.put(decrypt_string.decrypt(new int[]{10439, 166, 183, 172, 129, 174, 171, 162, 151, 166, 179, 175}), sourceUrl);

        String fileName = task.fileName;
        values.put(decrypt_string.decrypt(new int[]{35404, 47, 32, 45, 63, 63, 28, 45, 56, 36, 63}), fileName);

        String localPath = task.localPath;
        values.put(decrypt_string.decrypt(new int[]{32801, 84, 83, 77}), localPath);

        // true becomes 1 and false 0, which pairs with the == 1 test used when reading.
        Integer installed = task.installed ? 1 : 0;
        values.put(decrypt_string.decrypt(new int[]{49558, 248, 243, 243, 242, 198, 228, 243, 218, 249, 247, 242}), installed);

        String modleName = task.modelName;
        values.put(decrypt_string.decrypt(new int[]{29413, 136, 129, 208}), modleName);

        // resources goes through format on its converter, while the other JSON fields use toJson.
        String jsonResources = arrayConverter.format(task.resources);
        values.put(decrypt_string.decrypt(new int[]{18528, 1, 3, 20, 9, 22, 9, 20, 25, 41, 14, 6, 15, 19}), jsonResources);

        String jsonParams = paramConverter.toJson(task.params);
        values.put(decrypt_string.decrypt(new int[]{57061, 151, 128, 134, 128, 140, 147, 128, 151, 172, 139, 131, 138, 150}), jsonParams);

        Integer isFinished = task.isFinished() ? 1 : 0;
        values.put(decrypt_string.decrypt(new int[]{64468, 177, 172, 160, 166, 181, 183, 160, 135, 187}), isFinished);
    }

    public void deleteInfo(DownloadTask2 task) {
        // Deletes rows whose matching column equals this task's status. The single selection
        // argument is bound as text, so status 7 is passed as "7", and a status with no matching
        // row deletes nothing.
        database.delete(decrypt_string.decrypt(new int[]{55896, 40, 52, 45, 63, 49, 54}), decrypt_string.decrypt(new int[]{28082, 194, 222, 199, 213, 219, 220, 225, 196, 146, 143, 146, 141}), new String[]{String.valueOf(task.status)});
    }

    public void clearTasks() {
        // A null where clause removes every row of this table, and the count of deleted rows is
        // discarded.
        database.delete(decrypt_string.decrypt(new int[]{57870, 126, 98, 123, 105, 103, 96, 81, 124, 107, 111, 106, 119}), null, null);
    }

    /**
     * Builds a list of SelectedPlugin from every row. Unlike queryInfos, every row is kept in the
     * order returned, and an empty table yields an empty list.
     */
    public List<SelectedPlugin> queryTasks() {
        List<SelectedPlugin> tasks = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(decrypt_string.decrypt(new int[]{7127, 167, 187, 162, 176, 190, 185, 136, 165, 178, 182, 179, 174}), null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                // Only two columns are mapped; any other columns in the table are ignored.
                int idIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{16428, 92, 64, 89, 75, 69, 66, 127, 90}));
                int resIdIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{62102, 230, 228, 243, 198, 250, 227, 241, 255, 248, 197, 224}));
                do {
                    SelectedPlugin task = new SelectedPlugin();
                    task.pluginId = cursor.getInt(idIndex);
                    task.lastPluginId = cursor.getInt(resIdIndex);
                    tasks.add(task);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * Stores the two integer ids of a SelectedPlugin, replacing any row that conflicts on a unique
     * key. Returns the row id, or -1 on failure.
     */
    public long insertTask(SelectedPlugin task) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ContentValues values = new ContentValues();
        Integer id = task.pluginId;
        values.put(decrypt_string.decrypt(new int[]{60723, 67, 95, 70, 84, 90, 93, 96, 69}), id);

        Integer resId = task.lastPluginId;
        values.put(decrypt_string.decrypt(new int[]{21412, 212, 214, 193, 244, 200, 209, 195, 205, 202, 247, 210}), resId);

        long row = database.insertWithOnConflict(decrypt_string.decrypt(new int[]{10707, 163, 191, 166, 180, 186, 189, 140, 161, 182, 178, 183, 170}), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return row;
    }

    /**
     * Removes rows matching the plugin's pluginId, passed as its decimal string, for example 12 as
     * "12".
     */
    public void deleteTask(SelectedPlugin task) {
        database.delete(decrypt_string.decrypt(new int[]{60974, 94, 66, 91, 73, 71, 64, 113, 92, 75, 79, 74, 87}), decrypt_string.decrypt(new int[]{48973, 61, 33, 56, 42, 36, 35, 30, 59, 109, 112, 109, 114}), new String[]{String.valueOf(task.pluginId)});
    }
}
