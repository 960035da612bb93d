package com.qq.e.comm.plugin.media.preload;

import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;

/**
 * One resource to cache: where it comes from and where it goes, how much of it to fetch (ratio 1:
 * all of it) and how. The task slot and the resume info are kept under its key, the URL unless
 * one is given.
 */
public class PreloadInfo {
    String url;
    String key;
    File dir;
    String fileName;
    double ratio = 1;
    boolean multiSegment;
    boolean requested;
    boolean cacheEnabled = true;
    boolean immediate;
    String extraInfo;
    ReportParams reportInfo;

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key != null ? key : url;
    }

    public File getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isMultiSegment() {
        return multiSegment;
    }

    /** Whether the ad asked for this resource (its start and failure are reported). */
    public boolean isRequested() {
        return requested;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /** Run on the manager's own thread, in order, rather than in the shared pool. */
    public boolean isImmediate() {
        return immediate;
    }

    /** Sent with the download's request (its cookie). */
    public String getExtraInfo() {
        return extraInfo;
    }

    public ReportParams getReportInfo() {
        return reportInfo;
    }
}
