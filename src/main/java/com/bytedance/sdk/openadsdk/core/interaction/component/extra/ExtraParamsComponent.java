package com.bytedance.sdk.openadsdk.core.interaction.component.extra;

import com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask;

import java.util.Map;

/** The part of an express ad's click handler that takes the extra parameters its click reports carry. */
public class ExtraParamsComponent {
    private final BaseReportTask reportTask;

    public ExtraParamsComponent(BaseReportTask reportTask) {
        this.reportTask = reportTask;
    }

    public void params(Map<String, Object> extraParams) {
        if (reportTask != null) {
            reportTask.mergeExtra(extraParams);
        }
    }
}
