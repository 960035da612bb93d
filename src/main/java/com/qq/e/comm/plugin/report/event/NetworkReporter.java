/*
 * Sends a report for an ad with a numeric type taken from the ad: 2 for a video ad, 1 for an image
 * ad, and 0 when the ad was preloaded or is neither kind.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AdChecker;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class NetworkReporter {
    public static void reportNetwork(int eventId, ReportParams attachments, AdInfo2 ad) {
        // A null ad sends no report at all.
        if (ad != null) {
            int type = 0;
            if (!ad.isPreloaded()) {
                if (AdChecker.isVideoAd(ad)) {
                    type = 2;
                } else if (AdChecker.isImageAd(ad)) {
                    type = 1;
                }
            }
            // PreloadParams adds one fixed entry with value 3 to the attachments. The chosen type
            // is passed as the third argument.
            ReportManager.report(eventId, new PreloadParams(attachments), type, null);
        }
    }

    private static class PreloadParams extends ReportParams {
        public PreloadParams(ReportParams attachments) {
            super(attachments);
            put(decrypt_string.decrypt(new int[]{63101, 10, 5, 34, 14, 25, 22, 34, 16, 24, 9, 21, 18, 25}), 3);
        }
    }
}
