/*
 * Holds the details of one ad event (type, code, message, stage, slot, extra codes and a JSON
 * payload) and sends error events through EventReporter2. report filters the record first, then
 * gives the reporter a NetTask. The task's build step copies the record's fields into the payload,
 * logs it and wraps it in a ReportPayload tagged with the slot id.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEventRecord {
    private long loadTime;
    private long showTime;
    private long closeTime;
    private long createTime;
    public String eventType;
    public int code;
    private int retryCount;
    public String message;
    private JSONObject payload;
    /**
     * Stage starts at 1 and is sent unchanged unless setStage is called.
     */
    public int stage = 1;
    public AdSlot resource;

    public ArrayList<Integer> codes;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public AdSlot getResource() {
        return resource;
    }

    public void setResource(AdSlot resource) {
        this.resource = resource;
    }

    public ArrayList<Integer> getCodes() {
        return codes;
    }

    public void setCodes(ArrayList<Integer> codes) {
        this.codes = codes;
    }

    /**
     * 上报错误记录
     *
     * @param record 事件记录
     */
    public static void report(AdEventRecord record) {
        if (record == null || record.getResource() == null) {
            return;
        }
        int code = record.getCode();
        // Only negative codes are reported. A code of 0 or 5 returns here, -8 returns below, and
        // -3 goes on to the reporter.
        if (code >= 0) {
            return;
        }
        if (code == -8) {
            return;
        }
        EventReporter2 er = EventReporter2.getInstance();
        // The payload is filled inside build, so the values sent are the ones the record holds
        // when the reporter builds the task, not when report is called.
        er.sendRequest(new NetTask() {

            @Override
            public ReportCallback build() throws Exception {
                // A payload already set on the record is filled in place, so the caller's
                // JSONObject gains these keys. A new object is used only when none was set.
                JSONObject payload = record.getPayload();
                if (payload == null) {
                    payload = new JSONObject();
                }
                int stage = record.getStage();
                payload.put(decrypt_string.decrypt(new int[]{37133, 107, 127, 98, 96}), stage);
                int code = record.getCode();
                payload.put(decrypt_string.decrypt(new int[]{59586, 167, 176, 176, 157, 161, 173, 166, 167}), code);
                String message = record.getMessage();
                // In org.json, put with a null value removes the key, so a null message or event
                // type is simply absent from the report.
                payload.put(decrypt_string.decrypt(new int[]{54494, 187, 172, 172, 129, 179, 173, 185}), message);
                String eventType = record.getEventType();
                payload.put(decrypt_string.decrypt(new int[]{9778, 65, 87, 64, 68, 87, 64, 109, 64, 87, 65, 109, 65, 70, 64}), eventType);
                // Extra codes are added only when the list has at least one entry, as the text of
                // a JSON array; for example, a list of -1 and -2 becomes "[-1,-2]".
                if (record.getCodes() != null && record.getCodes().size() > 0) {
                    String codes = new JSONArray(record.getCodes()).toString();
                    payload.put(decrypt_string.decrypt(new int[]{12933, 232, 228, 241, 224, 218, 240, 235, 228, 243, 228, 236, 233, 228, 231, 233, 224, 218, 230, 234, 225, 224, 218, 233, 236, 246, 241}), codes);
                }
                Object[] msg = {decrypt_string.decrypt(new int[]{27790, 252, 234, 209, 237, 226, 231, 235, 224, 250, 209, 237, 251, 253, 250, 225, 227, 209, 235, 252, 252, 225, 252, 174, 179, 174}), payload};
                LogUtils.logValues(decrypt_string.decrypt(new int[]{20302, 15, 42, 2, 33, 41, 7, 32, 40, 33, 3, 33, 42, 43, 34}), msg);
                // The slot id from the record's AdSlot goes into the field set by setPackageName,
                // and the payload's JSON text goes into the field set by setIpAddress.
                return ReportPayload.create().setType(decrypt_string.decrypt(new int[]{47430, 52, 34, 25, 37, 42, 47, 35, 40, 50, 25, 37, 51, 53, 50, 41, 43, 25, 35, 52, 52, 41, 52})).setPackageName(record.getResource().getSlotId()).setIpAddress(payload.toString());
            }
        }, decrypt_string.decrypt(new int[]{42021, 87, 65, 122, 70, 73, 76, 64, 75, 81, 122, 70, 80, 86, 81, 74, 72, 122, 64, 87, 87, 74, 87}));
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
