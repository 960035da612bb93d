/*
 * A store built on SqlCacheStore that takes its table name from the listener's getCacheTable. It
 * reports mode 3 and flush type 1 and accepts only entries that ReportUtils.isKindOneThree
 * approves. The two static builders concatenate fixed text around a table name and read no state.
 */
package com.bytedance.sdk.component.cache.db.sqlite;

import android.content.Context;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.log.ReportUtils;

public class SqliteTableCache extends SqlCacheStore {
   public byte scheduleFlush() {
      return 1;
   }

   @Override
   public boolean accept(CacheEntry entry) {
      // Entry selection is left entirely to ReportUtils.isKindOneThree.
      return ReportUtils.isKindOneThree(entry);
   }

   @Override
   public byte getMode() {
      return 3;
   }

   @Override
   public String tableName() {
      // The listener is dereferenced without a check, so this requires the store to carry a
      // listener; otherwise a NullPointerException is thrown.
      return this.store.getListener().getCacheTable();
   }

   public SqliteTableCache(Context context, IntRange range, StoreConfig config) {
      // Arguments are passed unchanged, so handling of a null range is left to SqlCacheStore.
      super(context, range, config);
   }

   /**
    * Static: concatenates fixed pieces around tableName, and the result depends only on that
    * argument.
    */
   public static String buildUpdateSql(String tableName) {
      return com.common.decrypt_string.decrypt(new int[]{17285, 196, 201, 209, 192, 215, 165, 209, 196, 199, 201, 192, 165}) + tableName + com.common.decrypt_string.decrypt(new int[]{39679, 223, 190, 187, 187, 223, 188, 176, 179, 170, 178, 177, 223}) + com.common.decrypt_string.decrypt(new int[]{22621, 56, 51, 62, 47, 36, 45, 41}) + com.common.decrypt_string.decrypt(new int[]{58224, 80, 57, 62, 36, 53, 55, 53, 34, 80, 20, 21, 22, 17, 5, 28, 4, 80, 64});
   }

   /**
    * Static: like buildUpdateSql, it only joins constant pieces with the given table name.
    */
   public static String buildSelectSql(String tableName) {
      return com.common.decrypt_string.decrypt(new int[]{34310, 69, 84, 67, 71, 82, 67, 38, 82, 71, 68, 74, 67, 38, 79, 64, 38, 72, 73, 82, 38, 67, 94, 79, 85, 82, 85, 38}) + tableName + com.common.decrypt_string.decrypt(new int[]{7720, 8, 0, 119, 65, 76, 8, 97, 102, 124, 109, 111, 109, 122, 8, 120, 122, 97, 101, 105, 122, 113, 8, 99, 109, 113, 8, 105, 125, 124, 103, 97, 102, 107, 122, 109, 101, 109, 102, 124, 4}) + com.common.decrypt_string.decrypt(new int[]{47766, 255, 242}) + com.common.decrypt_string.decrypt(new int[]{59093, 245, 129, 144, 141, 129, 245, 128, 155, 156, 132, 128, 144, 249}) + com.common.decrypt_string.decrypt(new int[]{42766, 120, 111, 98, 123, 107}) + com.common.decrypt_string.decrypt(new int[]{20156, 156, 232, 249, 228, 232, 156, 144}) + com.common.decrypt_string.decrypt(new int[]{16740, 3, 1, 10, 59, 16, 13, 9, 1}) + com.common.decrypt_string.decrypt(new int[]{10878, 94, 42, 59, 38, 42, 94, 82, 94}) + com.common.decrypt_string.decrypt(new int[]{24525, 191, 168, 185, 191, 180}) + com.common.decrypt_string.decrypt(new int[]{44651, 75, 34, 37, 63, 46, 44, 46, 57, 75, 15, 14, 13, 10, 30, 7, 31, 75, 91, 75, 71, 75}) + com.common.decrypt_string.decrypt(new int[]{31199, 186, 177, 188, 173, 166, 175, 171}) + com.common.decrypt_string.decrypt(new int[]{18521, 121, 16, 23, 13, 28, 30, 28, 11, 121, 61, 60, 63, 56, 44, 53, 45, 121, 105}) + com.common.decrypt_string.decrypt(new int[]{25310, 247});
   }
}
