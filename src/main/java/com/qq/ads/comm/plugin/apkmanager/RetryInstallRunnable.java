/*
 * Runnable for a resume listener that tries to finish its scheduler request with true; only the
 * winning run reports event 3 or 4, depending on install permission, and logs.
 */
package com.qq.ads.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.InstallPermission;
import com.qq.ads.comm.plugin.util.Logger2;

class RetryInstallRunnable implements Runnable
{
    final InstallScheduler$ResumeListener owner;

    RetryInstallRunnable(InstallScheduler$ResumeListener listener)
    {
        this.owner = listener;
    }

    @Override
    public void run()
    {
        InstallScheduler$ResumeListener outer = owner;
        boolean success = outer.installer.tryAcquireAndNotify(outer.callback, true);
        // Losing the race means the poller or another path already delivered the callback, so
        // nothing is reported.
        if (!success)
        {
            return;
        }
        if (InstallPermission.isInstallAllowed())
        {
            InstallScheduler.access$6600(owner.installer, 3);
        } else
        {
            InstallScheduler.access$6600(owner.installer, 4);
        }
        Logger2.warn(decrypt_string.decrypt(new int[]{ 62919, 141, 178, 170, 183, 146, 169, 172, 169, 168, 176, 169, 148, 168, 178,
                181, 164, 162, 138, 166, 169, 166, 160, 162, 181 }),
                decrypt_string.decrypt(new int[]{ 60653, 111225, 104901, 113203, 114397, 114336, 114461 }));
    }
}
