package com.qq.ads.comm.plugin.util;

/**
 * Reporting helpers of the network layer. A request carries a Reporter so that whoever sends it
 * can hand its outcome on.
 */
public class ReportUtil {
    public interface Reporter {
    }
}
