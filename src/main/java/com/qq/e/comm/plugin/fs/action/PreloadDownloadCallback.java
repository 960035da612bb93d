/*
 * Download listener bound to one preload, carrying the manager, the key under which that preload's
 * listeners and timer are stored, the source URL and the ad data. Each event is logged and turned
 * into a task that carries this callback and is posted through ThreadUtil. Completion, error and
 * cancellation also cancel the key's timeout timer in the manager, so the timer's finish can no
 * longer reach listeners. Completion also sends a page-load report with the load time, the size
 * recorded at connection and the URL.
 */
package com.qq.e.comm.plugin.fs.action;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.downloader.DownloadListener;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.util.GDTLogger;
import com.qq.ads.comm.plugin.util.EventReporter;

import java.io.File;

class PreloadDownloadCallback implements DownloadListener {
    final PreloadManager manager;
    final String key;
    final String url;
    final AdInfo2 adInfo;
    /**
     * Already-downloaded size in KB, captured in onConnected and sent by the page-load report; it
     * stays 0 if no connection event arrives before onComplete.
     */
    private int downloadedKb;
    PreloadDownloadCallback(PreloadManager manager, String key, String url, AdInfo2 adInfo) {
        this.manager = manager;
        this.key = key;
        this.url = url;
        this.adInfo = adInfo;
    }
    @Override
    public void onStart() {
        Logger2.log(decrypt_string.decrypt(new int[]{7790, 40, 61, 56, 7, 10, 11, 1, 42, 1, 25, 0, 2, 1, 15, 10, 11, 28}), decrypt_string.decrypt(new int[]{32228, 139, 138, 183, 144, 133, 150, 144, 129, 128}));
        CompleteTask completeTask = new CompleteTask(this);
        ThreadUtil.post(completeTask);
    }

    @Override
    public void onProgress(long now, long total, int progress) {
        String message = decrypt_string.decrypt(new int[]{29521, 53, 62, 38, 63, 61, 62, 48, 53, 56, 63, 54, 113, 39, 56, 53, 52, 62, 125, 113, 1, 35, 62, 54, 35, 52, 34, 34, 107, 113}) + progress + decrypt_string.decrypt(new int[]{54791, 34});
        Logger2.log(decrypt_string.decrypt(new int[]{58681, 127, 106, 111, 80, 93, 92, 86, 125, 86, 78, 87, 85, 86, 88, 93, 92, 75}), message);
        ProgressTask progressTask = new ProgressTask(this, progress, now, total);
        ThreadUtil.post(progressTask);
    }

    @Override
    public void onConnected(long downloaded, boolean isResume) {
        // Shifting right by 10 divides by 1024 and drops the remainder, e.g. 5000 bytes gives 4;
        // the int cast cuts off values beyond the int range.
        downloadedKb = (int) (downloaded >> 10);
        String message = decrypt_string.decrypt(new int[]{4408, 87, 86, 123, 87, 86, 86, 93, 91, 76, 93, 92, 24, 81, 75, 106, 89, 86, 95, 93, 107, 77, 72, 72, 87, 74, 76, 2, 24}) + isResume + decrypt_string.decrypt(new int[]{29461, 57, 53, 97, 122, 97, 116, 121, 47, 53}) + downloaded;
        Logger2.log(decrypt_string.decrypt(new int[]{63923, 245, 224, 229, 218, 215, 214, 220, 247, 220, 196, 221, 223, 220, 210, 215, 214, 193}), message);
    }

    @Override
    public void onError(DownloadError downloadError) {
        GDTLogger.w(decrypt_string.decrypt(new int[]{27888, 124214, 128097, 74491, 123789, 79297, 123349, 220, 208, 147, 159, 148, 149, 202, 208}) + downloadError.getCode() + decrypt_string.decrypt(new int[]{27118, 194, 206, 131, 157, 137, 212, 206}) + downloadError.getMessage(), null);
        ErrorTask errorTask = new ErrorTask(this, downloadError);
        ThreadUtil.post(errorTask);
        // Stops this key's timeout so the timer's finish no longer tells listeners onComplete
        // after a failed download.
        manager.cancelTimer(key);
    }

    @Override
    public void onComplete(File file, long costMs) {
        Logger2.log(decrypt_string.decrypt(new int[]{1017, 191, 170, 175, 144, 157, 156, 150, 189, 150, 142, 151, 149, 150, 152, 157, 156, 139}), decrypt_string.decrypt(new int[]{51056, 31, 30, 51, 31, 29, 0, 28, 21, 4, 21, 20}));
        NotifyFileReadyTask task = new NotifyFileReadyTask(this);
        // Listeners get the file path from the posted task, which also removes their set from the
        // manager.
        ThreadUtil.post(task);
        manager.cancelTimer(key);
        // Sends downloadedKb as recorded by onConnected, not a size taken from the finished file.
        EventReporter.reportPageLoad(costMs, downloadedKb, url, ReportParams.from(adInfo));
    }

    @Override
    public void onPause(boolean enable) {
        String message = decrypt_string.decrypt(new int[]{10600, 7, 6, 56, 9, 29, 27, 13, 12, 72}) + enable;
        Logger2.log(decrypt_string.decrypt(new int[]{18497, 7, 18, 23, 40, 37, 36, 46, 5, 46, 54, 47, 45, 46, 32, 37, 36, 51}), message);
        ThreadUtil.post(new StateChangedTask(this, enable));
    }

    @Override
    public void onCancel() {
        Logger2.log(decrypt_string.decrypt(new int[]{40538, 28, 9, 12, 51, 62, 63, 53, 30, 53, 45, 52, 54, 53, 59, 62, 63, 40}), decrypt_string.decrypt(new int[]{54277, 106, 107, 70, 100, 107, 102, 96, 105}));
        CancelTask cancelTask = new CancelTask(this);
        ThreadUtil.post((cancelTask));
        // Cancelling the timer here keeps a cancelled download from later reaching listeners
        // through onComplete.
        manager.cancelTimer(key);
    }
}
