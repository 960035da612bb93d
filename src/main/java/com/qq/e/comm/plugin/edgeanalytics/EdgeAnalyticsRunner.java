package com.qq.e.comm.plugin.edgeanalytics;

/**
 * Runs the edge analytics for a trigger (util.SdkInitializer passes 1 at start-up). The script
 * engine (DynamicManager) never loads here, so a run does nothing.
 */
public class EdgeAnalyticsRunner {
    public static void run(int trigger) {
    }
}
