package com.bytedance.sdk.openadsdk.core.t;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.xz.AlwaysLoggedEvents;
import com.common.decrypt_string;

import org.json.JSONObject;

public class SampleRates {
    /**
     * Returns false only when the configured rate for str is in [0, 1), str is not in AlwaysLoggedEvents, and
     * ci.RateSampler.isSampled(rate, false) says false. For example, 0.3 is decided by ci.RateSampler.isSampled. Values of 1.5 or
     * -0.2, a missing config, an empty key or any exception all give true.
     */
    public static boolean shouldReport(String str, double d) {
        JSONObject config = AdSdkContext.getSettings().getSampleRates();
        if (config != null && !TextUtils.isEmpty(str)) {
            try {
                double optDouble = config.optDouble(str, d);
                if (optDouble < 1.0d && optDouble >= 0.0d) {
                    if (AlwaysLoggedEvents.names.contains(str)) {
                        return true;
                    }
                    return com.bytedance.sdk.openadsdk.core.ci.RateSampler.isSampled((float) optDouble, false);
                }
                return true;
            } catch (Throwable th) {
                LogUtils.error(decrypt_string.decrypt(new int[]{4655, 92, 78, 66, 95, 67, 74, 15, 91, 71, 93, 64, 88, 78, 77, 67, 74, 21}) + th.getMessage());
                return true;
            }
        }
        return true;
    }
}
