/*
 * Routes APK download and install-tracking calls either to a download service in another process
 * or to in-process helpers, chosen once when the eagerly built singleton is constructed. In
 * multi-process mode the constructor starts that service and binds to it ten seconds later. It
 * also registers a ProgressReceiver that feeds a TaskDispatcher holding the listeners, and each
 * task query then goes through the bound IApkDownloadManager proxy. Until the binding completes,
 * or after a disconnect or a RemoteException, those queries log and return 0, false or null,
 * except getAppState, which uses ApkInstallChecker instead. In single-process mode the same calls
 * go to ApkTaskController and ApkInstallChecker.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkStrategyConfig;
import com.qq.ads.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.ads.comm.plugin.apkmanager.TaskDispatcher;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.List;

public class ApkDownloadManager {

    /**
     * Application context taken from PluginManager; every Intent, startService, bindService and
     * local check below uses it.
     */
    private final Context context;
    /**
     * Set to true only by startRemoteService. The false initializer runs before the constructor
     * body, so it does not undo that assignment. Nothing resets it, so every method takes the same
     * branch for the life of the singleton.
     */
    private boolean multiProcess = false;
    /**
     * Created in both modes, but the task methods reach it only when multiProcess is false.
     */
    private final ApkTaskController localManager;

    public static ApkDownloadManager getInstance() {
        return instance;
    }

    /**
     * Built during class initialization, so the constructor reads PluginManager's app context and
     * the multi-process flag the first time this class is used, and only that once.
     */
    private static final ApkDownloadManager instance = new ApkDownloadManager();

    private ApkDownloadManager() {
        context = PluginManager.getInstance().getAppContext();

        // The mode is read here and never again; a later change to MultiProcessFlag has no effect
        // on this instance.
        if (MultiProcessFlag.isMultiProcess()) {
            startRemoteService();

            // Reported with code 1 and the loader's SDK version whenever multi-process mode is
            // entered, which is once per singleton.
            ApkReporter.reportError(1, PluginManager.getInstance().getLoader().getSdkVersion());
        }

        localManager = new ApkTaskController(context);
    }

    /**
     * Keeps remoteService in step with the binding: filled when the service connects, cleared when
     * it disconnects, so the public methods can tell whether a proxy exists.
     */
    private class RemoteConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in a proxy whose methods may throw RemoteException,
            // which every caller below catches.
            remoteService = IApkDownloadManager.Stub.asInterface(service);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{43220,187,186,135,177,166,162,189,183,177,151,187,186,186,177,183,160,177,176}));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, the multi-process methods take their "service unavailable" branch until
            // onServiceConnected runs again.
            remoteService = null;
        }
    }

    /**
     * Written by the connection callbacks and read by the public methods. Each method copies it
     * into a local first, so a disconnect between the null check and the call cannot leave it
     * calling through null.
     */
    private IApkDownloadManager remoteService;
    private ServiceConnection connection;
    private TaskDispatcher localDownloader;

    /**
     * The order matters: multiProcess and connection are set before the delayed bind can run,
     * because bindRemoteService passes connection to bindService.
     */
    private void startRemoteService() {
        multiProcess = true;

        connection = new RemoteConnection();

        // Started right away so the service is running before the bind. A failure here is
        // swallowed, and the later bind with BIND_AUTO_CREATE can still create it.
        startBackgroundService();

        // The delay is 10 * 1000 = 10000 ms. Until the bind succeeds, remoteService stays null and
        // the multi-process calls return their defaults.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindRemoteService();
            }
        }, 10 * 1000);

        // In multi-process mode this dispatcher, not ApkInstallChecker, holds every listener
        // registered through addListener.
        localDownloader = new TaskDispatcher();

        // The receiver is given the dispatcher so that progress updates it receives can reach the
        // listeners registered on localDownloader.
        ProgressReceiver receiver = new ProgressReceiver(localDownloader);
        receiver.register(context);
    }

    private void startBackgroundService() {
        // Any Throwable from startService, such as Android's refusal to start a service from the
        // background, is dropped, so the caller never sees a failure.
        try {
            Intent service = IntentHelper.newFlagIntent(context);
            context.startService(service);
        } catch (Throwable ignored) {
        }
    }

    public void startCleanService() {
        // Returns without starting anything unless ApkStrategyConfig.isNotMode1() is true.
        if (!ApkStrategyConfig.isNotMode1()) {
            return;
        }
        try {
            Intent service = IntentHelper.newRetryIntent(context);
            context.startService(service);
        } catch (Throwable ignored) {
        }
    }

    public void startUpdateService() {
        try {
            Intent service = IntentHelper.newResumeIntent(context);
            context.startService(service);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Package-private and a no-op while a proxy is held, so repeated calls do not stack bindings.
     */
    void bindRemoteService() {
        if (remoteService != null) {
            return;
        }
        try {
            Intent service = IntentHelper.newBaseIntent(context);
            // BIND_AUTO_CREATE creates the service if it is not already running. The result of
            // bindService is not checked, so a refused bind is seen only as remoteService staying
            // null.
            context.bindService(service, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Hands the task to the service through a start Intent rather than the bound proxy, so it
     * works before the binding completes.
     */
    public void startDownload(ApkDownloadTask task) {
        try {
            // Marks the package state for this track URL as stage 2 before the service is asked to
            // start.
            ApkReportBase.getPackageState(task.getTrackUrl()).stage = 2;
            Intent service = IntentHelper.newTaskIntent(context, task);
            ComponentName cn = context.startService(service);
            // startService returns null when no matching service exists. That case reports 1100914
            // with sub-code 1, and 1100901 is still reported after it.
            if (cn == null) {
                ApkReporter.reportApkStatusWithCode(1100914, 1, task);
            }

            ApkReporter.reportApkStatus(1100901, task);
        } catch (Throwable e) {
            // Reached when building the Intent or starting the service throws. It reports 1100914
            // with sub-code 2, and 1100901 is not reported.
            ApkReporter.reportApkStatusWithCode(1100914, 2, task);
        }
    }

    // Falls back to the local check when the remote service is unavailable or fails
    public int getAppState(String packageName) {
        if (multiProcess) {
            // Unlike the task methods, both failure branches here fall through to the local check
            // instead of returning a default.
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{30478,67,123,98,122,103,94,124,97,109,107,125,125,46,92,107,127,123,103,124,107,106,34,76,123,122,46,92,107,99,97,122,107,93,107,124,120,103,109,107,46,103,125,46,64,91,66,66}));
            } else {
                try {
                    int state = service.getAppState(packageName);
                    return state;
                } catch (RemoteException e) {
                    Logger2.logException(decrypt_string.decrypt(new int[]{27681,100,89,66,68,81,85,72,78,79,1,86,73,72,77,68,1,72,79,87,78,74,68,1,70,68,85,114,85,64,85,84,82,1,72,79,1,64,79,78,85,73,68,83,1,81,83,78,66,68,82,82}), e);
                }
            }
        }

        return ApkInstallChecker.getInstance().getAppState(context, packageName);
    }

    /**
     * Listeners go to the same object that delivers events in the current mode: the TaskDispatcher
     * in multi-process mode, or ApkInstallChecker otherwise. Removal must therefore use the same
     * mode, which the fixed multiProcess flag ensures.
     */
    public void addListener(ApkStatusListener listener) {
        if (multiProcess) {
            localDownloader.addListener(listener);
        } else {
            ApkInstallChecker.getInstance().addListener(listener);
        }
    }

    public void removeListener(ApkStatusListener listener) {
        if (multiProcess) {
            localDownloader.removeListener(listener);
        } else {
            ApkInstallChecker.getInstance().removeListener(listener);
        }
    }

    /**
     * Same routing as above, with the listener stored under the given name.
     */
    public void addListener(String name, ApkStatusListener listener) {
        if (multiProcess) {
            localDownloader.addListener(name, listener);
        } else {
            ApkInstallChecker.getInstance().addListener(name, listener);
        }
    }

    public void removeListener(String name, ApkStatusListener listener) {
        if (multiProcess) {
            localDownloader.removeListener(name, listener);
        } else {
            ApkInstallChecker.getInstance().removeListener(name, listener);
        }
    }

    /**
     * In multi-process mode, 0 means either that no service was bound or that the call failed;
     * callers cannot tell these apart from a result of 0 returned by the service.
     */
    public int saveTask(ApkDownloadTask task) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{55827,94,102,127,103,122,67,97,124,112,118,96,96,51,65,118,98,102,122,97,118,119,63,81,102,103,51,65,118,126,124,103,118,64,118,97,101,122,112,118,51,122,96,51,93,70,95,95}));
                return 0;
            }

            try {
                return service.saveTask(task);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{14570,175,146,137,143,154,158,131,133,132,202,157,130,131,134,143,202,131,132,156,133,129,143,202,159,154,142,139,158,143,190,139,153,129,202,131,132,202,139,132,133,158,130,143,152,202,154,152,133,137,143,153,153}), e);
                return 0;
            }
        }
        return localManager.saveTask(task);
    }

    /**
     * False in multi-process mode covers both an unbound service and a RemoteException, as well as
     * a refusal by the service.
     */
    public boolean startTask(ApkDownloadTask task) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{27946,103,95,70,94,67,122,88,69,73,79,89,89,10,120,79,91,95,67,88,79,78,6,104,95,94,10,120,79,71,69,94,79,121,79,88,92,67,73,79,10,67,89,10,100,127,102,102}));
                return false;
            }
            try {
                return service.startTask(task);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{55145,44,17,10,12,25,29,0,6,7,73,30,1,0,5,12,73,0,7,31,6,2,12,73,25,8,28,26,12,61,8,26,2,73,0,7,73,8,7,6,29,1,12,27,73,25,27,6,10,12,26,26}), e);
                return false;
            }
        }
        // Locally, starting a task means setting its status to 1 through ApkTaskController.
        return localManager.updateTaskStatus(task, 1);
    }

    /**
     * The pause flag is passed on unchanged to the service, or locally to cancelTaskNotification.
     */
    public boolean setTaskPaused(ApkDownloadTask task, boolean pause) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{796,81,105,112,104,117,76,110,115,127,121,111,111,60,78,121,109,105,117,110,121,120,48,94,105,104,60,78,121,113,115,104,121,79,121,110,106,117,127,121,60,117,111,60,82,73,80,80}));
                return false;
            }
            try {
                return service.setTaskPaused(task, pause);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{2176,197,248,227,229,240,244,233,239,238,160,247,232,233,236,229,160,233,238,246,239,235,229,160,242,237,212,225,243,235,160,233,238,160,225,238,239,244,232,229,242,160,240,242,239,227,229,243,243}), e);
                return false;
            }
        }
        return localManager.cancelTaskNotification(task, pause);
    }

    /**
     * Same pattern: false when the service is unbound or throws; otherwise the service's answer,
     * or locally the result of localManager.installTask.
     */
    public boolean removeTask(ApkDownloadTask task) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{52865,204,244,237,245,232,209,243,238,226,228,242,242,161,211,228,240,244,232,243,228,229,173,195,244,245,161,211,228,236,238,245,228,210,228,243,247,232,226,228,161,232,242,161,207,212,205,205}));
                return false;
            }
            try {
                return service.removeTask(task);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{21134,203,246,237,235,254,250,231,225,224,174,249,230,231,226,235,174,231,224,248,225,229,235,174,252,235,253,251,227,235,218,239,253,229,174,231,224,174,239,224,225,250,230,235,252,174,254,252,225,237,235,253,253}), e);
                return false;
            }
        }

        return localManager.installTask(task);

    }

    /**
     * Returns 0 when the service is unbound or throws. Locally, ApkInstallChecker resolves the
     * status for this key using the app context.
     */
    public int queryStatus(String key) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{59342,131,187,162,186,167,158,188,161,173,171,189,189,238,156,171,191,187,167,188,171,170,226,140,187,186,238,156,171,163,161,186,171,157,171,188,184,167,173,171,238,167,189,238,128,155,130,130}));
                return 0;
            }

            try {
                return service.queryStatus(key);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{30768,117,72,83,85,64,68,89,95,94,16,71,88,89,92,85,16,89,94,70,95,91,85,16,87,85,68,99,68,81,68,69,67,16,89,94,16,81,94,95,68,88,85,66,16,64,66,95,83,85,67,67}), e);
                return 0;
            }
        }
        return ApkInstallChecker.getInstance().getStatus(context, key);
    }

    /**
     * Forwards the package name and status to the service. Locally, both go to
     * getTaskStatusByName, and its int result is returned.
     */
    public int updateState(String packageName, int status) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{5104,189,133,156,132,153,160,130,159,147,149,131,131,208,162,149,129,133,153,130,149,148,220,178,133,132,208,162,149,157,159,132,149,163,149,130,134,153,147,149,208,153,131,208,190,165,188,188}));
                return 0;
            }

            try {
                return service.updateState(packageName, status);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{17478,3,62,37,35,54,50,47,41,40,102,49,46,47,42,35,102,47,40,48,41,45,35,102,51,54,34,39,50,35,18,39,53,45,21,50,39,50,51,53,102,47,40,102,39,40,41,50,46,35,52,102,54,52,41,37,35,53,53}), e);
                return 0;
            }
        }

        return localManager.getTaskStatusByName(packageName, status);
    }

    /**
     * May return null in multi-process mode, so callers must check for null before iterating. The
     * local path returns getTaskList's result.
     */
    public List<ApkDownloadTask> getFinishedTasks() {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{42369,204,244,237,245,232,209,243,238,226,228,242,242,161,211,228,240,244,232,243,228,229,173,195,244,245,161,211,228,236,238,245,228,210,228,243,247,232,226,228,161,232,242,161,207,212,205,205}));
                return null;
            }
            try {
                return service.getFinishedTasks();
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{40044,41,20,15,9,28,24,5,3,2,76,27,4,5,0,9,76,5,2,26,3,7,9,76,11,9,24,40,3,27,2,0,3,13,8,5,2,11,35,30,60,13,25,31,9,8,56,13,31,7,31,76,5,2,76,13,2,3,24,4,9,30,76,28,30,3,15,9,31,31}), e);
                return null;
            }
        }
        return localManager.getTaskList();
    }

    /**
     * Returns null on the same failures as above. Locally, the result is ApkTaskController's
     * filtered task list.
     */
    public List<ApkDownloadTask> getActiveTasks() {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{46638,99,91,66,90,71,126,92,65,77,75,93,93,14,124,75,95,91,71,92,75,74,2,108,91,90,14,124,75,67,65,90,75,125,75,92,88,71,77,75,14,71,93,14,96,123,98,98}));
                return null;
            }
            try {
                return service.getActiveTasks();
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{27874,167,154,129,135,146,150,139,141,140,194,149,138,139,142,135,194,139,140,148,141,137,135,194,133,135,150,166,141,149,140,142,141,131,134,135,134,182,131,145,137,194,139,140,194,131,140,141,150,138,135,144,194,146,144,141,129,135,145,145}), e);
                return null;
            }
        }
        return localManager.getFilteredTasks();
    }

    /**
     * Returns null when the service is unbound or throws; otherwise every task known to the
     * service or to ApkTaskController.
     */
    public List<ApkDownloadTask> getAllTasks() {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{50363,246,206,215,207,210,235,201,212,216,222,200,200,155,233,222,202,206,210,201,222,223,151,249,206,207,155,233,222,214,212,207,222,232,222,201,205,210,216,222,155,210,200,155,245,238,247,247}));
                return null;
            }
            try {
                return service.getAllTasks();
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{32234,175,146,137,143,154,158,131,133,132,202,157,130,131,134,143,202,131,132,156,133,129,143,202,141,143,158,174,133,157,132,134,133,139,142,143,142,165,152,163,132,153,158,139,134,134,143,142,190,139,153,129,153,202,131,132,202,139,132,133,158,130,143,152,202,154,152,133,137,143,153,153}), e);
                return null;
            }
        }
        return localManager.getAllTasks();
    }

    /**
     * Looks a task up by its int id, either through the service or through getTaskById, and
     * returns null on remote failure.
     */
    public ApkDownloadTask getTask(int i) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{4117,88,96,121,97,124,69,103,122,118,112,102,102,53,71,112,100,96,124,103,112,113,57,87,96,97,53,71,112,120,122,97,112,70,112,103,99,124,118,112,53,124,102,53,91,64,89,89}));
                return null;
            }

            try {
                return service.getTask(i);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{32539,94,99,120,126,107,111,114,116,117,59,108,115,114,119,126,59,114,117,109,116,112,126,59,124,126,111,79,122,104,112,59,114,117,59,122,117,116,111,115,126,105,59,107,105,116,120,126,104,104}), e);
                return null;
            }
        }
        return localManager.getTaskById(i);
    }

    /**
     * Looks a task up by a string key, either through the service or through getTaskByName
     * locally.
     */
    public ApkDownloadTask findTask(String key) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{4520,229,221,196,220,193,248,218,199,203,205,219,219,136,250,205,217,221,193,218,205,204,132,234,221,220,136,250,205,197,199,220,205,251,205,218,222,193,203,205,136,193,219,136,230,253,228,228}));
                return null;
            }
            try {
                return service.findTask(key);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{1540,65,124,103,97,116,112,109,107,106,36,115,108,109,104,97,36,109,106,114,107,111,97,36,99,97,112,80,101,119,111,36,109,106,36,101,106,107,112,108,97,118,36,116,118,107,103,97,119,119}), e);
                return null;
            }
        }
        return localManager.getTaskByName(key);
    }

    /**
     * Passes the task id, progress and current value through unchanged, and returns false when the
     * service is unbound or throws.
     */
    public boolean updateTaskProgress(int taskId, int progress, long current) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service == null) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{26265,212,236,245,237,240,201,235,246,250,252,234,234,185,203,252,232,236,240,235,252,253,181,219,236,237,185,203,252,244,246,237,252,202,252,235,239,240,250,252,185,240,234,185,215,204,213,213}));
                return false;
            }
            try {
                return service.updateTaskProgress(taskId, progress, current);
            } catch (RemoteException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{42427,254,195,216,222,203,207,210,212,213,155,204,211,210,215,222,155,210,213,205,212,208,222,155,206,203,223,218,207,222,235,201,212,220,201,222,200,200,155,210,213,155,218,213,212,207,211,222,201,155,203,201,212,216,222,200,200}), e);
                return false;
            }
        }
        return localManager.updateTaskProgressById(taskId, progress, current);
    }
}
