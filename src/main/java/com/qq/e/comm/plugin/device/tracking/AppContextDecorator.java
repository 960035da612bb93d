package com.qq.e.comm.plugin.device.tracking;

import android.content.Context;

import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.tracking.ReportBuilder;

/** Adds the app the ad shows in (its package name) to the delegate's report. */
public class AppContextDecorator implements ReportBuilder {
    private final Context context;
    private final ReportBuilder delegate;

    public AppContextDecorator(Context context, ReportBuilder delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public AdInfo buildReport() {
        AdInfo report = delegate.buildReport();
        report.packageName = context.getPackageName();
        return report;
    }
}
