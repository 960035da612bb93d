/*
 * Downloads a reward ad's video into the cache directory selected by the model's cache mode. It
 * reports the outcome both through a callback and through an event log. preloadVideo stores a
 * start time in the shared startTimes map and enqueues a file download. Each outcome path then
 * calls reportLoadResult, which removes that start time to compute the elapsed cost. Models
 * without a play URL fail at once without downloading.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.FileDownloader;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频预加载器
 */
public class RewardVideoLoader {

    /**
     * Keyed by AdModel instance and emptied entry by entry in reportLoadResult; the synchronized
     * wrapper synchronizes each put and remove on the map.
     */
    private static final Map<AdModel, Long> startTimes = Collections.synchronizedMap(new HashMap<>());

    /**
     * Receives a success flag and a data value; every call in this class passes null data.
     */
    public interface LoadCallback<T> {
        void onResult(boolean success, T data);
    }

    /**
     * 预加载视频
     */
    public static void preloadVideo(boolean isAudit, AdModel adModel, LoadCallback<Object> callback) {
        // An eligible model returns here without recording a start time or reporting, after
        // invoking the callback.
        if (com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils.isEligible(adModel)) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }

        // Recorded before the URL check so that the missing-URL report below also carries a cost.
        startTimes.put(adModel, SystemClock.elapsedRealtime());

        if (TextUtils.isEmpty(com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder.getPlayUrl(adModel))) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            // -1 marks a missing play URL in the report, distinct from -2 for a download I/O
            // failure.
            reportLoadResult(isAudit, false, adModel, -1, decrypt_string.decrypt(new int[]{56031, 255, 178, 186, 171, 190, 255, 226, 226, 255, 177, 170, 179, 179, 255, 176, 173, 255, 178, 186, 171, 190, 241, 184, 186, 171, 137, 182, 187, 186, 176, 247, 246, 255, 226, 226, 255, 177, 170, 179, 179, 255}));
            return;
        }

        String url = com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder.getPlayUrl(adModel);
        // The model's cache mode selects the video cache directory, and VideoModelHolder supplies
        // the file name.
        File targetFile = buildCacheFile(com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder.getVideoName(adModel), adModel.getCacheMode());

        FileDownloader request = RequestManager.getInstance().getLoader().newFileDownloader();
        request.setUrl(url);
        // The downloader takes the directory and the file name separately, both split from
        // targetFile.
        request.initPaths(targetFile.getParent(), targetFile.getName());

        // Results reach the caller only through these handlers; onProgress does nothing.
        request.enqueue(new NetCallback() {
            @Override
            public void onSuccess(BaseRequest req, NetResponse resp) {
                boolean success = resp.isSuccess();
                String logTag = decrypt_string.decrypt(new int[]{52284, 113, 89, 72, 93, 110, 89, 79, 83, 73, 78, 95, 89, 127, 93, 95, 84, 89, 113, 93, 82, 93, 91, 89, 78});
                
                // Success needs a successful response and an existing downloaded file; a
                // successful response with no file is reported as a failure.
                if (success && resp.getFile() != null && resp.getFile().exists()) {
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                    LogUtils.log(logTag, decrypt_string.decrypt(new int[]{36717, 2, 3, 63, 8, 30, 29, 2, 3, 30, 8, 87, 77, 63, 8, 26, 12, 31, 9, 43, 24, 1, 1, 59, 4, 9, 8, 2, 77, 29, 31, 8, 1, 2, 12, 9, 77, 30, 24, 14, 14, 8, 30, 30, 77}));
                    reportLoadResult(isAudit, true, adModel, resp.getCode(), resp.getMessage());
                } else {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                    LogUtils.log(logTag, decrypt_string.decrypt(new int[]{9311, 48, 49, 13, 58, 44, 47, 48, 49, 44, 58, 101, 127, 13, 58, 40, 62, 45, 59, 25, 42, 51, 51, 9, 54, 59, 58, 48, 127, 47, 45, 58, 51, 48, 62, 59, 127, 57, 62, 54, 51, 127}));
                    reportLoadResult(isAudit, false, adModel, resp.getCode(), resp.getMessage());
                }
            }

            @Override
            public void onFailure(BaseRequest req, IOException err) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
                LogUtils.log(decrypt_string.decrypt(new int[]{62947, 174, 134, 151, 130, 177, 134, 144, 140, 150, 145, 128, 134, 160, 130, 128, 139, 134, 174, 130, 141, 130, 132, 134, 145}), decrypt_string.decrypt(new int[]{29570, 237, 236, 196, 227, 235, 238, 247, 240, 231, 184, 162, 208, 231, 245, 227, 240, 230, 196, 247, 238, 238, 212, 235, 230, 231, 237, 162, 242, 240, 231, 238, 237, 227, 230, 162, 228, 227, 235, 238, 162}));
                // -2 marks an I/O failure, and the exception message becomes the error text.
                reportLoadResult(isAudit, false, adModel, -2, err.getMessage());
            }

            @Override
            public void onProgress(BaseRequest req, long current, long total) {
            }
        });
    }

    private static void reportLoadResult(boolean isAudit, boolean success, AdModel adModel, long duration, String errorMsg) {
        // Removing the entry instead of only reading it keeps the map from growing; a missing
        // start time gives a cost of 0.
        Long startTime = startTimes.remove(adModel);
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the cost. A start of
        // 5,000 and a current reading of 7,500 give 2,500 ms.
        long cost = startTime == null ? 0 : SystemClock.elapsedRealtime() - startTime;
        String label = success ? decrypt_string.decrypt(new int[]{43483, 183, 180, 186, 191, 132, 173, 178, 191, 190, 180, 132, 168, 174, 184, 184, 190, 168, 168}) : decrypt_string.decrypt(new int[]{31305, 37, 38, 40, 45, 22, 63, 32, 45, 44, 38, 22, 44, 59, 59, 38, 59});
        String eventTag = isAudit ? decrypt_string.decrypt(new int[]{15814, 180, 163, 177, 167, 180, 162, 163, 162, 153, 176, 175, 162, 163, 169}) : decrypt_string.decrypt(new int[]{18929, 151, 132, 157, 157, 130, 146, 131, 148, 148, 159, 174, 152, 159, 133, 148, 131, 130, 133, 152, 133, 152, 144, 157, 174, 144, 149});
        
        // Callers pass a response code, -1 or -2 as duration. errorMsg is dropped on success.
        Map<String, Object> extra = com.bytedance.sdk.openadsdk.core.util.AdPolicy.buildEventParams(success, adModel, cost, duration, success ? null : errorMsg);
        com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logEventWithExtra(adModel, eventTag, label, extra);
    }

    private static File buildCacheFile(String name, int id) {
        // Resolves the primary directory for the given cache mode; the file itself is not created
        // here.
        return new File(CacheDirectory.getVideoCache(id).getPrimaryDir(), name);
    }
}
