/*
 * Controls a single flow that sends the user to this app's settings page to grant install
 * permission, then reports the outcome to one callback. requestInstall answers false at once when
 * attempts are used up, a request is in flight, the minimum interval has not passed, the app is in
 * the background, the support check is true, or the mode gate fails. Otherwise it clears idleFlag,
 * opens settings, and starts a one-second poller and a resume listener. Whichever path first wins
 * the compareAndSet in tryAcquireAndNotify delivers the callback, and the others do nothing.
 * Limits and mode are read from the data cache once, at construction.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkStrategyConfig;
import com.qq.e.comm.plugin.apkmanager.install.InstallPermission;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class InstallScheduler
{
    /**
     * Holder idiom: the instance is built on first getInstance, and class initialisation ensures
     * there is only one.
     */
    public static class SingletonHolder
    {
        private static final InstallScheduler instance = new InstallScheduler();
    }

    private final int maxAttempts;
    private final Context appContext;

    private int attemptCount = 0;
    private volatile ScheduledFuture refreshTask;
    private long lastAttemptTime;

    /**
     * true means no request is outstanding. requestInstall sets it to false, and
     * tryAcquireAndNotify switches it back exactly once, which limits each request to a single
     * callback.
     */
    private AtomicBoolean idleFlag = new AtomicBoolean(true);

    private final long timeoutMillis;
    private final long minIntervalMillis;

    private final int mode;

    private InstallScheduler()
    {
        this.appContext = PluginManager.getInstance().getAppContext();
        this.maxAttempts = ApkStrategyConfig.getPrimaryLimitValue();
        ConfigManager config = PluginManager.getInstance().getDataCache();
        // The config value is in seconds; the default 20 * 60 gives 1,200,000 ms between attempts.
        this.minIntervalMillis = 1000L * config.getInt(decrypt_string.decrypt(new int[]{ 29599, 245, 234, 236,
                242, 246 }), 20 * 60);
        // The default of 20 seconds gives a poll timeout of 20,000 ms.
        this.timeoutMillis = 1000L * config.getInt(decrypt_string.decrypt(new int[]{ 10144, 202, 213, 211, 209,
                212 }), 20);
        // Mode 0, the default, adds no gate; 1 requires ApkReporter.isRecentlyCached and 2
        // requires ApkReporter.isFlagSet.
        this.mode = config.getInt(decrypt_string.decrypt(new int[]{ 10370, 232, 247, 241,
                240, 231, 241 }), 0);
    }

    public static InstallScheduler getInstance()
    {
        return SingletonHolder.instance;
    }

    private void reportEvent(int action)
    {
        ReportManager.report(9120018, null, action);
    }

    private void postInstallCheck(SchedulerCallback callback)
    {
        InstallScheduler$ResumeListener listener = new InstallScheduler$ResumeListener(this, callback);
        AppForegroundTracker.getInstance().addListener(listener);
    }

    // lets RetryInstallRunnable reach the private reportEvent
    static void access$6600(InstallScheduler scheduler, int action)
    {
        scheduler.reportEvent(action);
    }

    final boolean tryAcquireAndNotify(SchedulerCallback callback, boolean result)
    {
        // The poller is cancelled and the app brought forward before the race, so these happen
        // even for the caller that loses it.
        if (refreshTask != null)
        {
            refreshTask.cancel(true);
            refreshTask = null;
        }
        if (!AppForegroundTracker.getInstance().isForeground())
        {
            ActivityUtil.bringAppToFront();
        }
        boolean acquired = idleFlag.compareAndSet(false, true);
        if (acquired)
        {
            callback.onResult(result);
        }
        return acquired;
    }

    private void openAppSettings()
    {
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{ 25912, 72, 89, 91, 83, 89,
                95, 93, 2 }) + appContext.getPackageName());
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{ 6372, 133, 138, 128, 150, 139, 141, 128, 202,
                151, 129, 144, 144, 141, 138, 131, 151, 202, 169, 165, 170, 165, 163, 161, 187, 177,
                170, 175, 170, 171, 179, 170, 187, 165, 180, 180, 187, 183, 171, 177, 182, 167,
                161, 183 }), uri);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of back navigation and
        // the recents list; NEW_TASK is needed for the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Ticks every 1000 ms after a 1000 ms delay. Once timeoutMillis has passed, it delivers true
     * and reports 2; before that, it delivers true and reports 3 as soon as install is allowed,
     * and otherwise waits for the next tick. With the default of 20,000 ms this means about 20
     * ticks.
     */
    private void startPeriodicCheck(final SchedulerCallback callback)
    {
        // This timestamp also drives requestInstall's minimum-interval check, so the interval
        // counts from when polling began.
        lastAttemptTime = System.currentTimeMillis();
        refreshTask = ThreadPools.sharedScheduledPool.scheduleAtFixedRate(new Runnable()
        {
            @Override
            public void run()
            {
                String msg;
                long now = System.currentTimeMillis();
                long elapsed = now - lastAttemptTime;
                if (elapsed >= timeoutMillis)
                {
                    boolean acquired = tryAcquireAndNotify(callback, true);
                    if (!acquired)
                    {
                        return;
                    } else
                    {
                        reportEvent(2);
                        msg = decrypt_string.decrypt(new int[]{ 1277, 101267, 102175, 92021, 91070, 95819, 91388, 88335,
                                100728, 90379, 209, 100728, 90379, 90379, 102665, 84679 }) + (timeoutMillis / 1000l)
                                + decrypt_string.decrypt(new int[]{ 4276, 92518 });
                    }
                } else
                {
                    if (InstallPermission.isInstallAllowed())
                    {
                        boolean acquiredx = tryAcquireAndNotify(callback, true);
                        if (!acquiredx)
                        {
                            return;
                        } else
                        {
                            reportEvent(3);
                            msg = decrypt_string.decrypt(new int[]{ 64139, 95717, 94569, 104707, 105928, 100413, 105098, 167,
                                    102307, 104636, 108409, 104707, 105928 });
                        }
                    } else
                    {
                        return;
                    }
                }
                Logger2.warn(decrypt_string.decrypt(new int[]{ 44498, 152, 167, 191, 162, 135, 188, 185, 188,
                        189, 165, 188, 129, 189, 167, 160, 177, 183, 159, 179, 188, 179, 181, 183, 160 }), msg);
            }
        }, 1000L, 1000L, TimeUnit.MILLISECONDS);
    }

    public void requestInstall(SchedulerCallback callback)
    {
        if (callback == null)
        {
            return;
        }
        // Any failed precondition answers false at once without touching idleFlag or the attempt
        // count.
        if (attemptCount >= maxAttempts || !idleFlag.get() || System.currentTimeMillis()
                - lastAttemptTime < minIntervalMillis || !AppForegroundTracker.getInstance().isForeground()
                || InstallPermission.isInstallSupported())
        {
            callback.onResult(false);
            return;
        }
        if (mode == 1 && !ApkReporter.isRecentlyCached())
        {
            callback.onResult(false);
            return;
        }
        if (mode == 2 && !ApkReporter.isFlagSet())
        {
            callback.onResult(false);
            return;
        }
        // Cleared before settings opens, so a second request during the flow fails the idleFlag
        // test.
        idleFlag.set(false);
        try
        {
            reportEvent(0);
            openAppSettings();
            // The count rises only after openAppSettings returns normally.
            attemptCount++;
        } catch (Exception ex)
        {
            // A failed settings launch uses up every attempt, so later requests fail immediately;
            // the callback gets false through the same once-only gate.
            attemptCount = maxAttempts;
            tryAcquireAndNotify(callback, false);
            reportEvent(1);
            return;
        }
        startPeriodicCheck(callback);
        postInstallCheck(callback);
    }

    interface SchedulerCallback
    {
        void onResult(boolean permissionGranted);
    }
}
