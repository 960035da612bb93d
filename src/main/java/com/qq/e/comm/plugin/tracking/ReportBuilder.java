package com.qq.e.comm.plugin.tracking;

import com.qq.e.comm.plugin.device.AdInfo;

/** Builds an ad view's interaction report; the decorators each add their part to a delegate's. */
public interface ReportBuilder {
    AdInfo buildReport();
}
