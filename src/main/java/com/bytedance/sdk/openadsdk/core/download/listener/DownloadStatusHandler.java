/*
 * Receives download state callbacks, stores each state as a number in an atomic field, and passes
 * the event on for reporting. When MultiProcessConfig reports multi-process mode, each event is
 * packed into a new ReportTask with the current adExtra and the download URL, then run on the
 * shared executor. Otherwise the matching AdStatusReporter method is called directly on the
 * calling thread. The status values are 1 idle, 2 started, 3 active, 4 paused, 5 failed, 6
 * finished and 7 installed, and getStatus returns the last one set.
 */
package com.bytedance.sdk.openadsdk.core.download.listener;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.tracker.download.AdStatusReporter;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadStatusHandler implements DownloadStatusChangeListener {
    private final String downloadUrl;

    /**
     * Attached to every report, whether it goes through the reporter or inside a ReportTask.
     */
    private String adExtra;

    //下载相关的上报
    private AdStatusReporter callback;

    /**
     * Starts at 1, the same value onIdle sets, so a handler that has seen no event reports idle.
     * It is atomic so that getStatus on another thread sees the latest value.
     */
    protected final AtomicInteger status = new AtomicInteger(1);

    /**
     * Holds only the most recently submitted task; earlier tasks are still referenced by the
     * executor until they run.
     */
    private ReportTask downloadTask;

    public DownloadStatusHandler(String downloadUrl, String adExtra) {
        super();
        this.downloadUrl = downloadUrl;
        this.adExtra = adExtra;
        // Nothing in this class reassigns callback after this, so the null checks below only guard
        // against a failed reporter construction path.
        this.callback = new AdStatusReporter();
    }

    @Override
    public void onIdle() {
        status.set(1);
        // Status is set before routing, so getStatus already reflects the event while its report
        // may still be queued.
        if (MultiProcessConfig.isMultiProcess()) {
            executeTask(decrypt_string.decrypt(new int[]{6722, 45, 44, 11, 38, 46, 39}), 0, 0, null);
        } else if (callback != null) {
            callback.onIdle();
        }
    }

    @Override
    public void onDownloadStart(DownloadModel model, DownloadController controller) {
        status.set(2);
        if (MultiProcessConfig.isMultiProcess()) {
            executeTask(decrypt_string.decrypt(new int[]{12543, 144, 145, 182, 155, 147, 154}), 0, 0, null);
        } else if (callback != null) {
            callback.onIdle();
        }
    }

    @Override
    public void onDownloadActive(DownloadShortInfo info, int percent) {
        status.set(3);
        if (MultiProcessConfig.isMultiProcess()) {
            // Percent is not used on either path; receivers get the raw total and current byte
            // counts instead.
            executeTask(decrypt_string.decrypt(new int[]{46714, 21, 20, 62, 21, 13, 20, 22, 21, 27, 30, 59, 25, 14, 19, 12, 31}), info.totalBytes, info.currentBytes, info.fileName);
        } else if (callback != null) {
            callback.onDownloadActive(info.totalBytes, info.currentBytes, info.fileName, adExtra);
        }
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo info, int percent) {
        status.set(4);
        if (MultiProcessConfig.isMultiProcess()) {
            executeTask(decrypt_string.decrypt(new int[]{24426, 5, 4, 46, 5, 29, 4, 6, 5, 11, 14, 58, 11, 31, 25, 15, 14}), info.totalBytes, info.currentBytes, info.fileName);
        } else {
            if (callback != null) {
                callback.onDownloadPaused(info.totalBytes, info.currentBytes, info.fileName, adExtra);
            }
        }

    }

    @Override
    public void onDownloadFailed(DownloadShortInfo info) {
        status.set(5);
        if (MultiProcessConfig.isMultiProcess()) {
            executeTask(decrypt_string.decrypt(new int[]{61956, 107, 106, 64, 107, 115, 106, 104, 107, 101, 96, 66, 101, 109, 104, 97, 96}), info.totalBytes, info.currentBytes, info.fileName);
        } else if (callback != null) {
            callback.onDownloadFailed(info.totalBytes, info.currentBytes, info.fileName, adExtra);
        }
    }

    @Override
    public void onInstalled(DownloadShortInfo info) {
        status.set(7);
        // A null or empty file name is replaced by a fixed fallback, and both paths use that name;
        // unlike the other events, the multi-process task carries appName in its file name slot.
        String appName = !TextUtils.isEmpty(info.fileName) ? info.fileName : decrypt_string.decrypt(new int[]{36588});
        if (MultiProcessConfig.isMultiProcess()) {
            executeTask(decrypt_string.decrypt(new int[]{3477, 250, 251, 220, 251, 230, 225, 244, 249, 249, 240, 241}), info.totalBytes, info.currentBytes, appName);
        } else if (callback != null) {
            callback.onInstalled(appName, adExtra);
        }
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo info) {
        status.set(6);
        if (MultiProcessConfig.isMultiProcess()) {
            executeTask(decrypt_string.decrypt(new int[]{8531, 60, 61, 23, 60, 36, 61, 63, 60, 50, 55, 21, 58, 61, 58, 32, 59, 54, 55}), info.totalBytes, info.currentBytes, info.fileName);
        } else if (callback != null) {
            callback.onDownloadFinished(info.totalBytes, info.fileName, adExtra);
        }
    }

    /**
     * Each event gets a task of its own, so an event still queued or running keeps its fields.
     * adExtra is re-read every time, while downloadUrl is fixed at construction.
     */
    private void executeTask(String eventName, long totalBytes, long currentBytes, String fileName) {
        downloadTask = new ReportTask(eventName, totalBytes, currentBytes, fileName, adExtra, downloadUrl);
        // Runs asynchronously, so this method returns before the report is delivered, and errors
        // inside the task never reach this handler.
        ExecutorConfig.getExecutor().execute(downloadTask);
    }

    /**
     * Listeners are registered on the reporter, which this handler calls only outside
     * multi-process mode; in that mode events go through ReportTask and never reach them.
     */
    public void addListener(DownloadListener2 downloadListener) {
        if (callback == null)
            return;
        this.callback.addListener(downloadListener);
    }

    public void clearListeners() {
        if (callback == null)
            return;
        this.callback.clearListeners();
    }

    public int getStatus() {
        return status.get();
    }
}
