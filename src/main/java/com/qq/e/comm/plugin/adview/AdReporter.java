/*
 * Maps ad loading events to ReportManager event ids and passes duration events to
 * DurationReporter. Every method is static and keeps no state. Each one forwards the caller's
 * ReportParams unchanged, plus any code, index, size or times as extra arguments.
 */
package com.qq.e.comm.plugin.adview;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.DurationReporter;

import java.util.HashMap;

public class AdReporter {

    static {
        new HashMap<>();
    }

    /**
     * Code 200 reports only 1210014. Any other code first reports 1210015, and codes 202 to 206
     * then add 1210016 to 1210020 in order. For example, 204 sends 1210015 and then 1210018. A
     * code outside that set, such as 201, leaves reportType at 0, so only 1210015 goes out.
     */
    static void reportResult(int code,ReportParams reportParams) {
        int reportType = 0;
        if (code == 200) {
            reportType = 1210014;
        } else {
            ReportManager.report(1210015, reportParams);
            switch (code) {
                case 202:
                    reportType = 1210016;
                    break;
                case 203:
                    reportType = 1210017;
                    break;
                case 204:
                    reportType = 1210018;
                    break;
                case 205:
                    reportType = 1210019;
                    break;
                case 206:
                    reportType = 1210020;
                    break;
            }
        }
        if (reportType != 0) {
            ReportManager.report(reportType, reportParams);
        }
    }

    static void reportStart(ReportParams reportParams){
        ReportManager.report(1401000, reportParams);
    }

    public static void reportIndex(ReportParams reportParams,int index) {
        // The index is boxed and passed as the single extra argument after the params.
        ReportManager.report(1404000, reportParams, Integer.valueOf(index));
    }

    public static void reportSize(ReportParams reportParams, int width, int height) {
        // Width and height are passed in that order, followed by an explicit null in the third
        // extra position.
        ReportManager.report(1401006, reportParams, Integer.valueOf(width), Integer.valueOf(height), null);
    }

    /**
     * Shares the argument layout of reportErrorTiming and differs only in event id, 1130113 here
     * against 1130112 there.
     */
    static void reportTiming(ReportParams reportParams, int code, long startTime, long endTime) {
        ReportExtras reportParams2 = new ReportExtras();
        // The code, start and end go into ReportExtras under three keys. The two nulls leave the
        // middle positional slots empty.
        ReportManager.report(1130113,
                reportParams,
                null,
                null,
                reportParams2.put(decrypt_string.decrypt(new int[]{8144,160,162,191,183,162,181,163,163}), Integer.valueOf(code)).put(decrypt_string.decrypt(new int[]{19732,114,125,122,125,103,124,113,112}), Long.valueOf(startTime)).put(decrypt_string.decrypt(new int[]{1815,99,120,99,118,123}), Long.valueOf(endTime)));

    }

    public static void reportDuration(ReportParams reportParams,long duration) {
        // Duration handling is passed entirely to DurationReporter, as it is for the range, error
        // and complete durations below.
        DurationReporter.reportDuration(reportParams, duration);
    }

    public static void reportRange(ReportParams reportParams,long start,long end){
        DurationReporter.reportRange(reportParams, start, end);
    }

    static void reportEnd(ReportParams reportParams){
        ReportManager.report(1401002, reportParams);
    }

    static  void reportError(ReportParams reportParams,int errorCode){
        // The error code is passed as the single boxed extra argument, under event 1401001.
        // reportStart uses 1401000 and reportEnd uses 1401002.
        ReportManager.report(1401001, reportParams, Integer.valueOf(errorCode));
    }

    /**
     * Builds the same three-key ReportExtras as reportTiming, so callers can pair the two events
     * by code, start and end.
     */
    static void reportErrorTiming(ReportParams reportParams,int code, long startTime, long endTime){
        ReportExtras reportParams2 = new ReportExtras();
        ReportManager.report(1130112,
                reportParams,
                null,
                null,
                reportParams2.put(decrypt_string.decrypt(new int[]{56318,142,140,145,153,140,155,141,141}), Integer.valueOf(code)).put(decrypt_string.decrypt(new int[]{40995,69,74,77,74,80,75,70,71}), Long.valueOf(startTime)).put(decrypt_string.decrypt(new int[]{3767,195,216,195,214,219}), Long.valueOf(endTime)));
    }

    static void reportErrorDuration(ReportParams reportParams,long duration) {
        DurationReporter.reportErrorDuration(reportParams, duration);
    }

    static void reportCancel(ReportParams reportParams) {
        // Cancellation sends one fixed event with no extra arguments.
        ReportManager.report(1210022, reportParams);
    }

    public static void reportCompleteDuration(ReportParams reportParams,long duration) {
        DurationReporter.reportCompleteDuration(reportParams, duration);
    }
}
