/*
 * Reshapes download progress when two per-id integer settings both equal 1. A percentage p
 * strictly between 0 and 100 becomes the truncated 10·√p, which is never below p in that range,
 * and byte counts are recomputed from that scaled percentage. With either setting off, every
 * method returns its input unchanged.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

/** 下载进度工具。 */
public class DownloadProgressUtils {

    /**
     * 开启时按 10·√progress 放大进度值
     */
    public static int applyCurveScale(int apkId, int progress) {
        if (progress <= 0 || progress >= 100 || !isEnabled(apkId)) {
            return progress;
        }
        // Example: progress 25 gives 10·5 = 50, 64 gives 80, and 50 gives 70.71, which is cast
        // down to 70.
        double curveProgress = 10.0 * Math.sqrt((double) progress);

        return (int) curveProgress;
    }

    // 按放大后的进度换算已下载字节数
    public static long scaleBytes(int apkId, long currentBytes, long totalBytes) {
        if (!isEnabled(apkId)) {
            return currentBytes;
        }
        if (currentBytes <= 0) {
            return 0;
        }
        if (totalBytes <= 0) {
            return currentBytes;
        }
        // Example: 30 of 120 bytes is 25%, which scales to 50% and returns 60 bytes. Any
        // fractional percent is dropped before scaling, so 31 of 120 also counts as 25%.
        int realProgress = (int) ((currentBytes * 100) / totalBytes);
        int targetProgress = applyCurveScale(apkId, realProgress);
        return (totalBytes * ((long) targetProgress)) / 100;
    }

    /**
     * 开启时替换 shortInfo 中的已下载字节数
     */
    public static DownloadShortInfo applyScaleToInfo(DownloadShortInfo shortInfo) {
        // The long id is cast to int for the settings lookup. The same object is changed in place
        // and returned.
        if (shortInfo == null || !isEnabled((int) shortInfo.id)) {
            return shortInfo;
        }
        shortInfo.currentBytes = scaleBytes((int) shortInfo.id, shortInfo.currentBytes, shortInfo.totalBytes);
        return shortInfo;
    }


    private static boolean isEnabled(int apkId) {
        // Both settings must read exactly 1. A missing key defaults to 0, which leaves the scaling
        // off.
        return DownloadSettings.getSettingsById(apkId).getIntOrDefault(decrypt_string.decrypt(new int[]{17931, 123, 106, 126, 120, 110, 84, 100, 123, 127, 98, 102, 98, 120, 110, 84, 123, 121, 110, 127, 110, 101, 111, 84, 111, 100, 124, 101, 103, 100, 106, 111, 84, 123, 110, 121, 104, 110, 101, 127, 84, 120, 124, 98, 127, 104, 99}), 0) == 1
                && DownloadSettings.getSettingsById(apkId).getIntOrDefault(decrypt_string.decrypt(new int[]{10957, 189, 172, 184, 190, 168, 146, 162, 189, 185, 164, 160, 164, 190, 168, 146, 190, 186, 164, 185, 174, 165}), 0) == 1;
    }
}
