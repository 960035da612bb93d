package com.qq.e.comm.plugin.config2;

/**
 * The settings report: SettingReporter sends the global setting's state; ReportErrorCallback
 * keeps the time of the last answered report. getTag names both in the log.
 */
class SettingsMonitor {
    static String getTag() {
        return SettingsMonitor.class.getSimpleName();
    }
}
