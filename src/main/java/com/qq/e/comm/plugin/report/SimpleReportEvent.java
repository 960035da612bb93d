/*
 * A CacheItem that holds an integer id, a timestamp and a content string. The two constructors
 * fill these fields differently. One stores an id with JSON content and sets the timestamp to -1.
 * The other stores a type string as content with a real timestamp and sets the id to -1. toString
 * prints all three fields.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;

class SimpleReportEvent implements CacheItem {

    /**
     * The timestamp is -1 here, so items built this way carry no time.
     */
    SimpleReportEvent(int eventId, String content) {
        this.eventId = eventId;
        this.content = content;
        this.timestamp = -1;
    }

    /**
     * The id is -1 here. The eventType string is kept as content, so getContent returns it.
     */
    SimpleReportEvent(String eventType, long timestamp) {
        this.eventId = -1;
        this.timestamp = timestamp;
        this.content = eventType;
    }

    private int eventId;

    private long timestamp;


    private String content;

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getId() {
        return eventId;
    }

    /**
     * Appends the class name followed by id, timestamp and content, closing with a quote and a
     * brace.
     */
    @Override
    public String toString() {
        return new StringBuilder(this.getClass().getSimpleName())
                .append(decrypt_string.decrypt(new int[]{12705, 218}))
                .append(decrypt_string.decrypt(new int[]{10944, 169, 164, 253}))
                .append(eventId)
                .append(decrypt_string.decrypt(new int[]{63481, 213, 217, 141, 144, 148, 156, 196}))
                .append(timestamp)
                .append(decrypt_string.decrypt(new int[]{6495, 115, 127, 60, 48, 49, 43, 58, 49, 43, 98, 120}))
                .append(content)
                .append('\'')
                .append('}')
                .toString();
    }

}
