package com.qq.ads.comm.plugin.apkmanager;

import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.ThreadPools;

/**
 * Waits for the app to come back from the install-permission settings page and then lets
 * RetryInstallRunnable resolve the pending request. It is told once and then removed.
 */
class InstallScheduler$ResumeListener implements AppForegroundTracker.ForegroundListener {
    final InstallScheduler installer;
    final InstallScheduler.SchedulerCallback callback;

    InstallScheduler$ResumeListener(InstallScheduler installer, InstallScheduler.SchedulerCallback callback) {
        this.installer = installer;
        this.callback = callback;
    }

    @Override
    public boolean onForeground() {
        ThreadPools.sharedScheduledPool.submit(new RetryInstallRunnable(this));
        return true;
    }

    @Override
    public boolean onBackground() {
        return false;
    }
}
