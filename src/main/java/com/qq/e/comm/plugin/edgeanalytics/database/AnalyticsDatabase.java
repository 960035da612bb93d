/*
 * Keeps report events and generic rows in one local SQLite database and returns query results as
 * JSON, through a single shared SQLiteOpenHelper instance from getInstance. Writes go through
 * insertEvent, insertRecord or insertJsonRows. Reads go through queryJson, and rows are removed
 * with deleteByStatus, deleteRows or executeSql. Each of these data methods catches every
 * Throwable, logs it and returns -1 or an empty JSONArray, so callers learn of failure only from
 * the return value. onCreate builds the schema with three statements, and a database at version 1
 * is migrated by upgradeTables inside one transaction.
 */
package com.qq.e.comm.plugin.edgeanalytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.TimeRangeUtils;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.db.DatabaseContext;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = decrypt_string.decrypt(new int[]{24512, 165, 161, 159, 164, 161, 180, 161, 238, 164, 162});
    /**
     * SQLiteOpenHelper compares this with the stored version; onUpgrade acts only when the old
     * version is 1, so any other old version gets no migration.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a half-built helper.
     */
    private static volatile AnalyticsDatabase instance = null;
    
    private AnalyticsDatabase(Context context) {
        // The context is wrapped in DatabaseContext, so the file lookups SQLiteOpenHelper makes
        // for this database go through that wrapper instead of the raw context.
        super(new DatabaseContext(context), DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each building a helper.
     */
    static AnalyticsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsDatabase.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed in later calls are
                    // ignored for the life of the process.
                    instance = new AnalyticsDatabase(context);
                }
            }
        }
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside its own transaction when the file has no schema
        // yet. If any of the three statements fails, the exception reaches whoever called
        // getWritableDatabase or getReadableDatabase.
        String firstSql = decrypt_string.decrypt(new int[]{53877, 22, 7, 16, 20, 1, 16, 85, 1, 20, 23, 25, 16, 85, 28, 19, 85, 27, 26, 1, 85, 16, 13, 28, 6, 1, 6, 85, 1, 42, 16, 3, 16, 27, 1, 6, 93, 28, 17, 85, 28, 27, 1, 16, 18, 16, 7, 85, 5, 7, 28, 24, 20, 7, 12, 85, 30, 16, 12, 85, 20, 0, 1, 26, 28, 27, 22, 7, 16, 24, 16, 27, 1, 89, 20, 28, 17, 85, 1, 16, 13, 1, 89, 20, 17, 1, 85, 28, 27, 1, 16, 18, 16, 7, 89, 5, 28, 17, 85, 1, 16, 13, 1, 89, 1, 28, 17, 85, 1, 16, 13, 1, 89, 16, 28, 17, 85, 28, 27, 1, 16, 18, 16, 7, 85, 27, 26, 1, 85, 27, 0, 25, 25, 89, 16, 7, 22, 85, 28, 27, 1, 16, 18, 16, 7, 89, 16, 27, 22, 85, 28, 27, 1, 16, 18, 16, 7, 89, 5, 1, 85, 28, 27, 1, 16, 18, 16, 7, 89, 7, 1, 85, 28, 27, 1, 16, 18, 16, 7, 89, 22, 1, 85, 28, 27, 1, 16, 18, 16, 7, 89, 1, 16, 28, 17, 85, 1, 16, 13, 1, 89, 1, 6, 85, 28, 27, 1, 16, 18, 16, 7, 85, 27, 26, 1, 85, 27, 0, 25, 25, 89, 27, 1, 85, 28, 27, 1, 16, 18, 16, 7, 85, 27, 26, 1, 85, 27, 0, 25, 25, 89, 5, 7, 28, 17, 85, 1, 16, 13, 1, 89, 20, 17, 16, 13, 1, 85, 1, 16, 13, 1, 89, 3, 17, 85, 28, 27, 1, 16, 18, 16, 7, 85, 27, 26, 1, 85, 27, 0, 25, 25, 85, 17, 16, 19, 20, 0, 25, 1, 85, 69, 89, 16, 13, 1, 7, 20, 85, 1, 16, 13, 1, 92});
        db.execSQL(firstSql);
        String secondSql = decrypt_string.decrypt(new int[]{51591, 228, 245, 226, 230, 243, 226, 167, 243, 230, 229, 235, 226, 167, 238, 225, 167, 233, 232, 243, 167, 226, 255, 238, 244, 243, 244, 167, 243, 216, 230, 224, 224, 175, 238, 227, 167, 238, 233, 243, 226, 224, 226, 245, 167, 247, 245, 238, 234, 230, 245, 254, 167, 236, 226, 254, 167, 230, 242, 243, 232, 238, 233, 228, 245, 226, 234, 226, 233, 243, 171, 230, 227, 243, 167, 238, 233, 243, 226, 224, 226, 245, 171, 247, 238, 227, 167, 243, 226, 255, 243, 171, 226, 238, 227, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 226, 245, 228, 167, 238, 233, 243, 226, 224, 226, 245, 171, 226, 233, 228, 167, 238, 233, 243, 226, 224, 226, 245, 171, 247, 243, 167, 238, 233, 243, 226, 224, 226, 245, 171, 245, 243, 167, 238, 233, 243, 226, 224, 226, 245, 171, 228, 243, 167, 238, 233, 243, 226, 224, 226, 245, 171, 243, 226, 238, 227, 167, 243, 226, 255, 243, 171, 243, 244, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 241, 230, 182, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 167, 227, 226, 225, 230, 242, 235, 243, 167, 183, 171, 241, 230, 181, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 167, 227, 226, 225, 230, 242, 235, 243, 167, 183, 171, 233, 243, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 247, 245, 238, 227, 167, 243, 226, 255, 243, 171, 230, 227, 226, 255, 243, 167, 243, 226, 255, 243, 171, 241, 227, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 167, 227, 226, 225, 230, 242, 235, 243, 167, 183, 171, 226, 255, 243, 245, 230, 167, 243, 226, 255, 243, 174});
        db.execSQL(secondSql);
        String thirdSql = decrypt_string.decrypt(new int[]{24219, 248, 233, 254, 250, 239, 254, 187, 239, 250, 249, 247, 254, 187, 242, 253, 187, 245, 244, 239, 187, 254, 227, 242, 232, 239, 232, 187, 239, 196, 233, 254, 232, 238, 247, 239, 232, 179, 242, 255, 187, 242, 245, 239, 254, 252, 254, 233, 187, 235, 233, 242, 246, 250, 233, 226, 187, 240, 254, 226, 187, 250, 238, 239, 244, 242, 245, 248, 233, 254, 246, 254, 245, 239, 183, 240, 187, 239, 254, 227, 239, 183, 237, 187, 239, 254, 227, 239, 183, 235, 243, 187, 239, 254, 227, 239, 183, 239, 232, 187, 242, 245, 239, 254, 252, 254, 233, 187, 245, 244, 239, 187, 245, 238, 247, 247, 183, 254, 227, 239, 233, 250, 187, 239, 254, 227, 239, 178});
        db.execSQL(thirdSql);
    }

    // ==================== Upgrade ====================
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Only a database created at version 1 is migrated; with DATABASE_VERSION at 2 that is the
        // only upgrade path.
        if (oldVer == 1) {
            upgradeTables(db);
        }
    }
    
    /**
     * Runs six schema statements in one transaction. A failure in any of them is logged and not
     * rethrown, and success is never marked, so none of the statements is committed.
     */
    private void upgradeTables(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            String firstSql = decrypt_string.decrypt(new int[]{7641, 184, 181, 173, 188, 171, 249, 173, 184, 187, 181, 188, 249, 173, 134, 188, 175, 188, 183, 173, 170, 249, 184, 189, 189, 249, 186, 182, 181, 172, 180, 183, 249, 169, 171, 176, 189, 249, 173, 188, 161, 173});
            db.execSQL(firstSql);
            String secondSql = decrypt_string.decrypt(new int[]{33753, 184, 181, 173, 188, 171, 249, 173, 184, 187, 181, 188, 249, 173, 134, 188, 175, 188, 183, 173, 170, 249, 184, 189, 189, 249, 186, 182, 181, 172, 180, 183, 249, 175, 189, 249, 176, 183, 173, 188, 190, 188, 171, 249, 183, 182, 173, 249, 183, 172, 181, 181, 249, 189, 188, 191, 184, 172, 181, 173, 249, 233});
            db.execSQL(secondSql);
            String thirdSql = decrypt_string.decrypt(new int[]{41830, 7, 10, 18, 3, 20, 70, 18, 7, 4, 10, 3, 70, 18, 57, 3, 16, 3, 8, 18, 21, 70, 7, 2, 2, 70, 5, 9, 10, 19, 11, 8, 70, 7, 2, 3, 30, 18, 70, 18, 3, 30, 18});
            db.execSQL(thirdSql);
            String fourthSql = decrypt_string.decrypt(new int[]{48537, 248, 245, 237, 252, 235, 185, 237, 248, 251, 245, 252, 185, 237, 198, 248, 254, 254, 185, 248, 253, 253, 185, 250, 246, 245, 236, 244, 247, 185, 233, 235, 240, 253, 185, 237, 252, 225, 237});
            db.execSQL(fourthSql);
            String fifthSql = decrypt_string.decrypt(new int[]{2675, 18, 31, 7, 22, 1, 83, 7, 18, 17, 31, 22, 83, 7, 44, 18, 20, 20, 83, 18, 23, 23, 83, 16, 28, 31, 6, 30, 29, 83, 5, 23, 83, 26, 29, 7, 22, 20, 22, 1, 83, 29, 28, 7, 83, 29, 6, 31, 31, 83, 23, 22, 21, 18, 6, 31, 7, 83, 67});
            db.execSQL(fifthSql);
            String sixthSql = decrypt_string.decrypt(new int[]{14991, 238, 227, 251, 234, 253, 175, 251, 238, 237, 227, 234, 175, 251, 208, 238, 232, 232, 175, 238, 235, 235, 175, 236, 224, 227, 250, 226, 225, 175, 238, 235, 234, 247, 251, 175, 251, 234, 247, 251});
            db.execSQL(sixthSql);
            
            // Reached only after all six statements succeed; skipping it makes endTransaction roll
            // the work back.
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{57470, 57, 58, 42, 59, 63, 51, 33, 58, 60}), e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * 插入一条事件记录
     */
    int insertEvent(ReportEvent event) {
        // Builds the column values from the event and inserts them into a fixed table. The long
        // row id is cast to int. db.insert returns -1 when the row cannot be written, so -1 means
        // either that or an exception caught here, including a null pointer thrown while building
        // the values.
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues cv = buildEventValues(event);
            return (int) db.insert(decrypt_string.decrypt(new int[]{56739, 215, 252, 198, 213, 198, 205, 215, 208}), null, cv);
        } catch (Throwable t) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{30196, 179, 176, 160, 177, 181, 185, 171, 176, 182}), t.getMessage(), t);
        }
        return -1;
    }

    /**
     * 向固定表插入一条记录
     */
    int insertRecord(String key, String value, String table, long time) {
        // The table argument is written as a column value in one fixed table; it does not pick the
        // target table. key, value and time fill the other three columns.
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(decrypt_string.decrypt(new int[]{21685, 222}), key);
            cv.put(decrypt_string.decrypt(new int[]{35280, 166}), value);
            cv.put(decrypt_string.decrypt(new int[]{8930, 146, 138}), table);
            cv.put(decrypt_string.decrypt(new int[]{6090, 190, 185}), time);
            long rowId = db.insert(decrypt_string.decrypt(new int[]{18781, 41, 2, 47, 56, 46, 40, 49, 41, 46}), null, cv);
            // Logs the new row id, which is -1 if the insert failed without throwing.
            Logger2.log(decrypt_string.decrypt(new int[]{37265, 214, 213, 197, 212, 208, 220, 206, 213, 211}), decrypt_string.decrypt(new int[]{12386, 11, 12, 17, 7, 16, 22, 66, 16, 7, 17, 23, 14, 22, 66, 11, 6, 66, 95}) + rowId);
            return (int) rowId;
        } catch (Throwable t) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{37265, 214, 213, 197, 212, 208, 220, 206, 213, 211}), t.getMessage(), t);
        }
        return -1;
    }
    
    /**
     * 将 JSONArray 写入指定表
     */
    int insertJsonRows(String table, JSONArray array) {
        // -1 is both the failure result and the result when nothing was inserted; an empty array
        // returns here without opening the database.
        int rowId = -1;
        // The array is read before the try block, so a null array throws to the caller instead of
        // returning -1.
        int len = array.length();
        if (len <= 0) {
            return rowId;
        }
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // All rows go in one transaction, so an exception part way through leaves none of them
            // stored.
            db.beginTransaction();
            Logger2.log(decrypt_string.decrypt(new int[]{41916, 251, 248, 232, 249, 253, 241, 227, 248, 254}), decrypt_string.decrypt(new int[]{1103, 38, 33, 60, 42, 61, 59, 111, 59, 46, 45, 35, 42, 111}) +
                    table);
            for (int i = 0; i < len; i++) {
                // optJSONObject gives null for entries that are not objects; those entries and
                // empty objects are skipped.
                JSONObject json = array.optJSONObject(i);
                if (json != null && json.length() > 0) {
                    // rowId is overwritten on each insert, so the method returns the id of the
                    // last row written. For example, with three objects whose inserts give 15, 16
                    // and 17, it returns 17. If the last entry is skipped, the id from the row
                    // before it is returned.
                    rowId = (int) db.insert(table, null, jsonToValues(json));
                }
            }
            db.setTransactionSuccessful();
        } catch (Throwable t) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{41916, 251, 248, 232, 249, 253, 241, 227, 248, 254}), t.getMessage(), t);
            // setTransactionSuccessful was skipped, so endTransaction in the finally block rolls
            // back every row inserted so far.
            rowId = -1;
        } finally {
            // db stays null when getWritableDatabase threw; there is then no transaction to end.
            if (db != null) {
                db.endTransaction();
            }
        }
        return rowId;
    }

    /**
     * 按数组中对应位置的值清理三张表，数组为空时清空全部
     */
    int deleteByStatus(int[] statusArr) {
        SQLiteDatabase db = null;
        try {
            // Entry i of statusArr controls table i of TABLES in order. A positive value n deletes
            // the rows that match a condition built from TimeRangeUtils.getDayStartMillis(1 - n).
            // For n = 3 the argument is 1 - 3 = -2. Zero or negative entries leave that table
            // alone.
            db = getWritableDatabase();
            db.beginTransaction();
            // The order of these three names fixes which statusArr index applies to which table.
            String[] TABLES = new String[]{decrypt_string.decrypt(new int[]{42387, 231, 204, 246, 229, 246, 253, 231, 224}), decrypt_string.decrypt(new int[]{61022, 42, 1, 63, 57, 57}), decrypt_string.decrypt(new int[]{36399, 91, 112, 93, 74, 92, 90, 67, 91, 92})};
            // A null or empty array clears all three tables completely.
            if (statusArr == null || statusArr.length <= 0) {
                // 如果未指定的是 null 则全部删除
                for (String table : TABLES) {
                    db.delete(table, null, null);
                }
            } else {
                // 只删除指定的
                for (int i = 0, j = Math.min(statusArr.length, TABLES.length); i < j; i++) {
                    if (statusArr[i] > 0) {
                        // The condition is a fixed prefix followed by the millisecond value as a
                        // number, with no bind arguments.
                        db.delete(TABLES[i], decrypt_string.decrypt(new int[]{45003, 191, 184, 247}) + TimeRangeUtils.getDayStartMillis(1 - statusArr[i]), null);
                    }
                }   
            }
            // Returns 0 only after this commit point; an exception rolls back every deletion in
            // the call and yields -1.
            db.setTransactionSuccessful();
        } catch (Throwable t) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{12210, 245, 246, 230, 247, 243, 255, 237, 246, 240}), t.getMessage(), t);
            // The finally block still runs after this return, so the transaction is ended and
            // rolled back.
            return -1;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return 0;
    }

    /**
     * 根据 where 子句删除指定表中的记录
     */
    int deleteRows(String table, String where) {
        int result = -1;
        try {
            // The where clause is passed through unchanged with no bind arguments; a null clause
            // deletes every row in the table. Returns the number of rows deleted, or -1 after an
            // exception.
            SQLiteDatabase db = getWritableDatabase();
            result = db.delete(table, where, null);
            Logger2.log(decrypt_string.decrypt(new int[]{4212, 51, 48, 32, 49, 53, 57, 43, 48, 54}), new StringBuilder().append(decrypt_string.decrypt(new int[]{35261, 217, 216, 209, 216, 201, 216, 157, 223, 196, 157, 201, 220, 223, 209, 216, 157})).append(table).append(decrypt_string.decrypt(new int[]{2219, 139})).append(result).toString());
        } catch (Throwable t) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{4212, 51, 48, 32, 49, 53, 57, 43, 48, 54}), t.getMessage(), t);
        }
        return result;
    }

    /**
     * 执行查询并以 JSONArray 形式返回结果
     */
    JSONArray queryJson(String sql) {
        // Null or empty SQL returns an empty array without opening the database.
        if (TextUtils.isEmpty(sql)) {
            return new JSONArray();
        }
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The cursor is handed to cursorToJsonArray, which closes it after reading the last
            // row.
            Cursor cursor = db.rawQuery(sql, null);
            return cursorToJsonArray(cursor);
        } catch (Throwable t) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{51634, 245, 246, 230, 247, 243, 255, 237, 246, 240}), t.getMessage(), t);
            return new JSONArray();
        }
    }
    
    public int executeSql(String sql) {
        try {
            // Runs any single statement through execSQL, which returns no rows. The result is 0
            // when the statement ran and -1 when it threw.
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql);
            Logger2.logFormat(decrypt_string.decrypt(new int[]{38803, 212, 215, 199, 214, 210, 222, 204, 215, 209}), decrypt_string.decrypt(new int[]{39044, 225, 252, 225, 215, 213, 200, 164, 161, 247, 185}), new Object[]{sql});
            return 0;
        } catch (Throwable t) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{38803, 212, 215, 199, 214, 210, 222, 204, 215, 209}), t.getMessage(), t);
        }
        return -1;
    }
    
    // ==================== Utils ====================
    private ContentValues buildEventValues(ReportEvent event) {
        // Column names are fixed strings. A null Integer or String from a getter is stored as SQL
        // NULL, so the column is still present in the values.
        ContentValues cv = new ContentValues();
        Integer eventId = event.getEventId();
        cv.put(decrypt_string.decrypt(new int[]{3506, 215, 219, 214}), eventId);
        Integer ecolLv = event.getEcolLv();
        cv.put(decrypt_string.decrypt(new int[]{61574, 227, 244, 229}), ecolLv);
        Integer clickid = event.getClickId();
        cv.put(decrypt_string.decrypt(new int[]{38096, 181, 190, 179}), clickid);
        // The stored time is when these values are built, not when the event itself happened.
        Long created_at = System.currentTimeMillis();
        cv.put(decrypt_string.decrypt(new int[]{37687, 67, 68}), created_at);
        ReportParams params = event.getParams();
        // When params is null, none of its columns are put, so the table's defaults apply to them.
        if (params != null) {
            Integer traceid = params.getTraceId();
            cv.put(decrypt_string.decrypt(new int[]{28621, 189, 185}), traceid);
            Integer uoid = params.getUoid();
            cv.put(decrypt_string.decrypt(new int[]{26689, 51, 53}), uoid);
            Integer posid = params.getPosId();
            cv.put(decrypt_string.decrypt(new int[]{16360, 139, 156}), posid);
            String pkgverifymd5 = params.getPkgVerifyMd5();
            cv.put(decrypt_string.decrypt(new int[]{36270, 207, 199, 202}), pkgverifymd5);
            Integer scene = params.getScene();
            cv.put(decrypt_string.decrypt(new int[]{64203, 170, 175, 191}), scene);
            String writePkgName = params.getWritePkgName();
            cv.put(decrypt_string.decrypt(new int[]{5424, 64, 89, 84}), writePkgName);
            String curType = params.getCurType();
            cv.put(decrypt_string.decrypt(new int[]{21841, 37, 56, 53}), curType);
            String del_e  = params.getDelE();
            cv.put(decrypt_string.decrypt(new int[]{38960, 68, 85, 89, 84}), del_e);
            AdInfo2 info = params.getAdInfo();
            if (info != null) {
            	// getAdType must not return null here. A null pointer thrown at this point is
            	// caught in insertEvent, which then returns -1.
            	String adType = info.getAdType().getTypeName();
            	cv.put(decrypt_string.decrypt(new int[]{5716, 36, 38, 61, 48}), adType);
            	Integer ruid = info.getRuid();
            	cv.put(decrypt_string.decrypt(new int[]{8646, 176, 162}), ruid);
            	String downbizparam = info.getDownBizParam();
            	cv.put(decrypt_string.decrypt(new int[]{26919, 70, 67, 66, 95, 83}), downbizparam);
            }
            
        }
        // Read from the global PluginManager on every insert; a null anywhere in this chain makes
        // insertEvent return -1.
        Integer cloudConfigMD5 = PluginManager.getInstance().getHolder().getCloudConfig().getMd5();
        cv.put(decrypt_string.decrypt(new int[]{55712, 206, 212}), cloudConfigMD5);
        ReportExtras params2 = event.getParams2();
        if (params2 != null) {
            // Extra parameters are stored as the text from their toString.
            String __data__ = params2.toString();
            cv.put(decrypt_string.decrypt(new int[]{48516, 225, 252, 240, 246, 229}), __data__);
        }
        return cv;
    }

    private JSONArray cursorToJsonArray(Cursor c) {
        // A null cursor gives an empty array. An empty cursor is closed and also gives an empty
        // array.
        JSONArray array = new JSONArray();
        if (c == null) {
            return array;
        }
        if (!c.moveToFirst()) {
            c.close();
            return array;
        }
        do {
            // Each cursor row becomes one JSON object keyed by column name.
            JsonWrapper wrapper = new JsonWrapper();
            String colName;
            for (int i = 0, j = c.getColumnCount(); i < j; i++) {
                colName = c.getColumnName(i);
                // NULL and BLOB columns fall to default and are left out, so a NULL gives no key
                // rather than a JSON null. For example, a row with id 5 and a NULL name becomes
                // {"id":5}.
                switch (c.getType(i)) {
                    case Cursor.FIELD_TYPE_STRING :
                        wrapper.put(colName, c.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_INTEGER :
                        // Integers are read as long so values beyond the int range are kept.
                        wrapper.put(colName, c.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT :
                        wrapper.put(colName, c.getDouble(i));
                        break;
                    default :
                        break;
                }
            }
            array.put(wrapper.getJson());
        } while (c.moveToNext());
        // Closed once the last row has been read, so the cursor cannot be reused afterwards.
        c.close();
        return array;
    }
    
    private ContentValues jsonToValues(JSONObject json) {
        // Copies only Integer, Long, String, Float and Double values. Booleans, nested objects or
        // arrays and JSONObject.NULL are dropped. For example, {"a":1,"b":true,"c":"x"} yields a=1
        // and c="x".
        ContentValues values = new ContentValues();
        Iterator<String> keyIter = json.keys();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            // opt returns the raw stored value, so the instanceof checks below see the exact Java
            // type the JSONObject holds.
            Object obj = json.opt(key);
            if (obj instanceof Integer) {
                values.put(key, ((Integer) obj).intValue());
            } else if (obj instanceof Long) {
                values.put(key, ((Long) obj).longValue());
            } else if (obj instanceof String) {
                values.put(key, (String) obj);
            } else if (obj instanceof Float) {
                values.put(key, (Float) obj);
            } else if (obj instanceof Double) {
                values.put(key, (Double) obj);
            }
        }
        return values;
    }
}
