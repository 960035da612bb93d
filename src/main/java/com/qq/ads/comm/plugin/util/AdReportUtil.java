/*
 * Sends ad event reports through ReportManager, each method pairing a fixed event code with a
 * result code that depends only on whether an ad object was passed. setCurrentAd stores an ad and
 * its start time in static fields, and reportEventD reads them later to add a timing report. So
 * setCurrentAd must run before reportEventD for that second report to be sent. Every caller shares
 * the two static fields.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.install.AdContext;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;

public class AdReportUtil {

    /**
     * Ad recorded by setCurrentAd; reportEventD compares its id with the ad being reported.
     */
    private static AdInfo2 currentAd;
    /**
     * Start time recorded by setCurrentAd; zero means none was recorded, which suppresses the
     * timing report.
     */
    private static long startTime;

    /**
     * A null ad gives 0 and any ad object gives -1, so callers with no ad report 0.
     */
    private static int getResultCode(AdInfo2 posadInfo2) {
        return posadInfo2 == null ? 0 : -1;
    }

    public static void reportTimed(int cgiType, long surplus, ReportParams params, String displayType,
                                   String obj) {
        // The long value is the elapsed time since surplus; for example, surplus 1000 ms before
        // now gives 1000.
        FilterParam filterParam = new FilterParam(cgiType).setLong(System.currentTimeMillis() - surplus);
        filterParam.setReportParams(params);
        ReportExtras plus = new ReportExtras().put(decrypt_string.decrypt(new int[]{54664, 253, 250, 228}), displayType).put(decrypt_string.decrypt(new int[]{174, 195, 221, 201}), obj);
        filterParam.applyResult(plus);
        ReportManager.report(filterParam);
    }

    public static void reportEventWithCode(ReportParams params, int cgiType, ReportExtras filter, AdInfo2 posadInfo2) {
        ReportManager.report(1403008, params, getResultCode(posadInfo2), cgiType, filter);
    }

    public static void reportEventSimple(ReportParams params, AdInfo2 posadInfo2) {
        ReportManager.report(1403013, params, getResultCode(posadInfo2));
    }

    public static void reportEventWithCount(ReportParams params, AdInfo2 posadInfo2, int count) {
        ReportManager.report(1403009, params, getResultCode(posadInfo2), count, null);
    }

    public static void reportEventB(ReportParams params, AdInfo2 posadInfo2) {
        ReportManager.report(1403012, params, getResultCode(posadInfo2));
    }

    public static void reportEventC(ReportParams params, AdInfo2 posadInfo2) {
        ReportManager.report(1403006, params, getResultCode(posadInfo2));
    }

    public static void reportEventD(ReportParams params, AdInfo2 posadInfo2) {
        int resultCode = getResultCode(posadInfo2);
        ReportManager.report(1403007, params, resultCode);
        // The timing report is sent only when a start time and an ad were recorded and their id
        // equals the reported ad's id. For example, startTime 5000 and now 5800 give 800 ms, sent
        // with the same result code.
        if (startTime != 0 && currentAd != null && posadInfo2 != null &&
                TextUtils.equals(currentAd.getAdId(), posadInfo2.getAdId())) {
            FilterParam filterParam = new FilterParam(2040006);
            filterParam.setReportParams(params);
            filterParam.setLong(System.currentTimeMillis() - startTime).setInt(resultCode);
            ReportManager.report(filterParam);
        }
    }

    public static void reportEventE(ReportParams params, AdInfo2 posadInfo2) {
        ReportManager.report(1403010, params, getResultCode(posadInfo2));
    }

    public static void setCurrentAd(AdContext adContext) {
        // A null context leaves the previously stored ad and start time in place.
        if (adContext == null) {
            return;
        }
        currentAd = adContext.adInfo;
        startTime = adContext.startTime;
    }

}
