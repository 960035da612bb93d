/*
 * Shared helpers for the refresh timers: the per-type interval read from settings, the probe
 * timeout read from the caller's JSON, the two ad-type groups, and recordTiming, which writes a
 * status and a time pair to the ReportHelper singleton.
 */
package com.bytedance.sdk.openadsdk.core.mk.timing;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.report.ReportHelper;
import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class RefreshTimingBase {
    /**
     * Returns milliseconds. It gives -1 when the refresh config is absent or the type is outside 0
     * to 3, and 0 when the matching key is missing. Otherwise it gives the setting capped at one
     * day, so 90,000,000 becomes 86,400,000.
     */
    public int getRefreshInterval(int adType) {
        // 单位: ms
        JSONObject adPermission = AdSdkContext.getSettings().getRefreshConfig();
        int settingInterval = -1;
        if (adPermission != null) {
            if (isRefreshType(adType)) {
                settingInterval = adPermission.optInt(decrypt_string.decrypt(new int[]{60018, 23, 10, 2, 30, 27, 17, 27, 6, 45, 27, 28,
                        6, 23, 0, 4, 19, 30}), 0);
            } else if (isSecondaryType(adType)) {
                settingInterval = adPermission.optInt(decrypt_string.decrypt(new int[]{11433, 200, 196, 203, 192, 206, 220, 198, 220,
                        218, 246, 192, 199, 221, 204, 219, 223, 200, 197}), 0);
            }
        }

        // 最长不超过一天
        return settingInterval > 86400000 ? 86400000 : settingInterval;
    }

    /**
     * 记录状态及起止时间
     *
     * @param refreshStatus 状态
     * @param start         开始时间
     * @param end           结束时间
     */
    protected void recordTiming(int refreshStatus, long start, long end) {
        // Status is set before timing, on the same shared instance that checkAndRefresh reads its
        // reference times from.
        ReportHelper reportHelper = ReportHelper.getInstance();
        reportHelper.setStatus(refreshStatus);
        reportHelper.setTiming(start, end);
    }

    /**
     * 获取超时时间
     * 单位: ms
     */
    protected int readTimeout(JSONObject originData) {
        // 200 ms applies when originData is null, or when the key is missing or not numeric.
        int timeout = 200;
        if (originData != null) {
            // 单位: ms
            timeout = originData.optInt(decrypt_string.decrypt(new int[]{2387, 55, 54, 63, 50, 42}), 200);
        }
        return timeout;
    }

    protected boolean isRefreshType(int adType) {
        return adType == 0 || adType == 1;
    }

    protected boolean isSecondaryType(int adType) {
        return adType == 2 || adType == 3;
    }
}
