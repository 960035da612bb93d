package com.qq.e.comm.plugin.report.event;

import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.InstallStat;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The report state of each APK task, by its key (track url or package), that the download and
 * install reports carry, and the events about a task.
 */
public class ApkReportBase {
    private static final Map<String, PackageState> states = new ConcurrentHashMap<>();

    /** What the reports of one task have gathered; digits and values pack into report codes. */
    public static class PackageState extends InstallStat {
        public int stage;
        public int openType;
        public int status;
        public Integer reportCode;
        public int onesDigit;
        public int tensDigit;
        public int hundredsDigit;
        public int thousandsDigit;
        public boolean packageFlag;
        public int tensValue;
        public int hundredsValue;
    }

    /** The state under the key, made on first use. */
    public static PackageState getPackageState(String key) {
        return states.computeIfAbsent(key == null ? "" : key, k -> new PackageState());
    }

    /** The install figures of the task under the key: its report state. */
    public static InstallStat getStat(String key) {
        return getPackageState(key);
    }

    /** Reports the event of a task. */
    public static void report(int eventId, ApkDownloadTask task) {
        ReportManager.report(eventId, ReportParams.from(task.getAd()));
    }

    /** Reports the event of a task with a value and a code. */
    public static void reportTaskEvent(int eventId, ApkDownloadTask task, int value, int code) {
        ReportManager.report(eventId, ReportParams.from(task.getAd()), value, code, null);
    }

    /** Reports the event of a task, with the time since startTime as its value when one is given. */
    public static void report(int eventId, ApkDownloadTask task, long startTime) {
        Integer elapsed = startTime > 0 ? (int) (System.currentTimeMillis() - startTime) : null;
        ReportManager.report(eventId, ReportParams.from(task.getAd()), elapsed);
    }
}
