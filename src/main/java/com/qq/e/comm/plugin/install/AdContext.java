package com.qq.e.comm.plugin.install;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * The ad a show or install route runs for, and when that run started (AdReportUtil times the
 * ad's later reports from it).
 */
public class AdContext {
    public AdInfo2 adInfo;
    public long startTime;
}
