/*
 * Provides the event store's SQLite database and its fixed table names through one shared
 * INSTANCE, which EventLog hands to RequestManager both at registration and in f(). The database
 * is opened lazily, once, with double-checked locking.
 */
package com.bytedance.sdk.openadsdk.core.t;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.event.api.ResponseListener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ProcessDataManager;
import com.common.decrypt_string;

public class EventLogTables implements ResponseListener {
    public static final EventLogTables INSTANCE = new EventLogTables();
    /**
     * volatile lets the unlocked first check see a fully assigned reference that another thread
     * set under the lock.
     */
    private volatile SQLiteDatabase f;

    @Override // event.api.ResponseListener
    public SQLiteDatabase getDatabase(Context context) {
        if (this.f == null) {
            // Locks on the class rather than the instance.
            synchronized (EventLogTables.class) {
                if (this.f == null) {
                    // The context argument is ignored. The database always comes from the SDK's
                    // context: the SDK's own database, opened for writing on first use.
                    ProcessDataManager.Database helper = ProcessDataManager.getInstance(AdSdkContext.getContext()).getDatabase();
                    this.f = helper.getWritableDatabase();
                }
            }
        }
        return this.f;
    }

    @Override // event.api.ResponseListener
    public String getKeyTable() {
        // The store reads and writes its rows under these table names, so changing a returned name
        // moves it to another table.
        return decrypt_string.decrypt(new int[]{22298, 118, 117, 125, 114, 115, 125, 114, 106, 104, 115, 117, 104, 115, 110, 99});
    }

    @Override // event.api.ResponseListener
    public String getExtraSql() {
        // Returns null. getTrailingSql() does the same.
        return null;
    }

    @Override // event.api.ResponseListener
    public String getEntryTable() {
        return decrypt_string.decrypt(new int[]{32782, 111, 106, 107, 120, 107, 96, 122});
    }

    @Override // event.api.ResponseListener
    public String getCacheTable() {
        return decrypt_string.decrypt(new int[]{41049, 53, 54, 62, 42, 45, 56, 45, 42, 59, 56, 45, 58, 49});
    }

    @Override // event.api.ResponseListener
    public String getTrailingSql() {
        return null;
    }

    @Override // event.api.ResponseListener
    public String getIndexTable() {
        return decrypt_string.decrypt(new int[]{8039, 11, 8, 0, 20, 19, 6, 19, 20});
    }
}
