package com.qq.e.comm.plugin.report;

/**
 * A record kept in one of LocalDbHelper's tables: its row id, its JSON content and the value of
 * the table's extra column.
 */
interface CacheItem {
    int getId();

    String getContent();

    long getTimestamp();

    default String getExtraColumnValue() {
        return String.valueOf(getTimestamp());
    }
}
