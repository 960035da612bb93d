package com.qq.e.comm.plugin.report;

import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import android.content.Context;

import com.qq.e.comm.plugin.env.PluginManager;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of event reporting. Each event goes, as JSON, into the main table of the local
 * report database (LocalDbHelper); filter events go into the secondary table. The queue's upload
 * is the native report bridge's work.
 */
public class ReportManager {
    private static final Set<Integer> reportedOnce = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static volatile LocalDbHelper dbHelper;

    /** Opens the report database and attaches its tables; called once the plugin is set up. */
    public static void init() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context != null) {
            LocalDbHelper helper = LocalDbHelper.getInstance(context);
            helper.createMissingTables();
            dbHelper = helper;
        }
    }

    public static void report(int eventId, ReportParams params) {
        report(eventId, params, null, null, null);
    }

    public static void report(int eventId, ReportParams params, Integer value) {
        report(eventId, params, value, null, null);
    }

    public static void report(int eventId, ReportParams params, Integer value, ReportExtras extras) {
        report(eventId, params, value, null, extras);
    }

    public static void report(int eventId, ReportParams params, Integer value, Integer code, ReportExtras extras) {
        ReportEvent event = new ReportEvent(eventId).setParams(params).setParams(extras);
        if (value != null) {
            event.setValue(value);
        }
        if (code != null) {
            event.setCode(code);
        }
        report(event);
    }

    /** Keeps a task's result code in its report state; the task's later reports carry it. */
    public static void reportTask(int code, ApkDownloadTask task) {
        ApkReportBase.getPackageState(task.getTrackUrl()).reportCode = code;
    }

    /** Reports the event only the first time its id is seen in this process. */
    public static void reportOnce(int eventId, ReportParams params, Integer value) {
        if (reportedOnce.add(eventId)) {
            report(eventId, params, value);
        }
    }

    public static void report(ReportEvent event) {
        store(false, new EventRecord(event.getEventId(), event.toJson().toString()));
    }

    public static void report(FilterParam param) {
        FilterManager.apply(param);
        store(true, EventBatchQueue.createEvent(param.getId(), param.toString()));
    }

    @SuppressWarnings("unchecked")
    private static void store(boolean filter, CacheItem item) {
        LocalDbHelper helper = dbHelper;
        if (helper == null) {
            return;
        }
        RecordTable table = filter ? helper.getSecondaryTable() : helper.getMainTable();
        if (table != null) {
            table.insert(Collections.singletonList(item));
        }
    }
}
