/*
 * Probes the ad loader service through ThreadUtils2.runOnMainThread once ReportHelper's start time
 * is older than the refresh interval, and records only whether connect succeeded. Unlike
 * RefreshRequester, it uses the start time for every ad type and waits for no callback.
 */
package com.bytedance.sdk.openadsdk.core.mk.timing;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ServiceConnector;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.report.ReportHelper;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class SettingsRefresher extends RefreshTimingBase {

    /**
     * Connects and then disconnects at once, recording status 1 or 0 with the current time as
     * start. It returns null in every case, and its caller ignores the result.
     */
    private ServiceConnector probeAndRecord() {
        ServiceConnector adLoader = new ServiceConnector(AdSdkContext.getContext(), 1, AdSdkManager.getInstance().getConnectorConfig());
        boolean ret = adLoader.connect();
        LogUtils.debug(decrypt_string.decrypt(new int[]{39232, 35, 51, 42, 31, 51, 37, 46}),
                decrypt_string.decrypt(new int[]{14862, 124, 107, 105, 46, 123, 98, 122, 46, 52}) + ret);
        recordTiming(ret ? 1 : 0, System.currentTimeMillis(), 0L);
        adLoader.disconnect();

        return null;
    }

    public void checkAndRefresh(JSONObject originData, int adType) {
        int interval = getRefreshInterval(adType);
        long lastValidTiming = ReportHelper.getInstance().getStartTime();
        // For types outside 0 to 3 the interval is -1, so this check passes whenever the start
        // time is not in the future.
        if (System.currentTimeMillis() - lastValidTiming > interval) {
            ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{62401, 179, 164, 166, 158, 178, 164, 175, 178, 174, 179})) {
                @Override
                public void run() {
                    probeAndRecord();
                }
            });
        } else {
            LogUtils.debug(decrypt_string.decrypt(new int[]{16413, 101, 122, 126, 66, 110, 120, 115}),
                    decrypt_string.decrypt(new int[]{32899, 230, 251, 243, 163, 224, 226, 237, 224, 230, 239}));
        }
    }
}
