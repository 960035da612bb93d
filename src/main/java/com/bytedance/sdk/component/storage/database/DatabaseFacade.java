/*
 * Static entry points that reject null values or empty table names, then route each call through
 * the process-wide DatabaseManager singleton to its SqlExecutor, passing the StoreConfig that
 * supplies the database. Every operation catches any Throwable and logs it with the config, so
 * callers get a default result instead of an exception: nothing for inserts, 0 counts for delete
 * and update, a null cursor for query, or a status string from execSql.
 */
package com.bytedance.sdk.component.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.List;

public class DatabaseFacade {

    /**
     * Single-row insert; the row id from the executor is discarded, so callers cannot tell whether
     * the row was written.
     */
    public static void insert(Context context, String tableName, ContentValues initialValues, StoreConfig storeConfig) {
        if (initialValues == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            DatabaseManager.getInstance(context).getExecutor().insert(storeConfig, tableName, null, initialValues);
        } catch (Throwable e) {
            LogHelper.debug(decrypt_string.decrypt(new int[]{39674, 147, 148, 137, 159, 136, 142, 218, 147, 157, 148, 149, 136, 159}), storeConfig);
        }
    }

    /**
     * Batch insert of cached entries, which the executor writes inside one transaction; a null
     * list or empty table name returns before the singleton is touched.
     */
    public static void insert(Context context, String tableName, List<CacheEntry> values, StoreConfig storeConfig) {
        if (values == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            DatabaseManager.getInstance(context).getExecutor().insert(storeConfig, tableName, null, values);
        } catch (Throwable e) {
            LogHelper.debug(decrypt_string.decrypt(new int[]{52331, 2, 5, 24, 14, 25, 31, 75, 2, 12, 5, 4, 25, 14}), storeConfig);
        }
    }

    /**
     * Returns the number of deleted rows, or 0 when the table name is empty or the executor
     * throws.
     */
    public static int delete(Context context, String tableName, String whereClause, String[] whereArgs, StoreConfig storeConfig) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        int deleteCount = 0;
        try {
            LogHelper.debug(decrypt_string.decrypt(new int[]{10373, 193, 199, 200, 240, 233, 241, 236, 208, 241, 236, 233, 246, 165, 165, 225, 224, 233, 224, 241, 224, 165, 246, 241, 228, 247, 241}), storeConfig);
            deleteCount = DatabaseManager.getInstance(context).getExecutor().delete(storeConfig, tableName, whereClause, whereArgs);
        } catch (Throwable e) {
            LogHelper.debug(decrypt_string.decrypt(new int[]{20445, 185, 184, 177, 184, 169, 184, 253, 180, 186, 179, 178, 175, 184}), storeConfig);
        }
        return deleteCount;
    }

    /**
     * Returns the number of updated rows, or 0 when values are null, the table name is empty or
     * the executor throws.
     */
    public static int update(Context context, String tableName, ContentValues values, String whereClause, String[] whereArgs, StoreConfig storeConfig) {
        if (values == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        int updateCount = 0;
        try {
            updateCount = DatabaseManager.getInstance(context).getExecutor().update(storeConfig, tableName, values, whereClause, whereArgs);
        } catch (Throwable e) {
            LogHelper.debug(decrypt_string.decrypt(new int[]{46180, 17, 20, 0, 5, 16, 1, 68, 13, 3, 10, 11, 22, 1}), storeConfig);
        }
        return updateCount;
    }

    /**
     * Null comes back only for an empty table name or an exception from the executor; when no
     * database can be opened the executor itself supplies an empty cursor instead.
     */
    public static Cursor query(Context context, String tableName, String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy, StoreConfig storeConfig) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance(context).getExecutor().query(storeConfig, tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Throwable e) {
            LogHelper.debug(decrypt_string.decrypt(new int[]{48569, 200, 204, 220, 203, 192, 153, 208, 222, 215, 214, 203, 220}), storeConfig);
        }
        return cursor;
    }

    /**
     * Reports the outcome as a string rather than throwing: one constant for empty input, one for
     * success, and on failure a fixed prefix followed by the exception message.
     */
    public static String execSql(Context context, String sql, StoreConfig storeConfig) {
        if (TextUtils.isEmpty(sql)) {
            return decrypt_string.decrypt(new int[]{15262, 237, 239, 242, 190, 247, 237, 190, 240, 235, 242, 242});
        }
        try {
            // The statement is percent-decoded with Uri.decode before execution, so callers pass
            // encoded SQL; for example "%20" becomes a space.
            DatabaseManager.getInstance(context).getExecutor().execSql(storeConfig, Uri.decode(sql));
        } catch (Throwable e) {
            LogHelper.debug(decrypt_string.decrypt(new int[]{20322, 7, 26, 7, 1, 49, 51, 46, 66, 11, 5, 12, 13, 16, 7}), storeConfig);
            return decrypt_string.decrypt(new int[]{47410, 87, 74, 87, 81, 18, 65, 67, 94, 18, 87, 74, 81, 87, 66, 70, 91, 93, 92, 8}) + e.getMessage();
        }
        return decrypt_string.decrypt(new int[]{56677, 0, 29, 0, 6, 54, 20, 9, 69, 10, 14});
    }

}
