/*
 * Process-wide SQLite helper for a database holding two record tables, each a RecordTable paired
 * with a creator that rebuilds record objects from a stored id and content string. The main table
 * restores records through EventBatch.createEvent and the secondary one through
 * EventBatchQueue.createEvent. Tables are created together in onCreate. Any schema version change,
 * up or down, drops and recreates all of them, discarding stored rows.
 */
package com.qq.e.comm.plugin.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.db.DatabaseContext;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class LocalDbHelper extends SQLiteOpenHelper {
    /**
     * volatile so that double-checked locking in getInstance publishes a fully constructed helper.
     */
    private static volatile LocalDbHelper instance;
    private Map<String, RecordTable> tableHelpers;

    static class EventRecordCreator implements RecordTable.RecordCreator<EventRecord> {
        EventRecordCreator() {
        }

        @Override
        public EventRecord create(int id, String content) {
            return EventBatch.createEvent(id, content);
        }
    }

    static class ReportEventCreator implements RecordTable.RecordCreator<SimpleReportEvent> {
        ReportEventCreator() {
        }

        @Override
        public SimpleReportEvent create(int id, String content) {
            return EventBatchQueue.createEvent(id, content);
        }
    }

    private LocalDbHelper(Context context) {
        // Version 2 is the schema version; changing it triggers onUpgrade or onDowngrade, both of
        // which wipe every table.
        super(new DatabaseContext(context), decrypt_string.decrypt(new int[]{9032, 47, 44, 60, 23, 59, 60, 41, 60, 102, 44, 42}), null, 2);
        HashMap hashMap = new HashMap(5);
        this.tableHelpers = hashMap;
        EventRecordCreator eventCreator = new EventRecordCreator();
        // getMainTable and getSecondaryTable look these tables up through their own decrypt_string
        // calls, which must produce the same names as here or the lookups return null.
        String mainTableName = decrypt_string.decrypt(new int[]{6955, 78, 93, 78, 69, 95});
        hashMap.put(mainTableName, new RecordTable(mainTableName, eventCreator));
        ReportEventCreator reportCreator = new ReportEventCreator();
        String secondaryTableName = decrypt_string.decrypt(new int[]{61197, 125, 104, 127, 107, 98, 127, 96, 108, 99, 110, 104});
        this.tableHelpers.put(secondaryTableName, new RecordTable(secondaryTableName, reportCreator));
    }

    /**
     * Only the context of the first call is used; later calls return the existing helper and
     * ignore their argument.
     */
    public static LocalDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalDbHelper.class) {
                if (instance == null) {
                    instance = new LocalDbHelper(context);
                }
            }
        }
        return instance;
    }

    private void createTables(SQLiteDatabase database) {
        if (database == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{50473, 103, 70, 9, 90, 93, 72, 93, 9, 77, 75, 8}));
            return;
        }
        // All tables are created in one transaction. If any creation throws, the error is logged,
        // and endTransaction without setTransactionSuccessful rolls back every table created so
        // far.
        try {
            database.beginTransaction();
            for (RecordTable table : this.tableHelpers.values()) {
                table.createTable(database);
            }
            database.setTransactionSuccessful();
            Logger2.logArgs(decrypt_string.decrypt(new int[]{10376, 203, 250, 237, 233, 252, 237, 168, 251, 252, 233, 252, 168, 236, 234, 168, 251, 253, 235, 235, 237, 251, 251}), new Object[0]);
        } catch (Throwable error) {
            Logger2.logException(decrypt_string.decrypt(new int[]{29081, 218, 235, 252, 248, 237, 252, 185, 234, 237, 248, 237, 185, 237, 248, 251, 245, 252, 185, 255, 248, 240, 245, 252, 253, 184}), error);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Mirrors createTables: a failure rolls back all drops, and onUpgrade and onDowngrade still go
     * on to call createTables.
     */
    private void dropTables(SQLiteDatabase database) {
        if (database == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{26567, 137, 168, 231, 180, 179, 166, 179, 231, 163, 165, 230}));
            return;
        }
        try {
            database.beginTransaction();
            for (RecordTable table : this.tableHelpers.values()) {
                table.dropTable(database);
            }
            database.setTransactionSuccessful();
            Logger2.logArgs(decrypt_string.decrypt(new int[]{197, 129, 183, 170, 181, 229, 182, 177, 164, 177, 229, 161, 167, 229, 182, 176, 166, 166, 160, 182, 182}), new Object[0]);
        } catch (Throwable error) {
            Logger2.logException(decrypt_string.decrypt(new int[]{1787, 191, 137, 148, 139, 219, 136, 143, 154, 143, 219, 143, 154, 153, 151, 158, 219, 157, 154, 146, 151, 158, 159, 218}), error);
        } finally {
            database.endTransaction();
        }
    }

    RecordTable getMainTable() {
        return this.tableHelpers.get(decrypt_string.decrypt(new int[]{64899, 230, 245, 230, 237, 247}));
    }

    RecordTable getSecondaryTable() {
        return this.tableHelpers.get(decrypt_string.decrypt(new int[]{20392, 216, 205, 218, 206, 199, 218, 197, 201, 198, 203, 205}));
    }

    /**
     * Passes this helper to every registered table through attach; both tables are registered in
     * the constructor, so each one receives it.
     */
    public void createMissingTables() {
        Iterator<RecordTable> iterator = this.tableHelpers.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().attach(this);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        dropTables(database);
        createTables(database);
    }

    /**
     * Same drop-then-create as onDowngrade, so upgrades also lose all stored records.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        dropTables(database);
        createTables(database);
    }
}
