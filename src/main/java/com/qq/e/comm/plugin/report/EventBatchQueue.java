/*
 * Builds one JSON payload from SimpleReportEvent items. createEvent wraps an id and JSON text, and
 * buildReport turns each item's content into a JSON object, gathers them in list order into an
 * array and attaches that array under one key of a builder obtained from ReportHelper.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

class EventBatchQueue {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * 创建一个事件记录
     */
    static SimpleReportEvent createEvent(int itemCount, String jsonContent) {
        SimpleReportEvent event = new SimpleReportEvent(itemCount, jsonContent);
        return event;
    }

    /**
     * 获取一个 SimpleReportEvent
     */
    static SimpleReportEvent fetchEvent(FilterParam eventType) {
        return (SimpleReportEvent) gdtadv.getobjresult(3, 1, eventType);
    }

    /**
     * 创建一个上报对象
     */
    static JSONObject buildReport(List<SimpleReportEvent> events) {
        // Returns null for a null or empty list, so nothing is built or sent when there is nothing
        // to report.
        if (events == null || events.size() <= 0) {
            return null;
        }


        JSONArray eventJsons = new JSONArray();

        JSONObject obj;
        for (int i = 0; i < events.size(); i++) {
            // Content is reparsed into an object for each event, so every array entry is
            // structured JSON rather than a string.
            obj = new JsonWrapper(events.get(i).getContent()).getJson();
            eventJsons.put(obj);
        }
        JsonWrapper msg = ReportHelper.obtainJsonBuilder();

        // The same builder source is used as in EventBatch, so both payloads share whatever fields
        // that builder already holds.
        msg.put(decrypt_string.decrypt(new int[]{40820, 4, 17, 6, 18, 7}), eventJsons);

        return msg.getJson();
    }
}
