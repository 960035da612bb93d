/*
 * Packages stored report events into one JSON payload. createEvent keeps an event type with its
 * JSON text, and buildReport parses each event's text back into a JSON object, appends them to an
 * array in list order, and places the array under a single key of a builder supplied by
 * ReportHelper.obtainJsonBuilder.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class EventBatch {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * 创建一个事件记录
     */
    static EventRecord createEvent(int eventType, String jsonContent) {
        return new EventRecord(eventType, jsonContent);
    }

    /**
     * 获取一个EventRecord
     */
    static EventRecord fetchEvent(ReportEvent eventType) {
        return (EventRecord) gdtadv.getobjresult(29, 1, eventType);
    }

    /**
     * 创建一个上报对象
     */
    static JSONObject buildReport(List<EventRecord> events) {
        // A null or empty list gives null instead of a payload holding an empty array, so callers
        // must check the result before sending it.
        if (events == null || events.size() == 0) {
            return null;
        }


        JSONArray eventJsons = new JSONArray();

        JSONObject obj;
        for (int i = 0; i < events.size(); i++) {
            // Each event's stored text is parsed again here, so the array holds JSON objects
            // rather than quoted strings.
            obj = new JsonWrapper(events.get(i).getContent()).getJson();
            eventJsons.put(obj);
        }
        JsonWrapper msg = ReportHelper.obtainJsonBuilder();
        msg.put(decrypt_string.decrypt(new int[]{50511, 42, 57, 42, 33, 59, 60}), eventJsons);


        return msg.getJson();
    }
}
