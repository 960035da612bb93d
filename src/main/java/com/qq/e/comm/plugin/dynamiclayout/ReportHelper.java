/*
 * Decides whether and when an ad's state is pushed to a DialogComponent, reading settings from the
 * ad's AdSpec and remote config. scheduleReport does nothing unless the spec is enabled. Otherwise
 * it sends the typed parameters and a fixed action at once. With a positive delay it posts a
 * second update holding an empty value after that many seconds; with no delay, the empty value
 * goes into the first update instead.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;

import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.PrefConfig;

public class ReportHelper {

    static void sendDefaultReport(final DialogComponent reporter) {
        reporter.onDataUpdate(new AdParamsBuilder().withDefaults().toJson());
    }

    static void scheduleReport(final DialogComponent reporter, AdInfo2 adInfo2) {
        if (!isVideoEnabled(adInfo2)) {
            return;
        }
        AdParamsBuilder params = new AdParamsBuilder().withTypes();
        int delaySeconds = getDelaySeconds(adInfo2);
        if (delaySeconds <= 0) {
            params.withEmptyValue();
        }
        reporter.onDataUpdate(params.toJson());
        reporter.sendAction(decrypt_string.decrypt(new int[]{57041,162,185,190,166,148,191,181,146,176,163,181}));
        if (delaySeconds > 0) {
            // Multiplying by 1000L makes the product a long, so a large second count cannot
            // overflow int milliseconds; for example, 5 becomes 5000.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reporter.onDataUpdate(new AdParamsBuilder().withEmptyValue().toJson());
                }
            }, delaySeconds * 1000L);
        }
    }

    static boolean isReportEnabled(AdInfo2 adInfo2) {
        if (!isVideoEnabled(adInfo2)) {
            return false;
        }
        AdSpec adSpec = adInfo2.getProduct();
        if (adSpec == null) {
            return false;
        }
        return adSpec.getHeight() == 1;
    }

    /**
     * Resolves the delay in order: remote config under a key picked by ad type, then the spec's
     * width, then 0. Any negative value counts as unset, which is why -1 is the default; for
     * example, remote -1 with width 3 gives 3.
     */
    public static int getDelaySeconds(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return 0;
        }
        AdType adType = adInfo2.getAdType();
        String adTypeKey = decrypt_string.decrypt(new int[]{58409});
        if (adType != null) {
            if (adType.isRewardVideo()) {
                adTypeKey = decrypt_string.decrypt(new int[]{31627,239,231,238,229,239,232,231,248,255,226,227});
            } else if (adType.isSplash()) {
                adTypeKey = decrypt_string.decrypt(new int[]{25694,58,50,59,48,58,61,50,45,42,55,56});
            } else if (adType.isUnifiedNative()) {
                adTypeKey = decrypt_string.decrypt(new int[]{27012,224,232,225,234,224,231,232,247,240,246,242});
            }
        }
        int delay = PrefConfig.getIntRemote(adTypeKey,adInfo2.getAppId(), -1,adInfo2.getRemoteConfig());
        if (delay >= 0) {
            return delay;
        }
        if (adInfo2.getProduct() != null) {
            delay = adInfo2.getProduct().getWidth();
            if (delay >= 0) {
                return delay;
            }
        }
        return 0;
    }

    static int getCountType(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return -1;
        }
        AdSpec adSpec = adInfo2.getProduct();
        if (adSpec == null) {
            return -1;
        }
        // Returns -1 when the ad or its spec is missing, and otherwise the spec's max duration
        // unchanged.
        return adSpec.getMaxDuration();
    }

    public static boolean isVideoEnabled(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return false;
        }
        AdSpec adSpec = adInfo2.getProduct();
        if (adSpec == null) {
            return false;
        }
        return adSpec.isEnabled();
    }

}
