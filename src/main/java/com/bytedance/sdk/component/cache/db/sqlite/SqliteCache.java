/*
 * Reads cached event rows from a SQLite table and turns each one into a CacheItem. The table name
 * comes from the store configuration's listener. load caps the row count, queries through
 * DatabaseFacade and decrypts values flagged as encrypted. It also collects the ids of empty rows
 * in the shared cachedKeys list and passes them to removeKeys once the cursor is closed. For
 * sources 1 and 2 it then runs cleanup on the rows it returned. removeKeys, delete and deleteItems
 * each run an SQL statement built from the table name and an id condition produced by
 * joinInChunks, which splits the ids into groups of at most 1000.
 */
package com.bytedance.sdk.component.cache.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.eventlog.api.EncryptionHandler;
import com.bytedance.sdk.component.event.api.ResponseListener;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.component.eventlog.core.settings.CacheLimit;
import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.storage.database.DatabaseFacade;
import com.bytedance.sdk.component.log.CacheMetrics;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.log.ReportUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SqliteCache extends BaseTableStore {
   /**
    * Ids of rows whose value turned out empty during load. load clears the list on entry, fills it
    * while reading, and hands it to removeKeys and clears it after the cursor closes, so its
    * contents only mean something within a single load call.
    */
   protected List<String> cachedKeys  = new ArrayList();
   private final Context appContext;
   /**
    * Supplies getMax as the default row cap for load(String, int). The constructor replaces a null
    * range with IntRange.createDefault(), so the null check in that method does not fire for
    * instances built through this constructor.
    */
   private IntRange      config2;
   /**
    * Passed to every DatabaseFacade, LogHelper and ReportUtils call. It also provides the listener
    * for the table name and the encryption handler used by load.
    */
   protected StoreConfig store;

   @Override
   public String tableName() {
      // Yields null when the store has no listener, and that null table name is then passed on to
      // DatabaseFacade.
      ResponseListener listener = this.store.getListener();
      return listener != null ? listener.getEntryTable() : null;
   }

   @Override
   public List<CacheEntry> load(int max, String condition, int source) {
      String nestedKey = com.common.decrypt_string.decrypt(new int[]{23532, 141, 136, 179, 137, 148, 152, 158, 141, 179, 136, 141, 152, 141});
      // CacheLimit derives the requested row count from max, the context and the store; the clamp
      // below bounds whatever it returns.
      long limit = CacheLimit.getQueryLimit(max, this.getContext(), this.store);
      String logPrefix = com.common.decrypt_string.decrypt(new int[]{44036});
      LogHelper.info(logPrefix + this.tableName() + com.common.decrypt_string.decrypt(new int[]{45419, 75, 26, 30, 14, 25, 18, 75, 15, 9, 75, 6, 10, 19, 75, 81}) + limit + com.common.decrypt_string.decrypt(new int[]{40039, 71, 11, 14, 10, 14, 19, 93}) + max, this.store);
      // keep the number of rows read between 1 and 100
      if (limit > 0L) {
         if (limit > 100L) {
            limit = 100L;
         }
      } else {
         limit = 1L;
      }
      // The limit is appended to condition, and the result is passed as the query's last string
      // argument. condition must therefore stay valid text with that suffix added.
      String orderAndLimit = condition + com.common.decrypt_string.decrypt(new int[]{39861, 149, 241, 240, 230, 246, 149, 217, 220, 216, 220, 193, 149}) + limit;
      List<CacheEntry> entries = new ArrayList<>();
      // Cleared first so that ids collected by an earlier call are not removed a second time.
      this.cachedKeys.clear();
      Context context = this.getContext();
      String table = this.tableName();
      String idColumn = com.common.decrypt_string.decrypt(new int[]{41494, 127, 114});
      String valueColumn = com.common.decrypt_string.decrypt(new int[]{56089, 111, 120, 117, 108, 124});
      String encryptColumn = com.common.decrypt_string.decrypt(new int[]{12164, 225, 234, 231, 246, 253, 244, 240});
      String statusColumn = com.common.decrypt_string.decrypt(new int[]{61072, 226, 245, 228, 226, 233});
      String[] columns = new String[]{idColumn, valueColumn, encryptColumn, statusColumn};
      // The query has no selection or arguments, so the only row filtering comes from
      // orderAndLimit.
      Cursor cursor = DatabaseFacade.query(context, table, columns, null, null, null, null, orderAndLimit, this.store);
      if (cursor != null) {
         try {
            EncryptionHandler handler = this.store.getEncryptionHandler();
            while (cursor.moveToNext()) {
               try {
                  String id = cursor.getString(cursor.getColumnIndex(idColumn));
                  String value = cursor.getString(cursor.getColumnIndex(valueColumn));
                  int encrypted = cursor.getInt(cursor.getColumnIndex(encryptColumn));
                  int status = cursor.getInt(cursor.getColumnIndex(statusColumn));
                  // Only a flag value of exactly 1 sends the value through the store's
                  // EncryptionHandler. Any other value is used as stored.
                  if (encrypted == 1) {
                     value = handler.decrypt(value);
                  }
                  if (TextUtils.isEmpty(value)) {
                     // rows without data are removed once the cursor is closed
                     LogHelper.warn(com.common.decrypt_string.decrypt(new int[]{17193, 69, 70, 78, 118, 90, 65, 70, 94, 118, 88, 92, 76, 91, 80, 9, 19, 9, 95, 72, 69, 92, 76, 9, 64, 90, 9, 71, 92, 69, 69}), this.store);
                     this.cachedKeys.add(id);
                     continue;
                  }
                  // Stops reading once more than 100 entries are collected. Any rows after that
                  // point are neither returned nor checked for empty values.
                  if (entries.size() > 100) {
                     break;
                  }
                  // A value that is not valid JSON throws here and is caught below. That row is
                  // logged and skipped, but its id is not queued for removal.
                  JSONObject json = new JSONObject(value);
                  String nested = json.optString(nestedKey);
                  // When the nested field holds text, it is parsed as its own object and given the
                  // row's status and the current time in milliseconds. It is then written back as
                  // a string, so the outer json still holds a string under that key.
                  if (!TextUtils.isEmpty(nested)) {
                     JSONObject nestedJson = new JSONObject(nested);
                     nestedJson.put(com.common.decrypt_string.decrypt(new int[]{59333, 183, 160, 177, 183, 188, 154, 166, 170, 176, 171, 177}), status);
                     nestedJson.put(com.common.decrypt_string.decrypt(new int[]{15063, 179, 181, 136, 165, 179}), System.currentTimeMillis());
                     json.put(nestedKey, nestedJson.toString());
                  }
                  // The item takes its mode and flush type from getMode and scheduleFlush, which
                  // are 0 and 2 in this class.
                  CacheItem item = new CacheItem(id, json);
                  item.setMode(this.getMode());
                  item.setFlushType(this.scheduleFlush());
                  ReportUtils.logEvent(json, item, this.store, status);
                  entries.add(item);
               } catch (Throwable e) {
                  LogHelper.error(e.getMessage(), this.store);
               }
            }
         } finally {
            try {
               // The cursor is closed before the empty-row ids are removed and before cleanup
               // runs. Any exception in this block is swallowed, so the list built above is still
               // returned.
               cursor.close();
               if (!this.cachedKeys.isEmpty()) {
                  this.removeKeys(this.cachedKeys);
                  this.cachedKeys.clear();
               }
               // Cleanup runs with threshold 5 and a maximum age of 7 × 24 × 3600 × 1000 =
               // 604800000 ms. Other source values skip it.
               if (source == 2 || source == 1) {
                  // 604800000 ms = 7 days
                  this.cleanup(entries, 5, 604800000L);
               }
            } catch (Exception e) {
            }
         }
      }
      LogHelper.info(logPrefix + this.tableName() + com.common.decrypt_string.decrypt(new int[]{32663, 183, 230, 226, 242, 229, 238, 183, 243, 245, 183, 246, 244, 227, 226, 246, 251, 251, 238, 183, 228, 254, 237, 242, 183, 173}) + entries.size(), this.store);
      return entries;
   }

   @Override
   public List<CacheEntry> load(String condition, int source) {
      // Uses the stored range's maximum as the row cap; the empty list is only returned if config2
      // is null.
      return this.config2 == null ? new ArrayList() : this.load(this.config2.getMax(), condition, source);
   }

   /**
    * Runs one statement over all keys via execSql and records the key count in CacheMetrics. It
    * then calls removeByKeys with the same list and returns execSql's result string. An empty list
    * still runs, because joinInChunks returns its fallback condition.
    */
   protected String removeKeys(List<String> keys) {
      String message = this.tableName() + com.common.decrypt_string.decrypt(new int[]{47282, 146, 211, 214, 215, 196, 215, 220, 198, 146, 192, 215, 194, 221, 146, 214, 215, 222, 215, 198, 215, 136, 146}) + keys.size();
      StoreConfig config = this.store;
       LogHelper.debug(com.common.decrypt_string.decrypt(new int[]{3127, 103, 118, 115, 123, 99}), message, config);
       String whereClause = com.common.decrypt_string.decrypt(new int[]{41167, 139, 138, 131, 138, 155, 138, 239, 137, 157, 128, 130, 239}) + tableName() + com.common.decrypt_string.decrypt(new int[]{20623, 175, 216, 199, 202, 221, 202, 175}) + joinInChunks(com.common.decrypt_string.decrypt(new int[]{30299, 50, 63}), keys, 1000, true);
       String err = DatabaseFacade.execSql(this.getContext(), whereClause, this.store);
       CacheMetrics.record(QueueHost.CacheSpec.deleteEvent(), keys.size(), this.store);
       removeByKeys(keys);
      return err;
   }

   @Override
   public String delete(List<CacheEntry> entries) {
      // A null or empty list returns a fixed message and never touches the database.
      if (entries != null && entries.size() != 0) {
         List<String> ids = new LinkedList<>();
         // Each entry is reported through ReportUtils before the statement runs, so reporting
         // happens even if execSql later fails.
         for (CacheEntry entry : entries) {
            ids.add(entry.getId());
            ReportUtils.reportEvent(entry, this.store);
         }
         String message = this.tableName() + com.common.decrypt_string.decrypt(new int[]{21826, 98, 35, 38, 39, 52, 39, 44, 54, 98, 48, 39, 50, 45, 98, 38, 39, 46, 39, 54, 39, 120, 98}) + ids.size();
         LogHelper.debug(com.common.decrypt_string.decrypt(new int[]{57059, 179, 162, 167, 175, 183}), message, this.store);
         String sql = com.common.decrypt_string.decrypt(new int[]{48622, 170, 171, 162, 171, 186, 171, 206, 168, 188, 161, 163, 206}) + this.tableName() + com.common.decrypt_string.decrypt(new int[]{46556, 252, 139, 148, 153, 142, 153, 252}) + joinInChunks(com.common.decrypt_string.decrypt(new int[]{27558, 207, 194}), ids, 1000, true);
         String result = DatabaseFacade.execSql(this.getContext(), sql, this.store);
         this.removeByKeys(ids);
         return result;
      }
      return com.common.decrypt_string.decrypt(new int[]{61449, 101, 96, 122, 125, 41, 96, 122, 41, 108, 100, 121, 125, 112});
   }

   /**
    * Stored on every CacheItem that load builds, as its flush type.
    */
   public byte scheduleFlush() {
      return 2;
   }

   @Override
   public boolean accept(CacheEntry entry) {
      // Delegates the decision to ReportUtils.isKindZeroTwo.
      return ReportUtils.isKindZeroTwo(entry);
   }

   /**
    * Binds two arguments to a fixed where clause through DatabaseFacade.delete: a time cutoff and
    * the threshold, both as strings.
    */
   private void deleteExpired(int threshold, long maxAgeMillis) {
      Context context = this.getContext();
      String table = this.tableName();
      StoreConfig config = this.store;
       String[] args = new String[2];
      // Java evaluates left to right, so the subtraction happens before the string concatenation.
      // For example, now = 1,000,000,000 ms with a 7-day age gives "395200000".
      args[0] = System.currentTimeMillis() - maxAgeMillis + com.common.decrypt_string.decrypt(new int[]{38114});
      args[1] = threshold + com.common.decrypt_string.decrypt(new int[]{38114});
      DatabaseFacade.delete(context, table, com.common.decrypt_string.decrypt(new int[]{15168, 39, 37, 46, 31, 52, 41, 45, 37, 96, 124, 127, 96, 15, 18, 96, 50, 37, 52, 50, 57, 96, 126, 127}), args, config);
   }

   /**
    * A null or empty list does nothing. deleteItems runs before deleteExpired, and an exception
    * from deleteItems skips deleteExpired, since both share one swallowing catch.
    */
   public void cleanup(List<CacheEntry> entries, int threshold, long maxAgeMillis) {
      if (entries == null || entries.size() == 0) {
        return;
      }

      try {
         this.deleteItems(entries);
         this.deleteExpired(threshold, maxAgeMillis);
      } catch (Exception e) {
      }

   
   }

   private void deleteItems(List<CacheEntry> entries) {
      LinkedList ids = new LinkedList();

      CacheEntry entry;
      // The id is added in the loop's update clause, after the body has fetched the entry, so
      // every entry contributes exactly one id.
      for(Iterator iterator = entries.iterator(); iterator.hasNext(); ids.add(entry.getId())) {
         entry = (CacheEntry)iterator.next();
      }
       String head = com.common.decrypt_string.decrypt(new int[]{8714, 95, 90, 78, 75, 94, 79, 42});
      String table = this.tableName();
       String setPart = com.common.decrypt_string.decrypt(new int[]{33642, 74, 57, 47, 62, 74});
       String column = com.common.decrypt_string.decrypt(new int[]{44990, 204, 219, 202, 204, 199});
      Context context = this.getContext();
       String operator = com.common.decrypt_string.decrypt(new int[]{3230, 190, 163, 190});
      List idList = ids;
       String inClause = joinInChunks(com.common.decrypt_string.decrypt(new int[]{25497, 240, 253}), idList, 1000, true);
       String tail = com.common.decrypt_string.decrypt(new int[]{21338, 113, 107});
       // The statement joins fixed pieces, the table name, the column name used twice, and the
       // chunked id condition. Its execSql result is discarded.
       DatabaseFacade.execSql(context, head + table + setPart + column + operator + column + tail + com.common.decrypt_string.decrypt(new int[]{26238, 94, 41, 54, 59, 44, 59, 94}) + inClause, this.store);
   }

   /**
    * Concatenates fixed text around the given table name; it reads no instance state.
    */
   public static String buildMessage(String tableName) {
      return com.common.decrypt_string.decrypt(new int[]{49291, 200, 217, 206, 202, 223, 206, 171, 223, 202, 201, 199, 206, 171, 194, 205, 171, 197, 196, 223, 171, 206, 211, 194, 216, 223, 216, 171}) + tableName + com.common.decrypt_string.decrypt(new int[]{24894, 30, 22, 97, 87, 90, 30, 119, 112, 106, 123, 121, 123, 108, 30, 110, 108, 119, 115, 127, 108, 103, 30, 117, 123, 103, 30, 127, 107, 106, 113, 119, 112, 125, 108, 123, 115, 123, 112, 106, 18}) + com.common.decrypt_string.decrypt(new int[]{26400, 73, 68}) + com.common.decrypt_string.decrypt(new int[]{12296, 40, 92, 77, 80, 92, 40, 93, 70, 65, 89, 93, 77, 36}) + com.common.decrypt_string.decrypt(new int[]{21795, 85, 66, 79, 86, 70}) + com.common.decrypt_string.decrypt(new int[]{54784, 32, 84, 69, 88, 84, 32, 44}) + com.common.decrypt_string.decrypt(new int[]{63151, 200, 202, 193, 240, 219, 198, 194, 202}) + com.common.decrypt_string.decrypt(new int[]{6910, 222, 170, 187, 166, 170, 222, 210, 222}) + com.common.decrypt_string.decrypt(new int[]{16028, 238, 249, 232, 238, 229}) + com.common.decrypt_string.decrypt(new int[]{26044, 156, 245, 242, 232, 249, 251, 249, 238, 156, 216, 217, 218, 221, 201, 208, 200, 156, 140, 156, 144, 156}) + com.common.decrypt_string.decrypt(new int[]{59500, 9, 2, 15, 30, 21, 28, 24}) + com.common.decrypt_string.decrypt(new int[]{60807, 167, 206, 201, 211, 194, 192, 194, 213, 167, 227, 226, 225, 230, 242, 235, 243, 167, 183}) + com.common.decrypt_string.decrypt(new int[]{52868, 173});
   }

   /**
    * Like buildMessage, it only concatenates fixed text around tableName.
    */
   public static String buildWarning(String tableName) {
      return com.common.decrypt_string.decrypt(new int[]{20278, 119, 122, 98, 115, 100, 22, 98, 119, 116, 122, 115, 22}) + tableName + com.common.decrypt_string.decrypt(new int[]{14983, 167, 198, 195, 195, 167, 196, 200, 203, 210, 202, 201, 167}) + com.common.decrypt_string.decrypt(new int[]{40310, 19, 24, 21, 4, 15, 6, 2}) + com.common.decrypt_string.decrypt(new int[]{47135, 63, 86, 81, 75, 90, 88, 90, 77, 63, 123, 122, 121, 126, 106, 115, 107, 63, 47});
   }

   // Joins the values in groups of at most 1000, one condition per group
   private static String joinInChunks(String column, List<?> values, int chunkSize, boolean include) {
      String operator;
      // The same include flag chooses both the operator and the separator, so the two always
      // belong to the same branch.
      if (include) {
         operator = com.common.decrypt_string.decrypt(new int[]{41127, 135, 238, 233, 135});
      } else {
         operator = com.common.decrypt_string.decrypt(new int[]{10334, 126, 16, 17, 10, 126, 23, 16, 126});
      }

      String separator;
      if (include) {
         separator = com.common.decrypt_string.decrypt(new int[]{35204, 164, 203, 214, 164});
      } else {
         separator = com.common.decrypt_string.decrypt(new int[]{56166, 70, 39, 40, 34, 70});
      }

      // The chunk size is capped at 1000. For example, 2500 values with size 1000 leave a
      // remainder of 500, giving 3 chunks: [0,1000), [1000,2000) and [2000,2500).
      int size = Math.min(chunkSize, 1000);
      int total = values.size();
      int chunkCount;
      if (total % size == 0) {
         chunkCount = total / size;
      } else {
         chunkCount = total / size + 1;
      }

      StringBuilder builder = new StringBuilder();

      for(int chunk = 0; chunk < chunkCount; ++chunk) {
         int start = chunk * size;
         int end = Math.min(start + size, total);

        String joined = TextUtils.join(com.common.decrypt_string.decrypt(new int[]{30126, 137, 130, 137}), values.subList(start, end));
         joined = orDefault(joined, com.common.decrypt_string.decrypt(new int[]{27593}));
         // The separator goes only between chunks, never before the first one.
         if (chunk != 0) {
            builder.append(separator);
         }

         builder.append(column).append(operator).append(com.common.decrypt_string.decrypt(new int[]{23932, 84, 91})).append(joined).append(com.common.decrypt_string.decrypt(new int[]{57783, 144, 158}));
      }

      // With no values, chunkCount is 0 (0 % size == 0), the builder stays empty, and the fixed
      // column-operator fallback is returned instead.
      return orDefault(builder.toString(), column + operator + com.common.decrypt_string.decrypt(new int[]{43059, 27, 20, 20, 26}));
   }

   private static String orDefault(String src, String fallback) {
      // Returns the fallback for both null and empty input.
      return TextUtils.isEmpty(src) ? fallback : src;
   }

   public byte getMode() {
      // Stored on each CacheItem that load builds, as its mode.
      return 0;
   }

   public SqliteCache(Context context, IntRange range, StoreConfig config) {
      // The superclass gets the same default range that config2 receives when range is null.
      super(context, config, range == null ? IntRange.createDefault() : range);
      this.appContext = context;
      this.config2 = range;
      this.store = config;
      if (range == null) {
         this.config2 = IntRange.createDefault();
      }
   }
}
