/*
 * Logs one extra event through AdEventLogger.logExtraEvent when the ad enables extra reporting and
 * the configured Condition is not met, adding a fixed flag of 1 to the params first.
 */
package com.bytedance.sdk.openadsdk.core.render.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ExtraReportTask extends BaseTask {

    private String eventName;
    /**
     * Sent with the event and mutated in place; mergeParams adopts a caller's map by reference
     * when none exists.
     */
    private Map<String, Object> extraParams;
    private Double ratio;
    Condition reportSource;

    public void setReportSource(Condition reportSource) {
        this.reportSource = reportSource;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void mergeParams(Map<String, Object> map) {
        if (this.extraParams == null) {
            this.extraParams = map;
        } else {
            this.extraParams.putAll(map);
        }
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public ExtraReportTask() {

    }

    public ExtraReportTask(AdModel adInfo, Context context) {
        this.startTime = adInfo;
        this.animationConfig = context;
        extraParams = new HashMap<>();
    }

    @Override
    public boolean reportAction(Map<String, Object> map) {
        if (startTime == null || startTime.getExtraReportType() == 0) {
            return false;
        }

        if (reportSource == null) {
            return false;
        }

        // A met condition suppresses the report, as do a missing ad, an extra report type of 0 or
        // no condition; every path returns false.
        if (reportSource.isMet()) {
            return false;
        }
        extraParams.put(decrypt_string.decrypt(new int[]{51902, 205, 214, 209, 201, 225, 205, 219, 208, 218, 225, 202, 199, 206, 219}), 1);
        AdEventLogger.logExtraEvent(startTime, eventName, extraParams, ratio);
        return false;
    }

    /**
     * Set through setReportSource; returning true stops reportAction from logging.
     */
    public interface Condition{
        boolean isMet();
    }
}
