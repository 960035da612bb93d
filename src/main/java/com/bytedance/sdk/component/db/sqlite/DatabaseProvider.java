/*
 * Acts as the process-wide ResponseListener that owns one writable SQLite database and names the
 * tables in it. On the first getDatabase call it builds a DatabaseHelper with itself as the
 * provider, so the helper reads the table-name getters below while it creates the schema. The
 * database is opened once and then shared by all later callers.
 */
package com.bytedance.sdk.component.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bytedance.sdk.component.event.api.ResponseListener;
import com.common.decrypt_string;

public class DatabaseProvider implements ResponseListener {
  /**
   * Shared singleton, so the database field below holds a single connection for the whole process.
   */
  public static final DatabaseProvider instance = new DatabaseProvider();
  /**
   * Volatile so the unlocked null check in getDatabase sees a fully assigned reference from
   * another thread.
   */
  private volatile SQLiteDatabase database;

  @Override
  public SQLiteDatabase getDatabase(Context context) {
    // Double-checked locking: the first check avoids the lock once the database is open, and the
    // second stops two threads from both opening it.
    if (database == null) {
      synchronized (this) {
        if (database == null) {
          // Only the context from the first call is used; contexts passed in later calls are
          // ignored once the field is set.
          database = new DatabaseHelper(context, this).getWritableDatabase();
          Log.d(decrypt_string.decrypt(new int[]{22640, 28, 31, 23, 47, 20, 21, 22, 17, 5, 28, 4}), decrypt_string.decrypt(new int[]{59934, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 90, 92, 62, 93, 76, 91, 95, 74, 91, 62, 62, 77, 75, 93, 93, 91, 77, 77, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51}));
        }
      }
    }
    return database;
  }

  @Override
  public String getCacheTable() {
    return decrypt_string.decrypt(new int[]{51621, 201, 202, 194, 214, 209, 196, 209, 214, 199, 196, 209, 198, 205});
  }

  @Override
  public String getEntryTable() {
    return decrypt_string.decrypt(new int[]{5856, 129, 132, 133, 150, 133, 142, 148});
  }

  @Override
  public String getIndexTable() {
    return decrypt_string.decrypt(new int[]{13309, 145, 146, 154, 142, 137, 156, 137, 142});
  }

  @Override
  public String getExtraSql() {
    // Returning null means no extra SQL is supplied by this provider.
    return null;
  }

  @Override
  public String getKeyTable() {
    return decrypt_string.decrypt(new int[]{60412, 144, 147, 155, 148, 149, 155, 148, 140, 142, 149, 147, 142, 149, 136, 133});
  }

  @Override
  public String getTrailingSql() {
    return null;
  }
}
