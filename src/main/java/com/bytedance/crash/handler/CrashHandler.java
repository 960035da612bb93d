package com.bytedance.crash.handler;

import com.bytedance.crash.report.CrashReportData;
import com.bytedance.init.ConfigManager;
import com.bytedance.init.CrashInfo;
import com.bytedance.crash.util.ThrowableUtils;
import com.bytedance.perf.flags.ReportManager;
import com.bytedance.report.params.CollectorManager;

/**
 * The process's uncaught-exception handler: it reports the crash, tells the listener, then hands
 * the exception on to the handler that was installed before it.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static volatile CrashHandler instance;
    private final Thread.UncaughtExceptionHandler previous;
    private volatile ContextListener listener;

    private CrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void setListener(ContextListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashReportData data = CrashReportData.buildCrashReport(System.currentTimeMillis(),
                    ConfigManager.getContext(), thread, throwable);
            CollectorManager collector = CollectorManager.getInstance();
            if (collector != null) {
                data = collector.decorate(CrashInfo.JAVA, data);
            }
            ReportManager.getInstance().report(data.getData());
            ContextListener current = listener;
            if (current != null) {
                current.onCrash(CrashInfo.JAVA, ThrowableUtils.getStackTraceString(throwable), thread);
            }
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
