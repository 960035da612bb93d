/*
 * Sends three kinds of page telemetry through ReportManager. Each one is a FilterParam with a
 * fixed event id, the page id as its long value, the caller's ReportParams, and a ReportExtras map
 * whose keys are decrypted at run time. Load and error events also carry the integer result. The
 * page-event variant omits it and puts the event type into the extras instead.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;

public class EventReporter {

    public static void reportPageLoad(long pageId, int result, String scriptName, ReportParams reportParams) {
        FilterParam filterParam = new FilterParam(2020001)
                .setLong(pageId)
                .setInt(result);

        filterParam.setReportParams(reportParams);

        // Load events also record the current connection type, read from the plugin holder at the
        // moment of reporting, next to the script name.
        filterParam.applyResult(new ReportExtras()
                .put(decrypt_string.decrypt(new int[]{63682, 172, 182}), PluginManager.getInstance().getHolder().getConnectionType().getValue())
                .put(decrypt_string.decrypt(new int[]{28767, 41, 42}), scriptName));

        ReportManager.report(filterParam);
    }

    public static void reportPageError(long pageId, int result, String scriptName, ReportParams reportParams) {
        FilterParam filterParam = new FilterParam(2020002)
                .setLong(pageId)
                .setInt(result);

        filterParam.setReportParams(reportParams);

        // Error events carry only the script name as an extra; unlike load events, they have no
        // connection type.
        ReportExtras reportParams2 = new ReportExtras()
                .put(decrypt_string.decrypt(new int[]{15591, 145, 146}), scriptName);

        filterParam.applyResult(reportParams2);
        ReportManager.report(filterParam);
    }

    public static void reportPageEvent(long pageId, String eventName, ReportParams reportParams, int eventType) {
        FilterParam filterParam = new FilterParam(2020009)
                .setLong(pageId);

        filterParam.setReportParams(reportParams);

        ReportExtras reportParams2 = new ReportExtras()
                .put(decrypt_string.decrypt(new int[]{41304, 46, 45}), eventName);

        // The event type goes into the extras because this event sets no int field on the
        // FilterParam.
        filterParam.applyResult(reportParams2.put(decrypt_string.decrypt(new int[]{58797, 219, 200, 223}), eventType));
        ReportManager.report(filterParam);
    }
}
