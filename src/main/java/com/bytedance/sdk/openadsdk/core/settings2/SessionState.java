/*
 * Holds the mutable state of one session: a generated id, timing values, counters, pending events
 * and an EventLogger that records named marks. copy builds a fresh instance and carries over only
 * some of the fields. The two log methods prefix the event name before passing it to the logger.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.openadsdk.core.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionState {
    public final String sessionId;
    public int status;
    public JSONArray pendingEvents;
    public int version;
    public long startTime;
    public long firstTime;
    public int priority;
    public long lastTime;
    public String name;
    public int count;
    public long duration;
    public long lastSent;
    public int retries;
    public JSONObject extras;
    public EventLogger logger;

    public SessionState() {
        // Final and assigned here, so every instance, including one made by copy, gets a new id
        // from AdPolicy.generateUuid.
        this.sessionId = AdPolicy.generateUuid();
        this.status = -1;
        this.pendingEvents = null;
        this.version = 1;
        this.startTime = System.currentTimeMillis();
        // Read from a second clock call, so it can be slightly later than startTime.
        this.lastTime = System.currentTimeMillis();
        this.extras = null;
        this.priority = -1;
        this.logger = EventLogger.create(decrypt_string.decrypt(new int[]{20693}));
    }

    public SessionState copy() {
        SessionState copy = new SessionState();
        copy.status = this.status;
        // Shares the same JSONArray reference, so changes made through either instance are seen by
        // both.
        copy.pendingEvents = this.pendingEvents;
        copy.version = this.version;
        copy.startTime = this.startTime;
        copy.firstTime = this.firstTime;
        copy.duration = this.duration;
        copy.lastSent = this.lastSent;
        copy.priority = this.priority;
        // lastTime, name, count, retries and extras are not carried over. The copy keeps its own
        // constructor values, including its own logger.
        return copy;
    }

    public void logEvent(String event, boolean shouldLog) {
        // Skipped silently when logging is off, no logger exists or the event name is null.
        if (shouldLog && this.logger != null && event != null) {
            this.logger.mark(decrypt_string.decrypt(new int[]{29186, 97, 113, 118, 93}) + event);
        }
    }

    public void logEventWithValue(String event, long value, boolean shouldLog) {
        if (shouldLog && this.logger != null && event != null) {
            this.logger.markWithValue(decrypt_string.decrypt(new int[]{42042, 89, 73, 78, 101}) + event, value);
        }
    }
}
