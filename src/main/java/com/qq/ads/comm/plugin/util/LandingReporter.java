package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;

/**
 * A full-screen ad's landing page events (load and show, with their failures), each logged
 * with its values.
 */
public class LandingReporter {
    private static final String TAG = LandingReporter.class.getSimpleName();

    public static void reportLoadStart(ReportParams params, int scene) {
        Logger2.logArgs(TAG, "loadStart", params, scene);
    }

    public static void reportLoadSuccess(ReportParams params, int scene) {
        Logger2.logArgs(TAG, "loadSuccess", params, scene);
    }

    public static void reportLoadError(ReportParams params, int scene, int code, ReportExtras extra) {
        Logger2.logArgs(TAG, "loadError", params, scene, code, extra);
    }

    public static void reportLoadCancel(ReportParams params, int scene) {
        Logger2.logArgs(TAG, "loadCancel", params, scene);
    }

    public static void reportShow(ReportParams params, int scene) {
        Logger2.logArgs(TAG, "show", params, scene);
    }

    public static void reportShowSuccess(ReportParams params, int scene) {
        Logger2.logArgs(TAG, "showSuccess", params, scene);
    }

    public static void reportShowFailed(ReportParams params, int scene, int code, ReportExtras extra) {
        Logger2.logArgs(TAG, "showFailed", params, scene, code, extra);
    }

    public static void reportNotShown(ReportParams params, int scene) {
        Logger2.logArgs(TAG, "notShown", params, scene);
    }
}
