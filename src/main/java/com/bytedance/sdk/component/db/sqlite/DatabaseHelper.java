/*
 * Opens the SDK's SQLite database and builds its schema. DatabaseProvider passes itself as the
 * ResponseListener, and createTables asks it for four table names, turning each into SQL through a
 * different builder class. A fifth statement comes from CacheStore with no name from the provider.
 * onUpgrade either reruns the create statements or drops every listed user table and recreates
 * them all. Every exception during creation or upgrade is caught and discarded, so opening the
 * database does not fail because of a bad statement.
 */
package com.bytedance.sdk.component.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bytedance.sdk.component.event.api.ResponseListener;
import com.bytedance.sdk.component.x.f.retry.CacheStore;
import com.bytedance.sdk.component.cache.db.sqlite.DefaultTableStore;
import com.bytedance.sdk.component.cache.db.sqlite.SqlCacheStore;
import com.bytedance.sdk.component.cache.db.sqlite.SqliteCache;
import com.bytedance.sdk.component.cache.db.sqlite.SqliteTableCache;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;

public class DatabaseHelper extends SQLiteOpenHelper {
  final Context context;
  /**
   * Supplies the table names that createTables reads, so it must be set before the framework calls
   * onCreate or onUpgrade.
   */
  private ResponseListener provider;

  public DatabaseHelper(Context context, ResponseListener ResponseListener) {
    // The database file name comes from decrypt_string, no cursor factory is used, and the version
    // is fixed at 1; onUpgrade runs only if this number differs from the version stored in an
    // existing file.
    super(context, decrypt_string.decrypt(new int[]{32770, 118, 118, 99, 102, 110, 109, 101, 44, 102, 96}), null, 1);
    this.context = context;
    this.provider = ResponseListener;
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    try {
      // A throw from any execSQL skips every statement after it, leaving those tables uncreated
      // while the open still succeeds.
      createTables(sqLiteDatabase);
    } catch (Throwable ignored) {
    }
  }

  private void createTables(SQLiteDatabase database) {
    Log.d(decrypt_string.decrypt(new int[]{2682, 22, 21, 29, 37, 30, 31, 28, 27, 15, 22, 14}), decrypt_string.decrypt(new int[]{28233, 32, 39, 32, 61, 13, 11, 103, 103, 103, 103, 103, 103, 103, 103}));
    // The statements run in a fixed order and stop at the first failure, so a table's position in
    // this list decides whether it exists after a partial failure.
    database.execSQL(SqliteCache.buildMessage(provider.getEntryTable()));
    database.execSQL(DefaultTableStore.buildSchemaSql(provider.getKeyTable()));
    database.execSQL(SqlCacheStore.buildQuery(provider.getIndexTable()));
    database.execSQL(SqliteTableCache.buildSelectSql(provider.getCacheTable()));
    database.execSQL(CacheStore.createTableSql());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    try {
      Log.d(decrypt_string.decrypt(new int[]{10357, 25, 26, 18, 42, 17, 16, 19, 20, 0, 25, 1}), new StringBuilder().append(decrypt_string.decrypt(new int[]{42073, 54, 55, 12, 41, 62, 43, 56, 61, 60, 119, 119, 119, 119, 29, 56, 45, 56, 59, 56, 42, 60, 121, 47, 60, 43, 42, 48, 54, 55, 121, 44, 41, 62, 43, 56, 61, 60, 119, 119, 119, 119, 119, 54, 53, 61, 99}))
              .append(oldVersion)
              .append(decrypt_string.decrypt(new int[]{7664, 220, 158, 149, 135, 202}))
              .append(newVersion)
              .toString());
      // When oldVersion does not exceed newVersion, the create statements run over the existing
      // schema and no data is dropped.
      if (oldVersion <= newVersion) {
        createTables(db);
        return;
      }
      // Otherwise every table reported by queryTableNames is dropped before recreation, so all
      // rows in those tables are lost.
      dropAllTables(db);
      createTables(db);
      Log.d(decrypt_string.decrypt(new int[]{10357, 25, 26, 18, 42, 17, 16, 19, 20, 0, 25, 1}), decrypt_string.decrypt(new int[]{38829, 194, 195, 248, 221, 202, 223, 204, 201, 200, 131, 131, 131, 255, 200, 219, 200, 223, 222, 200, 141, 196, 195, 222, 217, 204, 193, 193, 204, 217, 196, 194, 195, 141, 233, 204, 217, 204, 207, 204, 222, 200, 141, 223, 200, 222, 200, 217, 141, 128, 141, 206, 223, 200, 204, 217, 200, 141, 217, 204, 207, 193, 200, 131, 131, 131, 131, 131}));
    } catch (Throwable ignored) {
    }
  }

  private void dropAllTables(SQLiteDatabase db) {
    ArrayList<String> listTables = queryTableNames(db);
    // An empty list means nothing to drop; the query returns an empty list on failure rather than
    // null.
    if (listTables == null || listTables.size() <= 0) {
      return;
    }
    Iterator<String> iterator = listTables.iterator();
    while (iterator.hasNext()) {
      String table = iterator.next();
      // The format string takes one %s, and each table name is substituted into it as it stands,
      // without quoting.
      String sql = String.format(decrypt_string.decrypt(new int[]{10158, 234, 252, 225, 254, 142, 250, 239, 236, 226, 235, 142, 231, 232, 142, 235, 246, 231, 253, 250, 253, 142, 139, 221, 142, 149}), table);
      db.execSQL(sql);
    }
  }

  private ArrayList<String> queryTableNames(SQLiteDatabase db) {
    ArrayList<String> list = new ArrayList<String>();
    try {
      // Each result row is expected to hold a table name in column 0.
      Cursor cursor = db.rawQuery(decrypt_string.decrypt(new int[]{47686, 53, 35, 42, 35, 37, 50, 102, 40, 39, 43, 35, 102, 32, 52, 41, 43, 102, 53, 55, 42, 47, 50, 35, 25, 43, 39, 53, 50, 35, 52, 102, 49, 46, 35, 52, 35, 102, 50, 63, 54, 35, 123, 97, 50, 39, 36, 42, 35, 97, 102, 41, 52, 34, 35, 52, 102, 36, 63, 102, 40, 39, 43, 35}), null);
      if (cursor == null) {
        return list;
      }
      while (cursor.moveToNext()) {
        String tbName = cursor.getString(0);
        // Two names from decrypt_string are left out of the list, so dropAllTables never touches
        // those tables.
        if (!tbName.equals(decrypt_string.decrypt(new int[]{53229, 140, 131, 137, 159, 130, 132, 137, 178, 128, 136, 153, 140, 137, 140, 153, 140})) && !tbName.equals(decrypt_string.decrypt(new int[]{25997, 254, 252, 225, 228, 249, 232, 210, 254, 232, 252, 248, 232, 227, 238, 232}))) {
          list.add(tbName);
        }
      }
      // The cursor is closed only after the loop finishes; if an exception is caught, the method
      // returns whatever names were collected so far.
      cursor.close();
    } catch (Exception ignored) {
    }
    return list;
  }
}
