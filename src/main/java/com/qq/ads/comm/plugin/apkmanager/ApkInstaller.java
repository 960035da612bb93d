/*
 * Installs a downloaded APK and reports each stage. install and installDownloaded both go through
 * scheduleInstallCheck, which asks the shared InstallScheduler for install permission, records the
 * answer in the task's InstallStat and then starts the system installer through launchInstaller.
 * The launch outcome reaches reportInstallResult. On success, internalListener is parked in the
 * CallbackRegistry singleton under the track URL. On failure, the outer listener gets code 1. When
 * a package or poller event names that URL, the registry completes the parked listener, which
 * starts the launch step for code 0 and forwards the result.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkStrategyConfig;
import com.qq.e.comm.plugin.apkmanager.install.InstallStat;
import com.qq.e.comm.plugin.apkmanager.launch.LaunchAction;
import com.qq.e.comm.plugin.apkmanager.launch.Launcher;
import com.qq.ads.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.install.ApkInstallHelper;
import com.qq.e.comm.plugin.provider.FileUriHelper;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.DeviceUtils;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 安装引导器：发起安装并上报安装结果
public final class ApkInstaller implements InstallHandler
{
    private final Context appContext;
    private final ApkDownloadTask task;
    private final String taskKey;
    private InstallHandler.Listener listener;

    /**
     * Package-private counter set from ApkStrategyConfig's primary limit and lowered by one on
     * each installDownloadedFile call.
     */
    int remainingRetries;

    public ApkInstaller(Context context, ApkDownloadTask task)
    {
        this.appContext = context.getApplicationContext();
        this.task = task;
        // The track URL is the key for every InstallStat lookup here and for the registry entry.
        this.taskKey = task.getTrackUrl();
        this.remainingRetries = ApkStrategyConfig.getPrimaryLimit();
    }

    private Intent createInstallIntent(Context context, File file)
    {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{ 56977, 240, 255, 245, 227, 254, 248, 245, 191, 248, 255,
                229, 244, 255, 229, 191, 240, 242, 229, 248, 254, 255, 191, 199, 216, 212, 198 }));
        Uri data = FileUriHelper.getUri(context, file);
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer activity read the Uri
        // from FileUriHelper.
        intent.addFlags(1);
        intent.setDataAndType(data, decrypt_string.decrypt(new int[]{ 59387, 154, 139, 139, 151, 146, 152, 154, 143, 146, 148, 149, 212, 141,
                149, 159, 213, 154, 149, 159, 137, 148, 146, 159, 213, 139, 154, 152, 144, 154, 156, 158, 214, 154, 137,
                152, 147, 146, 141, 158 }));
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 0x8000 is FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(0x8000);
        return intent;
    }

    /**
     * Registers a timed foreground listener and reports event 1100920 with a code: 1 if the app
     * went to the background, 3 if it is still in the foreground at timeout, and 2 if registration
     * failed.
     */
    private void promptDownloadIfNeeded()
    {
        boolean success = AppForegroundTracker.getInstance().addTimedListener(new AppForegroundTracker.TimedListener()
        {
            @Override
            public void onTimeout()
            {
                // At timeout the foreground state is checked directly, and a background app goes
                // through onBackground, so both background paths mark the flag and report code 1.
                if (!DeviceUtils.isAppForeground(appContext))
                {
                    onBackground();
                } else
                {
                    ApkReporter.reportTaskWithCount(1100920, task, 3);
                }
            }

            @Override
            public boolean onForeground()
            {
                return true;
            }

            @Override
            public boolean onBackground()
            {
                ApkReporter.markFlag();
                ApkReporter.reportTaskWithCount(1100920, task, 1);
                return true;
            }
        });
        if (!success)
        {
            ApkReporter.reportTaskWithCount(1100920, task, 2);
        }
    }

    /**
     * Reports 4001011 and then resolves a launch intent from the track URL and launch parameter; a
     * null intent means no Launcher is created.
     */
    private void startInstall(ApkDownloadTask task)
    {
        ApkReportBase.reportTaskEvent(4001011, task, 1, 0);
        Context context = PluginManager.getInstance().getAppContext();
        String params = task.getLaunchParam();
        Intent intent = ApkInstallHelper.resolveIntent(context, task.getTrackUrl(), params);
        if (intent == null)
        {
            return;
        }
        Launcher launcher = new Launcher(context, task);
        launcher.setAction(new LaunchAction(intent, task, context));
        launcher.start();
    }

    // accessor for callbacks declared outside this class
    static void access$7700(ApkInstaller installer, File file, ResultCallback callback)
    {
        installer.scheduleInstallCheck(file, callback);
    }

    /**
     * The wrapper calls the caller's callback first and, only on success, reports 1100905
     * afterwards.
     */
    private void scheduleInstallCheck(File file, ResultCallback callback)
    {
        ResultCallback wrapper = new ResultCallback()
        {
            @Override
            public void onComplete(boolean success)
            {
                ResultCallback outer = callback;
                if (outer != null)
                {
                    outer.onComplete(success);
                }
                if (success)
                {
                    ApkReporter.reportTaskWithLevel(1100905, task);
                }
            }
        };
        // The stat is fetched once, here, and the scheduler callback writes to that same object
        // whenever it fires.
        InstallStat stat = ApkReportBase.getStat(taskKey);
        // The scheduler may answer at once with false when it is throttled, or later from its
        // poller or resume path. In every case permissionResult becomes 3 when granted or 1
        // otherwise, and launchInstaller still runs, so a denial does not skip the launch attempt.
        InstallScheduler.getInstance().requestInstall(new InstallScheduler.SchedulerCallback()
        {
            @Override
            public void onResult(boolean success)
            {
                InstallStat target;
                int value;
                if (success)
                {
                    target = stat;
                    value = 3;
                } else
                {
                    target = stat;
                    value = 1;
                }
                target.permissionResult = value;
                boolean flag = launchInstaller(file);
                wrapper.onComplete(flag);
            }
        });
    }

    /**
     * Stamps installStartTime and reports 4001010 on every call, before it branches on the launch
     * result.
     */
    private void reportInstallResult(boolean success)
    {
        InstallStat stat = ApkReportBase.getStat(taskKey);
        stat.installStartTime = System.currentTimeMillis();
        ApkReportBase.report(4001010, task, 1);
        // A successful launch parks internalListener so the final result arrives with the package
        // event. A failed launch tells the outer listener code 1 with isBackground false, and
        // nothing is parked.
        if (success)
        {
            CallbackRegistry.instance.registerCallback(internalListener, task);
        } else
        {
            InstallHandler.Listener callback = listener;
            if (callback != null)
            {
                callback.onResult(1, decrypt_string.decrypt(new int[]{ 43510 }), false);
            }
        }
    }

    /**
     * The counter is lowered before the check starts; ApkFileCleaner gets a callback object that
     * carries this installer, the file and the archived flag.
     */
    final void installDownloadedFile(File file, boolean isArchived)
    {
        remainingRetries--;
        ApkFileCleaner.getInstance().checkApk(file, taskKey, isArchived,
                new ApkInstaller$InstallCheckCallback(this, file, isArchived));
    }

    /**
     * Listener that the registry completes; it reports itself as foreground.
     */
    private InstallHandler.Listener internalListener = new InstallHandler.Listener()
    {
        @Override
        public boolean isBackground()
        {
            return false;
        }

        @Override
        public void onResult(int code, String msg, boolean isBackground)
        {
            // For code 0 the launch step runs before the outer listener hears the result, so a
            // listener reacting to success sees the launch already started.
            if (code == 0)
            {
                startInstall(task);
            }
            if (listener != null)
            {
                listener.onResult(code, msg, isBackground);
            }
        }
    };

    @Override
    public void setListener(InstallHandler.Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public void install(File file)
    {
        // Unlike installDownloaded, this path sets no install scene and never calls
        // installDownloadedFile.
        scheduleInstallCheck(file, new ResultCallback()
        {
            @Override
            public void onComplete(boolean success)
            {
                reportInstallResult(success);
            }
        });
    }

    @Override
    public void installDownloaded(File file, boolean isArchived)
    {
        // AdCheckUtil inspects only non-archived files.
        if (!isArchived)
        {
            AdCheckUtil.check(task, file);
        }
        InstallStat stat = ApkReportBase.getStat(taskKey);
        int type = stat.downloadType;
        boolean isFour;
        if (type == 4)
        {
            isFour = true;
        } else
        {
            isFour = false;
        }
        // installScene order: the task flag gives 10 and overrides the rest; archived gives 12
        // when downloadType is 4, else 1; non-archived gives 13 or 2. For example, downloadType 4
        // with archived true and the flag clear gives 12.
        if (task.isFlagSet())
        {
            stat.installScene = 10;
        } else if (isArchived)
        {
            stat.installScene = isFour ? 12 : 1;
        } else
        {
            stat.installScene = isFour ? 13 : 2;
        }
        scheduleInstallCheck(file, new ResultCallback()
        {
            @Override
            public void onComplete(boolean success)
            {
                reportInstallResult(success);
                // The file check runs only after the installer activity started; a failed launch
                // stops after reporting.
                if (success)
                {
                    installDownloadedFile(file, isArchived);
                }
            }
        });
    }

    public boolean launchInstaller(File file)
    {
        // The timed listener is registered before the installer can take the foreground, so that
        // move is observed.
        promptDownloadIfNeeded();
        ApkReporter.recordLaunch();
        Intent installIntent = createInstallIntent(appContext, file);
        PackageManager pm = appContext.getPackageManager();
        // do/while(false) gives one break target, so an unresolvable intent and an exception from
        // startActivity both end at the 1100923 report and return false.
        do
        {
            if (pm.resolveActivity(installIntent, 0) == null)
            {
                break;
            }
            try
            {
                appContext.startActivity(installIntent);
                return true;
            } catch (Exception e)
            {
                // failure is reported below
            }
        } while (false);
        ApkReporter.reportTaskWithLevel(1100923, task);
        return false;
    }

    /**
     * Process-wide singleton created when the class loads. Its constructor subscribes to package
     * changes, registers the receiver, creates a status poller and adds itself as a foreground
     * listener.
     */
    public static final class CallbackRegistry implements PackageChangeReceiver.Listener, DownloadRetryScheduler.ApkStatusListener, AppForegroundTracker.ForegroundListener
    {
        public static final CallbackRegistry instance = new CallbackRegistry();

        /**
         * Holds at most one pending listener per track URL; registering the same URL again
         * replaces the earlier entry.
         */
        private ConcurrentHashMap<String, InstallHandler.Listener> pendingCallbacks = new ConcurrentHashMap<String, InstallHandler.Listener>();
        private DownloadRetryScheduler statusPoller;

        private CallbackRegistry()
        {
            PackageChangeReceiver receiver = PackageChangeReceiver.getInstance();
            receiver.setListener(this);
            receiver.registerReceiver2();
            statusPoller = new DownloadRetryScheduler(this);
            AppForegroundTracker.getInstance().addListener(this);
        }

        public void registerCallback(InstallHandler.Listener callback, ApkDownloadTask task)
        {
            if (callback == null)
            {
                return;
            }
            String trackUrl = task.getTrackUrl();
            // An empty track URL registers nothing, so that callback is never called.
            if (TextUtils.isEmpty(trackUrl))
            {
                return;
            }
            // The listener is wrapped in TrackingCallback, and polling starts for the URL.
            pendingCallbacks.put(trackUrl, new ApkReporter.TrackingCallback(task, callback));
            statusPoller.startDownload(trackUrl);
        }

        @Override
        public void onDownloadStart(String url)
        {
            // A start report from the poller is handled exactly like a package change for that
            // key.
            onPackageChanged(url);
        }

        @Override
        public void onPackageChanged(final String packageName)
        {
            if (TextUtils.isEmpty(packageName))
            {
                return;
            }
            // remove's result is null-checked again because a concurrent path may take the entry
            // between containsKey and remove.
            if (pendingCallbacks.containsKey(packageName))
            {
                InstallHandler.Listener callback = pendingCallbacks.remove(packageName);
                if (callback != null)
                {
                    boolean background = callback.isBackground();
                    callback.onResult(0, decrypt_string.decrypt(new int[]{51754}), background);
                }
            }
            // The state update to 1 runs on the pool, and ApkInstallChecker is told about every
            // non-empty name, whether or not a callback was pending.
            ThreadPools.sharedCachedPool.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    ApkDownloadManager.getInstance().updateState(packageName, 1);
                }
            });
            ApkInstallChecker.getInstance().onPackageInstalled(packageName);
        }

        @Override
        public boolean onForeground()
        {
            // On return to the foreground, polling restarts for every URL still pending; false is
            // returned.
            for (Map.Entry<String, InstallHandler.Listener> entry : pendingCallbacks.entrySet())
            {
                statusPoller.startDownload(entry.getKey());
            }
            return false;
        }

        @Override
        public boolean onBackground()
        {
            return false;
        }

        @Override
        public boolean isDownloadable(String url)
        {
            // The poller's continuation test: a URL stays pollable only while its callback is
            // pending.
            return pendingCallbacks.containsKey(url);
        }
    }

    interface ResultCallback
    {
        void onComplete(boolean success);
    }
}
