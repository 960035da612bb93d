package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * Runs the edge analytics of a trigger: each script config whose mask is the trigger is handed to
 * ConfigManager, which runs it on the script engine. util.SdkInitializer passes 1 at start-up (the
 * configs of mask 1); net.RequestResultHandler passes 4 after an ad request (the ad's configs of
 * mask 4, whose results EdgeAnalyticsSettings reads). A config that the settings don't name is
 * refused by ConfigManager.submit.
 */
public class EdgeAnalyticsRunner {
    public static void run(int trigger) {
        run(trigger, null);
    }

    public static void run(int trigger, AdInfo2 ad) {
        ConfigManager manager = ConfigManager.getInstance();
        if (trigger == 1) {
            manager.submit(EdgeAnalyticsFactory.createFallback());
            manager.submit(EdgeAnalyticsFactory.createAlternate());
            manager.submit(EdgeAnalyticsFactory.createOther());
        } else if (trigger == 4 && ad != null) {
            manager.submit(EdgeAnalyticsFactory.fromAdInfo(ad));
            manager.submit(EdgeAnalyticsFactory.createForType(ad.getAdType()));
            manager.submit(EdgeAnalyticsFactory.createFallbackForType(ad.getAdType()));
        }
    }
}
