package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.io.File;

import org.json.JSONObject;

/**
 * Installs a download when the app may not yet install packages ("unknown sources"): it opens
 * JumpUnknownSourceActivity with the install intent, sends the user to the setting, watches
 * until the permission is given and then launches the install. Results go to the listener.
 */
public class UnknownSourceInstaller {
    public static final int RESULT_RETRY = 1;
    public static final int RESULT_INSTALL = 2;
    public static final int RESULT_FALLBACK = 3;
    private static final long MONITOR_INTERVAL_MS = 1000;
    private static final int MONITOR_MAX_CHECKS = 60;

    private static volatile boolean monitorRunning;
    private static InstallResultListener installResultListener;

    /**
     * Told of each result of an unknown-sources install, with the download and its record.
     */
    public interface InstallResultListener {
        void onResult(DownloadInfo downloadInfo, DownloadRecord downloadRecord);
    }

    public static void setInstallResultListener(InstallResultListener listener) {
        installResultListener = listener;
    }

    public static boolean isMonitorRunning() {
        return monitorRunning;
    }

    /**
     * True when the app may not install packages and the jump activity was started with the
     * install intent; false when the caller should install as usual.
     */
    public static boolean installFromConfigs(Context context, DownloadInfo downloadInfo, Intent installIntent, boolean isUiThread) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls()) {
            return false;
        }
        DownloadRecord record = new DownloadRecord();
        record.name = downloadInfo.getName();
        record.md5 = downloadInfo.getMd5();
        record.filePath = downloadInfo.getTargetFilePath();
        record.packageName = downloadInfo.getPackageName();
        Intent intent = new Intent(context, JumpUnknownSourceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{42671, 198, 193, 219, 202, 193, 219}), installIntent);
        intent.putExtra(decrypt_string.decrypt(new int[]{6406, 111, 98}), downloadInfo.getId());
        intent.putExtra(decrypt_string.decrypt(new int[]{21558, 85, 89, 88, 80, 95, 81}), record.toJsonString());
        return AppInstallHelper.startIntentSafely(context, intent) == 1;
    }

    /**
     * Opens the unknown-sources setting for this app and, once the permission is given, launches
     * the install intent. False when the setting could not be opened.
     */
    public static boolean startInstallMonitor(final Activity activity, final Intent sourceIntent, int downloadId, JSONObject json) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || monitorRunning) {
            return false;
        }
        final Context context = activity.getApplicationContext();
        Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
        if (!launchIntent(activity, settings, false)) {
            return false;
        }
        monitorRunning = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            private int checks;

            @Override
            public void run() {
                if (context.getPackageManager().canRequestPackageInstalls()) {
                    monitorRunning = false;
                    if (sourceIntent != null) {
                        sourceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppInstallHelper.startIntentSafely(context, sourceIntent);
                    }
                } else if (++checks < MONITOR_MAX_CHECKS) {
                    handler.postDelayed(this, MONITOR_INTERVAL_MS);
                } else {
                    monitorRunning = false;
                }
            }
        }, MONITOR_INTERVAL_MS);
        return true;
    }

    public static boolean launchIntent(Activity activity, Intent intent, boolean newTask) {
        if (intent == null) {
            return false;
        }
        try {
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void reportRetryResult(int downloadId, JSONObject json) {
        report(downloadId, json, RESULT_RETRY);
    }

    public static void reportInstallResult(int downloadId, JSONObject json) {
        report(downloadId, json, RESULT_INSTALL);
    }

    public static void reportFallbackResult(int downloadId, JSONObject json) {
        report(downloadId, json, RESULT_FALLBACK);
    }

    private static void report(int downloadId, JSONObject json, int code) {
        InstallResultListener listener = installResultListener;
        if (listener == null || json == null) {
            return;
        }
        DownloadRecord record = DownloadRecord.parse(json.toString());
        if (record == null) {
            return;
        }
        record.code = code;
        listener.onResult(Downloader.getInstance(DownloadEnvironment.getContext()).getDownloadInfo(downloadId), record);
    }

    /** Whether this app may install packages now (before Android O every app may). */
    public static boolean canInstallFromUnknownSources(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
    }

    /** A configured install plan: code 0 when installs are already allowed, so the plan is done. */
    public static DownloadRecord checkPlan(JSONObject plan, DownloadSettings settings) {
        DownloadRecord record = new DownloadRecord();
        record.code = canInstallFromUnknownSources(DownloadEnvironment.getContext()) ? 0 : 1;
        return record;
    }

    /** The fallback plan: code 0 when the app can ask for the install permission at all. */
    public static DownloadRecord checkAlternatePlan(JSONObject plan, DownloadSettings settings) {
        DownloadRecord record = new DownloadRecord();
        record.code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 0 : 1;
        return record;
    }

    /** 0 when the default save folder can be written, 1 otherwise. */
    public static int checkSavePathSupport(DownloadSettings settings) {
        String path = AppInstallHelper.getDefaultSavePath();
        if (path == null) {
            return 1;
        }
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite() ? 0 : 1;
    }

    /**
     * Runs the plan: opens the unknown-sources setting for this app (from the activity when one
     * is given), so the user can allow installs. False when it could not be opened.
     */
    public static boolean startPlan(Context context, Activity activity, JSONObject plan, int downloadId, DownloadRecord record) {
        if (activity != null) {
            return startInstallMonitor(activity, null, downloadId, plan);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context == null) {
            return false;
        }
        Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return AppInstallHelper.startIntentSafely(context, settings) == 1;
    }
}
