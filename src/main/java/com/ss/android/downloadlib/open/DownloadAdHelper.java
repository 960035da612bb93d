/*
 * Runs the install check after an ad download. On Android Q and later a backgrounded app first
 * tries to move to the foreground. The download is marked installable only when that attempt
 * turned a background app into a foreground one, and the bridge host is told the result. A polling
 * loop then checks whether the package has been installed. If the app is still in the background,
 * a one-shot foreground listener later re-evaluates: it either reports a timeout event or marks
 * the download installable and restarts polling. Intervals, counts and timeouts come from the
 * per-ad downloader config, with fallbacks.
 */
package com.ss.android.downloadlib.open;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告后续下载流程的辅助类（安装检查等）
 */

public class DownloadAdHelper {


    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 安装检查流程
     * @param adDownloadInfo 后续流程需要进行广告的下载信息
     * @param bridgeHost 可安装状态的回调
     */
    public static void handleInstallCheck(final AdDownloadInfo adDownloadInfo, final BridgeHost bridgeHost) {
        // Snapshot taken before any foreground attempt, so the transition can be detected
        // afterwards.
        boolean wasForeground = AppForegroundMonitor.getInstance().isForeground();
        if (!wasForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DownloadUtils.tryMoveToForeground();
        }

        boolean isForeground = AppForegroundMonitor.getInstance().isForeground();
        // True only for a background-to-foreground transition; an app that was already in the
        // foreground gives false.
        boolean showable = !wasForeground && isForeground;
        if (adDownloadInfo != null) {
            adDownloadInfo.setInstallable(showable);
        }
        // Called even when adDownloadInfo is null, so bridgeHost must not be null.
        bridgeHost.onInstallableChanged(showable);

        if (adDownloadInfo == null) {
            return;
        }

        // Starts the first polling loop with the configured maximum count.
        scheduleInstallCheck(adDownloadInfo, getMaxCheckCount(adDownloadInfo));

        // Already in the foreground, so no listener is needed; the loop started above is the only
        // follow-up.
        if (isForeground) {
            // 如果显示时就是前台，直接开启轮询检测
            return;
        }
        // Reference point for measuring how long the user stays away before returning.
        final long startTime = System.currentTimeMillis();
        AppForegroundMonitor.getInstance().addListener(new AppForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                //只处理第一次回到前台, 移除监听者
                AppForegroundMonitor.getInstance().removeListener(this);
                // The package lookup and event sending run on the IO executor instead of the
                // listener's calling thread.
                DownloadExecutors.getInstance().executeIo(new Runnable() {
                    @Override
                    public void run() {
                        boolean isInstalled = DownloadUtils.isPackageInstalled(adDownloadInfo.getPackageName());
                        // Work continues when the package is not installed, or when the user came
                        // back within the delay; an installed package found after the delay ends
                        // the flow silently.
                        long delayInMils = getDelayMillis(adDownloadInfo);
                        // 未安装，或在延迟时间内回到前台
                        if (!isInstalled || delayInMils >= System.currentTimeMillis() - startTime) {
                            // Example with default values: returning after 400000 ms exceeds the
                            // 300000 ms wait, so only the timeout event is sent and installable
                            // stays unchanged.
                            long timeout = getWaitDuration(adDownloadInfo);
                            long cur = System.currentTimeMillis() - startTime;
                            if (cur > timeout) {
                                //执行超时逻辑
                                DownloadEventReporter.getInstance().sendEvent(
                                        decrypt_string.decrypt(new int[]{45700, 224, 225, 225, 244, 232, 237, 234, 239, 219, 224, 225, 232, 229, 253, 219, 240, 237, 233, 225, 235, 241, 240}),
                                        adDownloadInfo);
                                return;
                            }
                            adDownloadInfo.setInstallable(true);
                            DownloadEventReporter.getInstance().sendEvent(
                                    decrypt_string.decrypt(new int[]{27363, 135, 134, 134, 147, 143, 138, 141, 136, 188, 135, 134, 143, 130, 154, 188, 138, 141, 149, 140, 136, 134}), adDownloadInfo);
                            bridgeHost.onInstallableChanged(true);
                            // Restarts polling with the full count; any loop still running from
                            // the first call continues alongside it.
                            scheduleInstallCheck(adDownloadInfo, getMaxCheckCount(adDownloadInfo));
                        }
                    }
                });

            }

            @Override
            public void onBackground() {
                // 由前台到后台 不处理
            }
        });
    }

    /**
     * Each run checks the package once. If it is installed, an install event is sent with extra
     * value 1 when the download was marked installable and 2 otherwise; if not, the check
     * reschedules itself with count - 1. The loop ends silently at zero. The delay is 1000 *
     * retryCount ms, so the defaults (count 10, retry 1) poll about every second for about ten
     * seconds.
     */
    private static void scheduleInstallCheck(final AdDownloadInfo adDownloadInfo, final int count) {
        if (count <= 0) {
            return;
        }
        int retryCount = getRetryCount(adDownloadInfo);
        DownloadExecutors.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                boolean isInstalled = DownloadUtils.isPackageInstalled(adDownloadInfo.getPackageName());
                if (isInstalled) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(
                                decrypt_string.decrypt(new int[]{5627, 159, 158, 158, 139, 151, 146, 149, 144, 164, 136, 148, 142, 137, 152, 158}),
                                adDownloadInfo.isInstallable() ? 1 : 2);
                    } catch (JSONException e) {
                        // A JSON failure is only printed; the event is still sent, possibly
                        // without the extra value.
                        e.printStackTrace();
                    }
                    DownloadEventReporter.getInstance().sendEventWithExtra(
                            decrypt_string.decrypt(new int[]{54534, 98, 99, 99, 118, 106, 111, 104, 109, 89, 117, 115, 101, 101, 99, 117, 117, 89, 52}),
                            jsonObject,
                            adDownloadInfo);
                } else {
                    scheduleInstallCheck(adDownloadInfo, count - 1);
                }
            }
        }, 1000 * retryCount);
    }

    /**
     * Maximum time, in ms, between leaving and returning to the foreground; defaults to 300000.
     */
    private static long getWaitDuration(AdDownloadInfo adDownloadInfo) {
        return DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getLongOrDefault(decrypt_string.decrypt(new int[]{15959, 54, 39, 39, 8, 59, 62, 57, 60, 8, 52, 63, 50, 52, 60, 8, 35, 62, 58, 50, 56, 34, 35}), 300000L);
    }

    /**
     * Used as the number of seconds between polls; defaults to 1.
     */
    private static int getRetryCount(AdDownloadInfo adDownloadInfo) {
        return DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getIntOrDefault(decrypt_string.decrypt(new int[]{48113, 144, 129, 129, 174, 157, 152, 159, 154, 174, 146, 153, 148, 146, 154, 174, 149, 148, 157, 144, 136}), 1);
    }

    /**
     * Number of polls per loop; defaults to 10.
     */
    private static int getMaxCheckCount(AdDownloadInfo adDownloadInfo) {
        return DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getIntOrDefault(decrypt_string.decrypt(new int[]{64585, 40, 57, 57, 22, 37, 32, 39, 34, 22, 42, 33, 44, 42, 34, 22, 42, 38, 60, 39, 61}), 10);
    }

    /**
     * Read without a default, so only a config value of exactly 1 enables it; the three checks
     * below follow the same rule with their own keys.
     */
    public static boolean shouldShowInstallGuide(AdDownloadInfo adDownloadInfo) {
        return DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{17198, 79, 94, 94, 113, 66, 71, 64, 69, 113, 65, 94, 90, 113, 93, 89, 71, 90, 77, 70})) == 1;
    }

    public static boolean isDownloadFinishedEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{28638, 191, 174, 174, 129, 178, 183, 176, 181, 129, 177, 174, 170, 129, 183, 176, 173, 170, 191, 178, 178, 129, 173, 169, 183, 170, 189, 182}))==1;
    }

    public static boolean isNotifyEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{30942, 191, 174, 174, 129, 178, 183, 176, 181, 129, 177, 174, 170, 129, 183, 176, 168, 177, 181, 187, 129, 173, 169, 183, 170, 189, 182}))==1;
    }

    public static boolean isDirectInstallEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{2347, 74, 91, 91, 116, 71, 66, 69, 64, 116, 68, 91, 95, 116, 79, 66, 74, 71, 68, 76, 116, 88, 92, 66, 95, 72, 67}))==1;
    }

    /**
     * A null download gives 3000 ms; otherwise the configured seconds (default 3) are multiplied
     * by 1000 in int arithmetic and then widened to long.
     */
    public static long getDelayMillis(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return 3 * 1000L;
        }
        return DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getIntOrDefault(decrypt_string.decrypt(new int[]{31130, 251, 234, 234, 197, 246, 243, 244, 241, 197, 245, 234, 238, 197, 248, 251, 249, 241, 197, 238, 243, 247, 255, 197, 246, 243, 247, 243, 238}), 3) * 1000;
    }
}
