package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * Runs the edge analytics for a trigger (util.SdkInitializer passes 1 at start-up). The script
 * engine (DynamicManager) never loads here, so a run does nothing.
 */
public class EdgeAnalyticsRunner {
    public static void run(int trigger) {
    }

    /** A run for a trigger that one ad raised (net.RequestResultHandler passes 4 after a request). */
    public static void run(int trigger, AdInfo2 ad) {
        run(trigger);
    }
}
