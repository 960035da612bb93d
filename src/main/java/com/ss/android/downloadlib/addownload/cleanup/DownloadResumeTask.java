/*
 * Resumes a download after freeing space. It finds the matching ad record and sends an event, then
 * estimates how many bytes are still needed. It then runs the policy cleanup, removes expired
 * files and, when enabled, the external cache. If the space now free covers the need, it saves the
 * ad record, reports how much was freed and restarts the download. Otherwise it hands the
 * shortfall to the policy config, or reports an event when no config is set.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdRecordStore;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重启下载的任务
 */
public class DownloadResumeTask implements Runnable {
    /**
     * Download to resume; when it is null, run returns before doing any work.
     */
    private DownloadInfo downloadInfo;

    public DownloadResumeTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        if (downloadInfo == null) {
            return;
        }
        // Without a cached ad record, the task stops before sending any event or cleaning
        // anything.
        final AdDownloadInfo adInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        DownloadEventReporter.getInstance().sendEvent(decrypt_string.decrypt(new int[]{33717, 214, 217, 208, 212, 219, 198, 197, 212, 214, 208, 234, 193, 212, 198, 222}), adInfo);
        // Needed space is (ratio setting + 1) × total bytes, minus the bytes already downloaded.
        // Example: ratio 0.5, total 100 MB and 40 MB done gives 150 − 40 = 110 MB.
        double ratio = DownloadSettings.getRatio(downloadInfo.getId()) + 1;
        long oldBytes = downloadInfo.getCurBytes(); //原来已下载的
        // longValue truncates any fractional byte from the scaled total.
        long totalBytes = Double.valueOf(ratio * downloadInfo.getTotalBytes()).longValue(); //总共
        long free = totalBytes - oldBytes; //需要预留的大小
        // The baseline is measured before all of the cleanup steps, so the difference reported
        // later covers every one of them.
        long availableSpace = DownloadUtils.getAvailableSpace(0L);
        long newAvailableSpace;
        if (DownloadGlobals.getPolicyConfig() != null) {
            DownloadGlobals.getPolicyConfig().clean();
        }
        FileCleaner.deleteExpiredDownloads(); //清理内部存储的缓存文件（还未下载完成的）
        FileCleaner.deleteExpiredSuccessfulFiles();//清理内部存储已经下载好未安装的文件
        // The external cache is wiped only when settings enable it for the ad's download source.
        if (DownloadSettings.isEnabled(adInfo.getDownloadSource())) {
            FileCleaner.deleteExternalCache(DownloadGlobals.getContext());
        }
        newAvailableSpace = DownloadUtils.getAvailableSpace(0L);
        // Equality counts as enough, so free space exactly equal to the need leads to a restart.
        boolean enough = newAvailableSpace >= free;
        if (enough) {
            //空间足够的话，重新开始下载
            adInfo.setDownloadPath(decrypt_string.decrypt(new int[]{976, 225}));
            // The ad record is saved after its path changes, so the stored copy already has the
            // new path when the restart is issued below.
            AdRecordStore.getInstance().save(adInfo);
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(decrypt_string.decrypt(new int[]{1389, 28, 24, 4, 25, 8, 50, 14, 1, 8, 12, 3, 50, 30, 4, 23, 8}), newAvailableSpace - availableSpace);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{41087, 28, 19, 26, 30, 17, 12, 15, 30, 28, 26, 32, 27, 16, 8, 17, 19, 16, 30, 27, 32, 30, 25, 11, 26, 13, 32, 14, 10, 22, 11, 26, 32, 28, 19, 26, 30, 17}), extra, adInfo);
            // The restart comes last, after the record has been saved and the event sent.
            Downloader.getInstance(DownloadGlobals.getContext()).restart(downloadInfo.getId());
        } else {
            //空间不够的话，交给pConfig处理；没有pConfig则上报事件
            if (DownloadGlobals.getPolicyConfig() != null) {
                // The ad is marked not pending and an empty callback is registered under its
                // download URL, replacing any earlier callback for that URL. The policy config
                // then receives the needed byte count; the showing flag is set only when it
                // returns true.
                adInfo.setPending(false);
                DownloadStateManager.getInstance().registerListener(adInfo.getDownloadUrl(), new CommonDownloadLifecycleCallback() {
                });
                boolean showHint = DownloadGlobals.getPolicyConfig().showInterceptDialog(downloadInfo.getId(), downloadInfo.getUrl(), true, free);
                if (showHint) {
                    adInfo.setShowing(true);
                }
            } else {
                // With no policy config there is nothing to delegate to, so only an event with a
                // fixed value of 3 is reported.
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(decrypt_string.decrypt(new int[]{31384, 235, 240, 247, 239, 199, 252, 241, 249, 244, 247, 255, 199, 234, 253, 235, 237, 244, 236}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{30914, 161, 174, 167, 163, 172, 177, 178, 163, 161, 167, 157, 181, 171, 172, 166, 173, 181, 157, 177, 170, 173, 181}), extra, adInfo);
            }
        }
    }
}
