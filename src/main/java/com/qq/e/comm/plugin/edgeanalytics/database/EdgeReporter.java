package com.qq.e.comm.plugin.edgeanalytics.database;

import com.qq.e.comm.plugin.report.ReportEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Holds what edge analytics produces: the last result for each placement (with the time it came)
 * and the events that scripts report, until they are uploaded with the report queue.
 */
public class EdgeReporter {
    private static final List<ReportEvent> pending = new ArrayList<>();
    private final Map<String, JSONObject> results = new ConcurrentHashMap<>();
    private final Map<String, Long> resultTimes = new ConcurrentHashMap<>();

    /** Built on the edge-analytics thread; everything here is thread-safe. */
    public EdgeReporter(ScheduledExecutorService executor) {
    }

    /** Hands the events kept so far to the report queue. */
    public static void uploadPending() {
        List<ReportEvent> events;
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (ReportEvent event : events) {
            com.qq.e.comm.plugin.report.ReportManager.report(event);
        }
    }

    /** Keeps the event; an enabled one goes to the report queue at once. */
    public void report(ReportEvent event, boolean enabled) {
        if (enabled) {
            com.qq.e.comm.plugin.report.ReportManager.report(event);
        } else {
            synchronized (pending) {
                pending.add(event);
            }
        }
    }

    public void putResult(String key, JSONObject result) {
        results.put(key, result);
        resultTimes.put(key, System.currentTimeMillis());
    }

    /** The last result for the key; a forced flush drops it instead. */
    public JSONObject getCachedJson(String key, String sign, boolean forceFlush) {
        if (key == null) {
            return null;
        }
        if (forceFlush) {
            results.remove(key);
            resultTimes.remove(key);
            return null;
        }
        return results.get(key);
    }

    /** True when the result came within the last timeout milliseconds. */
    public boolean isValid(JSONObject json, long timeout) {
        if (json == null) {
            return false;
        }
        for (Map.Entry<String, JSONObject> entry : results.entrySet()) {
            if (entry.getValue() == json) {
                Long time = resultTimes.get(entry.getKey());
                return time != null && System.currentTimeMillis() - time <= timeout;
            }
        }
        return false;
    }
}
