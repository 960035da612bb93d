package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseBooleanArray;

import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.impls.DownloadServiceProxy;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Remembers which download service runs each task, the one in this process (type 0) or the one
 * in its own process (type 1), and hands out that service's proxy.
 */
public class DownloadCache {
    private static final DownloadCache INSTANCE = new DownloadCache();
    private final SparseBooleanArray independentTasks = new SparseBooleanArray();

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setTaskState(int downloadId, boolean independentProcess) {
        independentTasks.put(downloadId, independentProcess);
    }

    public synchronized int getTaskState(int downloadId) {
        return independentTasks.get(downloadId) ? 1 : 0;
    }

    /** Marks again, from the stored records, the tasks that run in the service's own process. */
    public void refresh() {
        List<DownloadInfo> infos = DownloadEnvironment.getDownloadFileCache().getAllDownloadInfo();
        if (infos != null) {
            for (DownloadInfo info : infos) {
                if (info != null && info.isNeedIndependentProcess()) {
                    setTaskState(info.getId(), true);
                }
            }
        }
    }

    public int getServiceType(int downloadId) {
        return getTaskState(downloadId);
    }

    public IDownloadProxy getServiceHandler(int downloadId) {
        return DownloadServiceProxy.getInstance(getServiceType(downloadId) == 1);
    }

    public boolean containsTask(int downloadId) {
        return getServiceHandler(downloadId).canResume(downloadId);
    }

    /** Starts a task that waits for a delayed retry. */
    public void processDownload(int downloadId) {
        DownloadEnvironment.getIdGenerator().startRetryDelayTask(downloadId);
    }

    /** Starts a task that waits for its asynchronous handler. */
    public void handleDownload(int downloadId) {
        DownloadEnvironment.getIdGenerator().startAsyncHandleTask(downloadId);
    }

    public AdEventReporter getAdEventReporter(int downloadId) {
        return getServiceHandler(downloadId).getAdEventReporter(downloadId);
    }
}
