/*
 * Static helpers that send native-ad report events through ReportManager, each fixing its own
 * integer event code and sometimes a trailing value or a ReportExtras payload, while the timing
 * helpers forward to DurationReporter. The class holds no state, so its methods can be called in
 * any order. Only reportViewLayout does more than forward: it collects per-view size and
 * visibility into a JSON array, and it can decline to report at all.
 */
package com.qq.ads.comm.plugin.nativeadunified;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.DurationReporter;
import com.qq.ads.comm.plugin.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdReporter {
    public static void reportExposure(ReportParams reportParams) {
        ReportManager.report(1405003, reportParams);
    }

    public static void reportDelay(ReportParams reportParams, long delay) {
        DurationReporter.reportDelay(reportParams, delay);
    }

    public static void reportDuration(ReportParams reportParams, long duration) {
        DurationReporter.reportDuration(reportParams, duration);
    }

    static void reportDurationAlt(ReportParams reportParams, long duration) {
        DurationReporter.reportDurationAlt(reportParams, duration);
    }

    static void reportSize(ReportParams reportParams, long duration) {
        DurationReporter.reportSize(reportParams, duration);
    }

    /**
     * Returns false and sends nothing if any view fails the visibility test. Otherwise it reports
     * one JSON object per view, in argument order. An empty argument list sends an empty array and
     * returns true.
     */
    public static boolean reportViewLayout(ReportParams params, View... views) {
        ReportExtras params2 = new ReportExtras();
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < views.length; i++) {
                View view = views[i];
                // A view fails only when it is both not shown and missing a positive width or
                // height. A hidden view of 100x50 still passes, and a shown view of size 0 also
                // passes. A failure returns right away, so views checked before it are not
                // reported.
                if (!view.isShown() && (view.getWidth() <= 0 || view.getHeight() <= 0)) {
                    return false;
                }
                JSONObject obj = new JSONObject();
                obj.putOpt(decrypt_string.decrypt(new int[]{37358, 153}), view.getWidth());
                obj.putOpt(decrypt_string.decrypt(new int[]{42889, 225}), view.getHeight());
                // The ratio is scaled to a percentage and truncated by the int cast, so 0.756
                // becomes 75.
                obj.putOpt(decrypt_string.decrypt(new int[]{54327, 86}), Integer.valueOf((int) (ViewUtil.getVisibleRatio(view) * 100.0f)));
                array.put(i, obj);
            }
            params2.put(decrypt_string.decrypt(new int[]{33211, 213, 205, 210}), array);
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }
        ReportManager.report(1060021, params, null, null, params2);
        return true;
    }

    static void reportShow(ReportParams reportParams) {
        ReportManager.report(1401000, reportParams);
    }

    static void reportClick(ReportParams reportParams) {
        ReportManager.report(1401002, reportParams);
    }

    /**
     * reportAction0 to reportAction3 share event code 1060031 and differ only in the value 0 to 3
     * passed with it.
     */
    static void reportAction0(ReportParams reportParams) {
        ReportManager.report(1060031, reportParams, 0);
    }

    static void reportAction1(ReportParams reportParams) {
        ReportManager.report(1060031, reportParams, 1);
    }

    static void reportAction2(ReportParams reportParams) {
        ReportManager.report(1060031, reportParams, 2);
    }

    static void reportAction3(ReportParams reportParams) {
        ReportManager.report(1060031, reportParams, 3);
    }

    static void reportClose(ReportParams reportParams) {
        ReportManager.report(1060033, reportParams);
    }

    static void reportFlag(ReportParams reportParams, boolean success) {
        // Success is sent as 1 and failure as 2, never as 0.
        ReportManager.report(1060029, reportParams, Integer.valueOf(success ? 1 : 2), 0, (ReportExtras) null);
    }

    static void reportTimeRange(ReportParams reportParams, int type, long startTime, long endTime) {
        ReportManager.report(1130114, reportParams, 0, new ReportExtras().put(decrypt_string.decrypt(new int[]{52257, 81, 83, 78, 70, 83, 68, 82, 82}), Integer.valueOf(type)).put(decrypt_string.decrypt(new int[]{27554, 196, 203, 204, 203, 209, 202, 199, 198}), Long.valueOf(startTime)).put(decrypt_string.decrypt(new int[]{59294, 234, 241, 234, 255, 242}), Long.valueOf(endTime)));
    }

    static void reportTimeRangeAlt(ReportParams reportParams, int type, long startTime, long endTime) {
        ReportManager.report(1130115, reportParams, 0, new ReportExtras().put(decrypt_string.decrypt(new int[]{1231, 191, 189, 160, 168, 189, 170, 188, 188}), Integer.valueOf(type)).put(decrypt_string.decrypt(new int[]{3213, 235, 228, 227, 228, 254, 229, 232, 233}), Long.valueOf(startTime)).put(decrypt_string.decrypt(new int[]{46732, 248, 227, 248, 237, 224}), Long.valueOf(endTime)));
    }

    static void reportResult(boolean success, ReportParams reportParams, int durationSeconds) {
        // Success and failure use different event codes, and only the failure event carries
        // durationSeconds.
        if (success) {
            ReportManager.report(1060014, reportParams);
        } else {
            ReportManager.report(1060013, reportParams, Integer.valueOf(durationSeconds));
        }
    }

    static void reportMessage(ReportParams reportParams, int duration, String msg) {
        ReportExtras params = new ReportExtras();
        // A null or empty message is left out, but the extras object is still passed, empty.
        if (!TextUtils.isEmpty(msg)) {
            params.put(decrypt_string.decrypt(new int[]{27505, 28, 2, 22}), msg);
        }
        ReportManager.report(1401001, reportParams, Integer.valueOf(duration), params);
    }

    static void reportActionCode(ReportParams reportParams, int code) {
        ReportManager.report(1060032, reportParams, Integer.valueOf(code));
    }
}
