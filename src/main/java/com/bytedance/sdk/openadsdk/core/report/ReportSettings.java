package com.bytedance.sdk.openadsdk.core.report;

/**
 * The second report configuration that the cross-process provider answers from: the same
 * switches as {@link AdReportConfig}, read from its own object of the settings answer.
 */
public class ReportSettings extends AdReportConfig {
    public static final String KEY_SECTION = "report_settings";

    private static final ReportSettings INSTANCE = new ReportSettings();

    private ReportSettings() {
        super(KEY_SECTION);
    }

    public static ReportSettings getInstance() {
        return INSTANCE;
    }
}
