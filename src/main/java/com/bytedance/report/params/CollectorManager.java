package com.bytedance.report.params;

import android.app.Application;
import android.content.Context;

import com.bytedance.crash.report.CrashReportData;
import com.bytedance.init.CrashInfo;

/**
 * Decorates each crash or ANR record with the params shared by every report (BaseParamsBuilder),
 * the tracked activities and the battery level.
 */
public final class CollectorManager {
    private static volatile CollectorManager instance;
    private final Context context;
    private final ActivityTracker tracker = new ActivityTracker();
    private final BatteryMonitor batteryMonitor;

    private CollectorManager(Context context) {
        this.context = context;
        this.batteryMonitor = new BatteryMonitor(context);
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(tracker);
        }
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CollectorManager(context);
        }
    }

    public static CollectorManager getInstance() {
        return instance;
    }

    public CrashReportData decorate(CrashInfo type, CrashReportData data) {
        return new BaseParamsBuilder(type, context, tracker, batteryMonitor) {
        }.buildParams(data);
    }
}
