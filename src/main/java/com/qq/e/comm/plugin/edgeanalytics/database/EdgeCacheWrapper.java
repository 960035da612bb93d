package com.qq.e.comm.plugin.edgeanalytics.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local store that edge-analytics scripts read and write: named tables of JSON rows, and the
 * results that scripts hand back, which go to the reporter under their test id.
 */
public class EdgeCacheWrapper {
    private final EdgeReporter reporter;
    private final Map<String, JSONArray> tables = new ConcurrentHashMap<>();

    public EdgeCacheWrapper(EdgeReporter reporter) {
        this.reporter = reporter;
    }

    /** The number of rows in the table. */
    public int queryCountFor(String table) {
        return queryArray(table).length();
    }

    /** Appends the rows (a JSON array) to the table; returns how many were added, -1 if unreadable. */
    public int insertArray(String table, String rows) {
        try {
            JSONArray added = new JSONArray(rows);
            JSONArray current = tables.computeIfAbsent(table, name -> new JSONArray());
            synchronized (current) {
                for (int i = 0; i < added.length(); i++) {
                    current.put(added.get(i));
                }
            }
            return added.length();
        } catch (JSONException e) {
            return -1;
        }
    }

    /** Removes the rows whose field named by key equals value; returns how many went. */
    public int queryCount(String table, String filter) {
        JSONArray current = tables.get(table);
        if (current == null) {
            return 0;
        }
        JSONObject where;
        try {
            where = new JSONObject(filter);
        } catch (JSONException e) {
            return 0;
        }
        int removed = 0;
        synchronized (current) {
            for (int i = current.length() - 1; i >= 0; i--) {
                JSONObject row = current.optJSONObject(i);
                if (row != null && matches(row, where)) {
                    current.remove(i);
                    removed++;
                }
            }
        }
        return removed;
    }

    public JSONArray queryArray(String table) {
        JSONArray rows = tables.get(table);
        return rows == null ? new JSONArray() : rows;
    }

    /** Keeps the script's result for its test id and hands it back as text. */
    public String handleReport(String abTestId, String record, JSONObject ext) {
        JSONObject result = new JSONObject();
        try {
            result.put("record", record);
            result.putOpt("ext", ext);
        } catch (JSONException e) {
            // string values are always accepted
        }
        reporter.putResult(abTestId, result);
        return result.toString();
    }

    public JSONObject loadJson(String key) {
        return reporter.getCachedJson(key, null, false);
    }

    private static boolean matches(JSONObject row, JSONObject where) {
        for (java.util.Iterator<String> keys = where.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!String.valueOf(where.opt(key)).equals(String.valueOf(row.opt(key)))) {
                return false;
            }
        }
        return true;
    }
}
