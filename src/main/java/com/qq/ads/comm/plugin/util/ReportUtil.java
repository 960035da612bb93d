package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;

/**
 * Reporting helpers of the network layer. A request carries a Reporter so that whoever sends it
 * can hand its outcome on.
 */
public class ReportUtil {
    public interface Reporter {
    }

    private static final String TAG = "PageReport";

    // An ad's overlay web page's lifecycle reports, each logged with its values.

    public static void show(ReportParams params, int code) {
        Logger2.logArgs(TAG, "show", params, code);
    }

    public static void hide(ReportParams params, int code) {
        Logger2.logArgs(TAG, "hide", params, code);
    }

    public static void finish(ReportParams params, int code) {
        Logger2.logArgs(TAG, "finish", params, code);
    }

    public static void pause(ReportParams params, int code) {
        Logger2.logArgs(TAG, "pause", params, code);
    }

    public static void resume(ReportParams params, int code) {
        Logger2.logArgs(TAG, "resume", params, code);
    }

    public static void loadStart(ReportParams params, int code) {
        Logger2.logArgs(TAG, "loadStart", params, code);
    }

    public static void sendCode(ReportParams params, int code, int value, ReportExtras extra) {
        Logger2.logArgs(TAG, "code", params, code, value, extra);
    }

    public static void sendMessage(ReportParams params, int code, int value, ReportExtras extra) {
        Logger2.logArgs(TAG, "message", params, code, value, extra);
    }
}
