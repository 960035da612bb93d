/*
 * Listens for package broadcasts and turns them into a listener callback and report events. When
 * the feature switch in receiverRegistered is on, the constructor subscribes to foreground
 * changes. The receiver is then registered only while the app is in the foreground and is
 * unregistered on background. The cached scheme flag adds a second action to the filter, lets
 * registerIfEnabled register, and gates all reporting in notifyChange.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.config2.ReportScheduler;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.loader.FeatureSwitch;

import java.util.concurrent.atomic.AtomicBoolean;

public class PackageChangeReceiver extends BroadcastReceiver implements AppForegroundTracker.ForegroundListener {
    interface Listener {
        void onPackageChanged(String str);
    }

    /**
     * Created eagerly when the class loads, so the PluginManager data cache and FeatureSwitch are
     * read at that point.
     */
    private static final PackageChangeReceiver INSTANCE = new PackageChangeReceiver();

    /**
     * Holds a single listener: setListener replaces any previous one, and null disables the
     * callback.
     */
    private Listener listener;
    private final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * True only when the cached value is exactly 1; the default 0 leaves registerIfEnabled and
     * notifyChange inert.
     */
    private final boolean scheme = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{55839, 109,126,118,108,109}), 0) == 1;
    boolean  receiverRegistered = FeatureSwitch.isEnabled(decrypt_string.decrypt(new int[]{1597, 85,84,88,84,95}));
    /**
     * Field initializers run before this body, so receiverRegistered is already set when it is
     * tested here.
     */
    private PackageChangeReceiver() {
        if(receiverRegistered) {
            AppForegroundTracker.getInstance().addListener(this);
        }
    }

    public static PackageChangeReceiver getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onForeground() {
        registerReceiver2();
        return false;
    }

    @Override
    public boolean onBackground() {
        unregisterReceiver2();
        return false;
    }

    public void registerIfEnabled() {
        if (scheme) {
            registerReceiver2();
        }
    }


    private void notifyChange(final String packageName, final boolean isInstalled) {
        if (!scheme) {
            return;
        }
        // Reporting runs on the cached pool, so onReceive returns without waiting for the report
        // or the task lookup.
        ThreadPools.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                ReportScheduler.getInstance().onPackageEvent(packageName, isInstalled);
                if (isInstalled) {
                    // ApkReporter is called only when a download task matches the package name;
                    // other installs go to ReportScheduler alone.
                    ApkDownloadTask apkDownloadTask = ApkDownloadManager.getInstance().findTask(packageName);
                    if (apkDownloadTask != null) {
                        ApkReporter.report(1100937, apkDownloadTask);
                    }

                }
            }
        });
    }

    void registerReceiver2() {
        // This amounts to "switch off, or app in foreground". With the switch on, a background
        // call does nothing, and the next onForeground call registers.
        if (!receiverRegistered || (receiverRegistered && AppForegroundTracker.getInstance().isForeground())) {
            // compareAndSet lets only one caller register while the flag is false. The flag stays
            // true even if registerReceiver below throws, until unregisterReceiver2 clears it.
            if (registered.compareAndSet(false, true)) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(decrypt_string.decrypt(new int[]{59995, 58,53,63,41,52,50,63,117,50,53,47,62,53,47,117,58,56,47,50,52,53,117,11,26,24,16,26,28,30,4,26,31,31,30,31}));
                if (scheme) {
                    intentFilter.addAction(decrypt_string.decrypt(new int[]{57747, 242,253,247,225,252,250,247,189,250,253,231,246,253,231,189,242,240,231,250,252,253,189,195,210,208,216,210,212,214,204,193,214,222,220,197,214,215}));
                }
                intentFilter.addDataScheme(decrypt_string.decrypt(new int[]{8055, 7,22,20,28,22,16,18}));
                try {
                    PluginManager.getInstance().getAppContext().registerReceiver(this, intentFilter);
                } catch (Throwable th) {

                }
            }
        }
    }


    void unregisterReceiver2() {
        // Unregisters only when a registration was recorded, so repeated background events do not
        // call unregisterReceiver on a receiver that is not registered.
        if (registered.compareAndSet(true, false)) {
            try {
                PluginManager.getInstance().getAppContext().unregisterReceiver(this);
            } catch (Throwable th) {

            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String dataString = intent.getDataString();
        // When the data string starts with the tested prefix, its first eight characters are
        // dropped and the rest is passed on as the package name; otherwise the string, or null,
        // goes through unchanged.
        if (dataString != null && dataString.startsWith(decrypt_string.decrypt(new int[]{7991, 71,86,84,92,86,80,82,13}))) {
            dataString = dataString.substring(8);
        }
        String action = intent.getAction();
        Logger2.logArgs(decrypt_string.decrypt(new int[]{14083, 100,103,119,92,119,98,100,92,103,108,116,109,111,108,98,103,92,98,115,104}), decrypt_string.decrypt(new int[]{50703, 103690,102914,53,47,42,124,35,47,110,108,123,102,96,97,47,42,124}), dataString, action);
        // The first action goes to the listener and to notifyChange with isInstalled false. The
        // second action is in the filter only when scheme is on, and it reports with isInstalled
        // true. Any other action is only logged.
        if (decrypt_string.decrypt(new int[]{27429, 68,75,65,87,74,76,65,11,76,75,81,64,75,81,11,68,70,81,76,74,75,11,117,100,102,110,100,98,96,122,100,97,97,96,97}).equals(intent.getAction())) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onPackageChanged(dataString);
            }
            notifyChange(dataString, false);
        } else if (decrypt_string.decrypt(new int[]{6088, 169,166,172,186,167,161,172,230,161,166,188,173,166,188,230,169,171,188,161,167,166,230,152,137,139,131,137,143,141,151,154,141,133,135,158,141,140}).equals(action)) {
            notifyChange(dataString, true);
        }
    }
}
