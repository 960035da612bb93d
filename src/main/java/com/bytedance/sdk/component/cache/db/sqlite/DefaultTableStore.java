/*
 * Concrete SqliteCache that takes its table name from the store's response listener and accepts
 * only entries ReportUtils.isPlainOne approves, with type 1 and mode 0. Its two static helpers
 * build the table's creation and upgrade statements by joining decrypt_string fragments around a
 * given table name.
 */
package com.bytedance.sdk.component.cache.db.sqlite;

import android.content.Context;

import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.ResponseListener;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

public class DefaultTableStore extends SqliteCache {
    public DefaultTableStore(Context ctx, IntRange quota, StoreConfig cfg) {
        super(ctx, quota, cfg);
    }

    /**
     * Returns null when the store has no listener, and that null is what inherited queries and
     * inserts then pass to DatabaseFacade.
     */
    @Override
    public String tableName() {
        ResponseListener l = this.store.getListener();
        return l != null ? l.getKeyTable() : null;
    }

    /**
     * This predicate gates enqueue, fetchOverflow and buildResult in the base class.
     */
    @Override
    public boolean accept(CacheEntry entry) {
        return ReportUtils.isPlainOne(entry);
    }

    public byte getType() {
        return 1;
    }

    @Override
    public byte getMode() {
        return 0;
    }

    /**
     * The table name goes right after the first fragment and the rest follow in a fixed order,
     * since together they form one statement.
     */
    public static String buildSchemaSql(String table) {
        return decrypt_string.decrypt(new int[]{11531, 72, 89, 78, 74, 95, 78, 43, 95, 74, 73, 71, 78, 43, 66, 77, 43, 69, 68, 95, 43, 78, 83, 66, 88, 95, 88, 43}) + table + decrypt_string.decrypt(new int[]{30009, 25, 17, 102, 80, 93, 25, 112, 119, 109, 124, 126, 124, 107, 25, 105, 107, 112, 116, 120, 107, 96, 25, 114, 124, 96, 25, 120, 108, 109, 118, 112, 119, 122, 107, 124, 116, 124, 119, 109, 21}) + decrypt_string.decrypt(new int[]{65439, 246, 251}) + decrypt_string.decrypt(new int[]{12094, 30, 106, 123, 102, 106, 30, 107, 112, 119, 111, 107, 123, 18}) + decrypt_string.decrypt(new int[]{35854, 120, 111, 98, 123, 107}) + decrypt_string.decrypt(new int[]{25662, 30, 106, 123, 102, 106, 30, 18}) + decrypt_string.decrypt(new int[]{24839, 96, 98, 105, 88, 115, 110, 106, 98}) + decrypt_string.decrypt(new int[]{16497, 81, 37, 52, 41, 37, 81, 93, 81}) + decrypt_string.decrypt(new int[]{44947, 225, 246, 231, 225, 234}) + decrypt_string.decrypt(new int[]{8287, 127, 22, 17, 11, 26, 24, 26, 13, 127, 59, 58, 57, 62, 42, 51, 43, 127, 111, 127, 115, 127}) + decrypt_string.decrypt(new int[]{48969, 44, 39, 42, 59, 48, 57, 61}) + decrypt_string.decrypt(new int[]{57852, 220, 181, 178, 168, 185, 187, 185, 174, 220, 152, 153, 154, 157, 137, 144, 136, 220, 204}) + decrypt_string.decrypt(new int[]{48165, 12});
    }

    /**
     * Produces one statement with the table name placed after the first fragment and the remaining
     * fragments appended in order.
     */
    public static String buildUpgradeSql(String table) {
        return decrypt_string.decrypt(new int[]{35242, 235, 230, 254, 239, 248, 138, 254, 235, 232, 230, 239, 138}) + table + decrypt_string.decrypt(new int[]{45450, 170, 203, 206, 206, 170, 201, 197, 198, 223, 199, 196, 170}) + decrypt_string.decrypt(new int[]{7764, 49, 58, 55, 38, 45, 36, 32}) + decrypt_string.decrypt(new int[]{54304, 0, 105, 110, 116, 101, 103, 101, 114, 0, 68, 69, 70, 65, 85, 76, 84, 0, 16});
    }
}
