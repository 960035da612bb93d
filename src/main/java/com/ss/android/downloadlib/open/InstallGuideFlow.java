/*
 * Uses the same foreground-transition detection as the install check to refresh an install guide.
 * A detected transition marks the download installable, and the guide is refreshed once right
 * away. If the app stays in the background, a one-shot listener acts on the next foreground event:
 * it flags the download for Wi-Fi, sends an event and refreshes the guide again. It does none of
 * this if the download is already flagged for Wi-Fi.
 */
package com.ss.android.downloadlib.open;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;

public class InstallGuideFlow {

    public static void runInstallGuide(final AdDownloadInfo adDownloadInfo, final InstallGuideCallback installGuide) {
        boolean wasForeground = AppForegroundMonitor.getInstance().isForeground();
        if (!wasForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DownloadUtils.tryMoveToForeground();
        }

        boolean isForeground = AppForegroundMonitor.getInstance().isForeground();
        boolean showable = !wasForeground && isForeground;
        // Only ever sets installable to true; it never clears an existing value.
        if (showable && adDownloadInfo != null) {
            adDownloadInfo.setInstallable(true);
        }
        // Refreshed whatever the outcome, so installGuide must not be null.
        installGuide.refresh();

        Logger.debug(decrypt_string.decrypt(new int[]{36097, 64, 113, 113, 72, 111, 114, 117, 96, 109, 109, 78, 113, 117, 104, 108, 104, 114, 100, 73, 100, 109, 113, 100, 115}), decrypt_string.decrypt(new int[]{13933, 44, 29, 29, 36, 3, 30, 25, 12, 1, 1, 34, 29, 25, 4, 0, 4, 30, 8, 37, 8, 1, 29, 8, 31, 64, 64, 83, 4, 30, 44, 29, 29, 43, 2, 31, 8, 10, 31, 2, 24, 3, 9, 62, 8, 14, 2, 3, 9, 87, 87, 87}) + isForeground);
        if (isForeground) {
            // 如果显示时就是前台，无需监听
            return;
        }
        AppForegroundMonitor.getInstance().addListener(new AppForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                //只处理第一次回到前台, 移除监听者
                Logger.debug(decrypt_string.decrypt(new int[]{22679, 214, 231, 231, 222, 249, 228, 227, 246, 251, 251, 216, 231, 227, 254, 250, 254, 228, 242, 223, 242, 251, 231, 242, 229}), decrypt_string.decrypt(new int[]{11184, 241, 192, 192, 249, 222, 195, 196, 209, 220, 220, 255, 192, 196, 217, 221, 217, 195, 213, 248, 213, 220, 192, 213, 194, 157, 157, 142, 223, 222, 241, 192, 192, 246, 223, 194, 213, 215, 194, 223, 197, 222, 212}));
                // The listener removes itself before doing any work, so later foreground changes
                // are ignored.
                AppForegroundMonitor.getInstance().removeListener(this);
                // An existing Wi-Fi flag skips the event and the second refresh.
                boolean downloadOnWifi = DownloadUtils.isDownloadOnWifi(adDownloadInfo);
                if (downloadOnWifi) {
                    return;
                }
                if (adDownloadInfo != null) {
                    adDownloadInfo.setDownloadOnWifi(true);
                }

                // The event is sent even when adDownloadInfo is null and nothing was flagged.
                DownloadEventReporter.getInstance().sendEvent(decrypt_string.decrypt(new int[]{11606, 63, 56, 37, 34, 55, 58, 58, 9, 50, 51, 58, 55, 47, 9, 63, 56, 32, 57, 61, 51}), adDownloadInfo);
                installGuide.refresh();
            }

            @Override
            public void onBackground() {
                // 由前台到后台 不处理
            }
        });
    }

}
