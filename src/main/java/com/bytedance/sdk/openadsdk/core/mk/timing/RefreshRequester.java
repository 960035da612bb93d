/*
 * Decides, per ad type, whether enough time has passed since a time kept by ReportHelper to probe
 * the ad loader service again, and if so hands the probe to ThreadUtils2.runOnMainThread.
 * checkAndRefresh picks the interval from RefreshTimingBase and the reference time (start time for
 * types 0 and 1, end time for types 2 and 3). scheduleRefresh compares these with the clock, and
 * probeAdLoader opens the ServiceConnector. The result is written back through recordTiming:
 * status 0 when connect fails, 1 when the connector calls back, and 3 when no callback arrives
 * within readTimeout.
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RefreshRequester extends RefreshTimingBase {

    public void checkAndRefresh(JSONObject originData, int adType) {
        int interval = getRefreshInterval(adType);

        String tag = decrypt_string.decrypt(new int[]{1428, 236, 243, 247, 203, 231, 241, 250});
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{21986, 129, 151, 144, 194, 134, 144, 135, 216}) + adType);
        // Any type outside 0 to 3 matches neither branch and only logs, so no probe runs for it.
        if (isRefreshType(adType)) {
            scheduleRefresh(originData, ReportHelper.getInstance().getStartTime(), interval);
        } else if (isSecondaryType(adType)) {
            scheduleRefresh(originData, ReportHelper.getInstance().getEndTime(), interval);
        } else {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{46807, 180, 182, 187, 247, 184, 163, 191, 247, 179, 190, 165}));
        }
    }

    private void scheduleRefresh(JSONObject originData, long it, long interval) {
        // Refreshes only when the elapsed time strictly exceeds the interval. With it = 1000, now
        // = 5000 and interval 3000, 4000 > 3000 schedules a probe; with interval 5000 it logs
        // instead. An interval of 0 refreshes after any elapsed millisecond.
        if (System.currentTimeMillis() - it > interval) {
            ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{8113, 195, 212, 214, 238, 194, 212, 223, 194, 222, 195})) {
                @Override
                public void run() {
                    ServiceConnector adLoader = probeAdLoader();
                    // A null loader means connect failed, and probeAdLoader has already recorded
                    // status 0 and disconnected, so there is nothing left to do.
                    if (adLoader == null) {
                        return;
                    }

                    // The latch lets this runnable wait for onConnected. The flag records
                    // afterwards whether the callback ran before the wait ended, because the
                    // result of await is not kept.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    AtomicBoolean isReportSuccess = new AtomicBoolean(false);
                    adLoader.setCallback(new ServiceConnector.Callback() {
                        @Override
                        public void onConnected() {
                            LogUtils.debug(decrypt_string.decrypt(new int[]{142, 246, 233, 237, 209, 253, 235, 224}),
                                    decrypt_string.decrypt(new int[]{39693, 98, 99, 126, 110}));
                            // On success, records status 1 with the current time as start and 0 as
                            // end.
                            recordTiming(1, System.currentTimeMillis(), 0L);
                            isReportSuccess.set(true);
                            countDownLatch.countDown();
                        }
                    });

                    // 等待回调，最长等待 readTimeout 毫秒
                    try {
                        // Waits on the thread running this runnable for up to readTimeout
                        // milliseconds (200 by default), and returns early once onConnected counts
                        // down. An interrupt is logged and then handled like a timeout.
                        countDownLatch.await(readTimeout(originData), TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        LogUtils.error(decrypt_string.decrypt(new int[]{44630, 46, 49, 53, 9, 37, 51, 56}),
                                decrypt_string.decrypt(new int[]{24290, 149, 131, 139, 150, 194, 150, 139, 143, 135,
                                        194, 139, 150, 167, 154, 129, 135, 146, 150, 139, 141, 140}) + e.getMessage());
                    }

                    // Disconnects whether or not the callback came, so each probe connection is
                    // closed after the wait.
                    adLoader.disconnect();

                    // With no callback in time, status 3 is recorded with 0 as start and the
                    // current time as end, the reverse of the success pair.
                    if (!isReportSuccess.get()) {
                        recordTiming(3, 0L, System.currentTimeMillis());
                    }
                }
            });
        } else {
            LogUtils.info(decrypt_string.decrypt(new int[]{55756, 180, 171, 175, 147, 191, 169, 162}),
                    decrypt_string.decrypt(new int[]{1372, 63, 61, 50, 63, 57, 48}));
        }
    }

    /**
     * Returns a connected loader or null. On a failed connect it records status 0 and disconnects
     * first, so the caller only needs a null check.
     */
    private ServiceConnector probeAdLoader() {
        ServiceConnector loader = new ServiceConnector(AdSdkContext.getContext(), 1, AdSdkManager.getInstance().getConnectorConfig());
        boolean isCallSuccess = loader.connect();
        LogUtils.info(decrypt_string.decrypt(new int[]{56457, 234, 250, 227, 214, 250, 236, 231}),
                decrypt_string.decrypt(new int[]{14043, 169, 190, 188, 251, 169, 190, 168, 225}) + isCallSuccess);
        if (!isCallSuccess) {
            recordTiming(0, System.currentTimeMillis(), 0L);
            loader.disconnect();

            loader = null;
        }

        return loader;
    }
}
