/*
 * Connects an event reporter and an install handler for one download task; the constructor makes
 * this object the listener of both. A finished download with state 0 removes task record 1, and
 * some states pass the file to the handler's installDownloaded. An install result with state 0
 * sets the task's InstallStat installResult to 2 and asks ApkInstallHelper to try the install.
 * Status 3 removes record 0, and startTask runs the reporter on the shared cached pool.
 */
package com.qq.ads.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.InstallStat;
import com.qq.e.comm.plugin.install.ApkInstallHelper;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;

class ApkDownloadObserver implements AdEventReporter.Listener, InstallHandler.Listener
{
    private final InstallHandler downloader;
    private final AdEventReporter taskManager;
    private final ApkDownloadTask task;

    public ApkDownloadObserver(AdEventReporter reporter, InstallHandler downloader, ApkDownloadTask task)
    {
        this.downloader = downloader;
        this.taskManager = reporter;
        this.task = task;
        // Registering before startTask submits the reporter means a listener is in place when its
        // first callback arrives.
        reporter.setListener(this);
        downloader.setListener(this);
    }

    @Override
    public void onDownloadComplete(int state, String key, File file)
    {
        if (state == 0)
        {
            ApkInstallHelper.removeTaskRecord(task, 1);
        }
        // && binds tighter than ||, so state 9 always installs, but state 0 installs only when the
        // task's boolean is true; state 9 passes isArchived false and state 0 passes true.
        if (state == 9 || state == 0 && task.getBoolean(decrypt_string.decrypt(new int[]{ 11256, 153, 141, 140, 151, 177, 150, 139, 140,
                153, 148, 148 })))
        {
            boolean result = state == 0;
            downloader.installDownloaded(file, result);
        }
        onFailure(state, key);
    }

    @Override
    public void onResult(int state, String key, boolean flag)
    {
        if (state == 0)
        {
            // Record 2 is removed only when the flag argument is false; the stat update and
            // tryInstall run for every state-0 result.
            if (!flag)
            {
                ApkInstallHelper.removeTaskRecord(task, 2);
            }
            InstallStat stat = ApkReportBase.getStat(task.getTrackUrl());
            stat.installResult = 2;
            ApkInstallHelper.tryInstall(task);
        }
        onFailure(state, key);
    }

    @Override
    public boolean isBackground()
    {
        return false;
    }

    public void onFailure(int state, String key)
    {
        throw null;
    }

    @Override
    public void onProgress(long startTime, long endTime)
    {
    }

    @Override
    public void onStatusChanged(int status)
    {
        if (status == 3)
        {
            ApkInstallHelper.removeTaskRecord(task, 0);
        }
    }

    public void startTask()
    {
        ThreadPools.sharedCachedPool.submit(taskManager);
    }
}
