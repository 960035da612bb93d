package com.qq.e.comm.plugin.report;

/**
 * A reported event stored in the main table: its row id and its JSON content.
 */
class EventRecord implements CacheItem {
    private final int id;
    private final String content;
    private final long timestamp;

    EventRecord(int id, String content) {
        this.id = id;
        this.content = content;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
