package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.report.ReportParams;

/** An ad's landing web page kept for reuse: how long it is reused, and its reuse report. */
public class WebPageHelper {
    /** A page that is still loading is reused, not reloaded, while its ad is valid (in ms). */
    public static int getReloadTimeout(AdInfo2 ad) {
        return ad.getExpireMinutes() * 60 * 1000;
    }

    /** The page was reused without a reload: logged. */
    public static void reportReused(ReportParams params, AdInfo2 ad) {
        Logger2.logArgs(WebPageHelper.class.getSimpleName(), "reused", params, ad);
    }
}
