/*
 * Opens the app behind a finished APK download task, with an optional confirm dialog, and reports
 * each step of that flow. tryInstall enters through launchInstall, which chooses the path based on
 * whether the host app is in the foreground. Every path ends in installWithConfirm and then
 * installApk, which registers a timed foreground listener and starts an intent. That intent is a
 * VIEW-style intent built from the task's launch param, falling back to the package launch intent
 * for the track URL. If the host is in the background, the flow is deferred until it returns to
 * the foreground, or by a delay that uses the shared lastRetryTime throttle.
 */
package com.qq.e.comm.plugin.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adloader2.ExposureReporter;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.dialog.ConfirmDialog;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.loader.FeatureSwitch;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.AdInfoRecorder;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.HttpReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInstallHelper {

    /**
     * applyOpenFlags checks launch params against these two prefixes to decide whether the
     * "labelled" open modes apply.
     */
    private static final String[] knownPrefixes = {
            decrypt_string.decrypt(new int[]{3523, 183, 161, 172, 179, 166, 173, 249, 236, 236, 174, 237, 183, 162, 172, 161, 162, 172, 237, 160, 172, 174}),
            decrypt_string.decrypt(new int[]{63584, 20, 1, 15, 2, 1, 15, 90, 79, 79, 13, 78, 20, 1, 15, 2, 1, 15, 78, 3, 15, 13})
    };
    /**
     * Shared by every delayed run that scheduleInstall posts. It starts at 0, so the first delayed
     * run is never throttled.
     */
    private static long lastRetryTime = 0;

    /**
     * The track URL is used as a package name here. Null is returned for an empty URL, when the
     * data-cache switch (default 1) is not 1, or when the package has no launchable activity.
     */
    public static Intent getLaunchIntent(Context context, String trackUrl) {
        if (TextUtils.isEmpty(trackUrl)) {
            return null;
        }
        if (PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{51541, 48, 54, 50, 57, 60, 51, 37}), 1) == 1) {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(trackUrl);
            if (launchIntentForPackage != null) {
                // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because
                // the caller may pass the application context.
                launchIntentForPackage.addFlags(268435456);
            }
            return launchIntentForPackage;
        }
        return null;
    }

    /**
     * Prefers the deep-link intent built from launchParam, but keeps it only if some activity
     * resolves it. For example, an empty launchParam, or a scheme nothing handles, falls through
     * to the package launch intent for trackUrl.
     */
    public static Intent resolveIntent(Context context, String trackUrl, String launchParam) {
        Intent intent;
        if (StringUtil.isNotEmpty(launchParam)) {
            intent = buildViewIntent(context, launchParam);
        } else {
            intent = null;
        }
        if (resolveActivity2(context, intent) == null) {
            intent = null;
        }
        if (intent == null) {
            intent = getLaunchIntent(context, trackUrl);
        }
        return intent;
    }

    /**
     * Has the same lookup as DeepLinkHelper.resolveActivity, but without that method's null check
     * on the PackageManager.
     */
    static ResolveInfo resolveActivity2(Context context, Intent intent) {
        if (context != null && intent != null) {
            return context.getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }
        return null;
    }

    /**
     * Adds new-task, single-top and clear-task flags according to a per-ad open mode. The mode's
     * tens digit governs immediate opens and its units digit governs opens reached through the
     * timed listener. In each digit, 2 means always and 1 means only when the target is labelled.
     */
    public static void applyOpenFlags(Intent intent, String trackUrl, String launchParam, boolean isRegisterTimedListener) {
        if (intent != null && (!TextUtils.isEmpty(trackUrl) || !TextUtils.isEmpty(launchParam))) {
            AdInfo2 pangolinAD = AdInfoRecorder.getInstance().getCurrentAd();
            int openMode = PrefConfig.getAdInt(
                    decrypt_string.decrypt(new int[]{38341, 170, 164, 170, 172, 164, 163, 166}),
                    decrypt_string.decrypt(new int[]{27252}),
                    0,
                    pangolinAD
            );
            if (openMode == 0) {
                return;
            }

            // For example, openMode 21 gives delayedMode 1 and immediateMode 2. Immediate opens
            // always get the flags, while delayed ones get them only when hasLabel is true.
            int delayedMode = openMode % 10;
            int immediateMode = openMode / 10;

            boolean isMarket = TextUtils.equals(
                    decrypt_string.decrypt(new int[]{7451, 120, 116, 118, 53, 111, 122, 116, 121, 122, 116, 53, 111, 122, 116, 121, 122, 116}),
                    trackUrl
            );

            // Labelled means trackUrl equals one fixed package string, or launchParam starts with
            // either entry of knownPrefixes.
            boolean hasLabel = isMarket || StringUtil2.startsWithAny(launchParam, knownPrefixes);

            boolean apply = false;

            if (isRegisterTimedListener) {
                if (delayedMode == 2 || (delayedMode == 1 && hasLabel)) {
                    apply = true;
                }
            } else {
                if (immediateMode == 2 || (immediateMode == 1 && hasLabel)) {
                    apply = true;
                }
            }

            if (apply) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Logger2.logArgs(
                        decrypt_string.decrypt(new int[]{34276, 173, 138, 144, 129, 138, 144, 124916, 120699, 124959, 120644, 162, 136, 133, 131}),
                        new Object[0]
                );
            }
        }
    }

    /**
     * Does nothing for a null task, or when the feature switch or config in isInstallEnabled turns
     * this off.
     */
    public static void tryInstall(ApkDownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        if (isInstallEnabled()) {
            launchInstall(downloadTask);
        }
    }

    /**
     * The task keeps a JSON string whose nested object maps type numbers to beacon URLs. The entry
     * for the type is removed and the updated JSON is saved before the GET is sent, so each beacon
     * fires at most once. This returns true only when an entry was found and removed.
     */
    public static boolean removeTaskRecord(ApkDownloadTask downloadTask, int type) {
        if (downloadTask == null) {
            return false;
        }
        String key = decrypt_string.decrypt(new int[]{47841, 141, 128, 148, 143, 130, 137, 177, 128, 147, 128, 140});
        String result = downloadTask.getString(key);
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            String field = decrypt_string.decrypt(new int[]{56222, 236, 251, 238, 241, 236, 234, 203, 236, 242});
            JSONObject resultObj = new JSONObject(result);
            JSONObject dpObj = resultObj.optJSONObject(field);
            if (dpObj == null) {
                return false;
            }
            Object beacon = dpObj.remove(String.valueOf(type));
            if (beacon != null) {
                downloadTask.putString(key, resultObj.toString());
                HttpReporter.sendGetRequest(beacon.toString());
                return true;
            }
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }
        return false;
    }

    /**
     * The result true lets installWithCheck go no further. It is true for an empty package and on
     * Android R or later. It is also true when the feature check is off, on any exception, or when
     * the installed package was last updated before the file's modification time.
     */
    public static boolean isApkOutdated(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return true;
        }

        Context context = PluginManager.getInstance().getAppContext();
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.R) {
            return true;
        }

        File pkgFile = null;

        try {
            String fileName = pkg;
            if (sdkVersion >= Build.VERSION_CODES.Q && targetSdkVersion >= Build.VERSION_CODES.Q) {
                // Goes two levels up from the app's external files directory. A null directory
                // throws here, and the catch turns that into true.
                File parent = context.getExternalFilesDir(null).getParentFile();
                String root = parent != null ? parent.getParent() : null;

                pkgFile = new File(root + File.separator + fileName);
            } else {
                String rootPath = Environment.getExternalStorageDirectory().getPath();
                pkgFile = new File(rootPath, decrypt_string.decrypt(new int[]{46925, 44, 35, 41, 63, 34, 36, 41, 98, 41, 44, 57, 44, 98}) + fileName);
            }

            // A missing file gives false, so installWithCheck still goes on to open the app.
            if (!pkgFile.exists()) {
                return false;
            }

            long downloadedLastModified = pkgFile.lastModified();

            if (AppInfoUtil.isFeatureEnabled()) {
                // For a package that is not installed, getPackageInfo throws NameNotFoundException
                // instead of returning null, and that ends in the catch.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);

                if (packageInfo != null) {
                    long installedTime = packageInfo.lastUpdateTime;
                    return installedTime < downloadedLastModified;
                }

                return false;
            }

            return true;

        } catch (Exception e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{51811, 12, 19, 6, 13, 67, 12, 19, 23, 67, 6, 17, 17, 12, 17}), e);
        }

        return true;
    }

    /**
     * Builds an intent with a fixed action and the parsed URL as data. It returns null for a null
     * context or an empty URL.
     */
    public static Intent buildViewIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(
                decrypt_string.decrypt(new int[]{34526, 191, 176, 186, 172, 177, 183, 186, 240, 183, 176, 170, 187, 176, 170, 240, 191, 189, 170, 183, 177, 176, 240, 136, 151, 155, 137})
        );
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Event 1100925 is reported on every call. When installConfirm is true, installApk runs only
     * after the user confirms the dialog, and cancelling just reports 1100917. The openType is
     * passed through to every report.
     */
    private static void installWithConfirm(final Context context, final ApkDownloadTask downloadTask, boolean installConfirm, final int openType) {
        ReportManager.report(1100925, null, openType);
        if (installConfirm) {
            ReportManager.report(1100915, null, openType);
            // A description that is empty falls back to a fixed name, so the format string always
            // gets an argument.
            String appName = TextUtils.isEmpty(downloadTask.getDescription()) ? decrypt_string.decrypt(new int[]{63707, 108111, 101875}) : downloadTask.getDescription();
            ConfirmDialog.show(
                    String.format(
                            decrypt_string.decrypt(new int[]{45781, 240, 166, 126759, 125276, 80400, 125273, 118981, 85465, 120058, 124659, 116766, 123302, 118918, 126421, 85450}),
                            appName
                    ),
                    new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            ReportManager.report(1100917, null, openType);
                        }

                        @Override
                        public void onConfirm() {
                            ReportManager.report(1100916, null, openType);
                            installApk(context, downloadTask);
                        }
                    }
            );
        } else {
            installApk(context, downloadTask);
        }
    }

    public static void startInstall(ApkDownloadTask downloadTask) {
        Context context = PluginManager.getInstance().getAppContext();
        installApk(context, downloadTask);
    }

    /**
     * Any exception from startActivity is swallowed and reported as event 9120011, with the
     * exception text. The caller then sees false.
     */
    public static boolean tryStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ReportEvent event = new ReportEvent(9120011);
            ReportExtras p = new ReportExtras();
            p.put(decrypt_string.decrypt(new int[]{45525, 186, 161}), e.toString());
            event.setParams(p);
            ReportManager.report(event);
            return false;
        }
    }

    /**
     * The report codes are chosen by whether the task has a launch param: the 40020xx events go
     * through ApkReportBase, the 11005xx events through ReportManager. The return value is true
     * once some intent has started.
     */
    private static boolean installApk(final Context context, final ApkDownloadTask downloadTask) {
        String launchParam = downloadTask.getLaunchParam();
        final boolean hasLaunchParam = StringUtil.isNotEmpty(launchParam);
        ReportParams params = ReportParams.from(downloadTask.getAd());
        if (hasLaunchParam) {
            ApkReportBase.report(4002014, downloadTask, 0L);
        } else {
            ReportManager.report(1100515, params);
        }
        // 注册计时监听
        final AtomicLong startTime = new AtomicLong(0);
        // The listener is registered before the launch. The foreground callback fires when the
        // user comes back from the opened app, and reports the start time that is set just below.
        boolean addListener = AppForegroundTracker.getInstance().addTimedListener(
                new AppForegroundTracker.TimedListener() {
                    @Override
                    public void onTimeout() {
                        ReportManager.report(1100921, null, 3);
                    }

                    // The app goes to the background while the opened app is up; the listener
                    // stays for the return.
                    @Override
                    public boolean onBackground() {
                        return false;
                    }

                    @Override
                    public boolean onForeground() {
                        // This passes the launch start time, not a duration.
                        if (hasLaunchParam) {
                            ApkReportBase.report(4002016, downloadTask, startTime.get());
                        }
                        ReportManager.report(1100921, null, 1);
                        return true;
                    }
                }
        );
        // The outcome code goes into report 1100921: 1 means the user came back, 2 means the
        // listener could not be added, 3 means a timeout.
        if (!addListener) {
            ReportManager.report(1100921, null, 2);
        }
        // The time is set after registration and right before the launch. A foreground callback
        // fired before this would read 0.
        startTime.set(System.currentTimeMillis());

        Intent launchIntent = ApkInstallHelper.resolveIntent(context, downloadTask.getTrackUrl(), launchParam);

        // A failed first launch tries a fresh package launch intent once. If both fail, the finish
        // is reported as unsuccessful.
        if (!tryStartActivity(context, launchIntent)) {
            Intent backupIntent = ApkInstallHelper.getLaunchIntent(context, downloadTask.getTrackUrl());
            if (!tryStartActivity(context, backupIntent)) {
                ApkReporter.reportFinish(downloadTask, false);
                if (hasLaunchParam) {
                    ApkReportBase.report(4002024, downloadTask, 0L);
                } else {
                    ReportManager.report(1100517, params);
                }
                return false;
            }
        }

        ApkReporter.reportFinish(downloadTask, true);
        if (hasLaunchParam) {
            ApkReportBase.report(4002015, downloadTask, 0L);
        } else {
            ReportManager.report(1100516, params);
        }

        // Fires the stored beacon for type 4. Only when none is stored does this fall back to
        // ExposureReporter with the task's version code.
        if (hasLaunchParam) {
            if (!removeTaskRecord(downloadTask, 4)) {
                ExposureReporter.report(downloadTask.getVersionCode());
            }
        }
        return true;
    }

    /**
     * The delay is a data-cache value in seconds, converted to milliseconds. A value of 0 or less
     * means no retry is scheduled.
     */
    private static void scheduleInstall(final Context context, final ApkDownloadTask downloadTask) {
        long timeoutMillis = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{37995, 4, 10, 27, 27, 15, 31}), 0) * 1000L;

        if (timeoutMillis <= 0) {
            return;
        }

        Logger2.logArgs(
                decrypt_string.decrypt(new int[]{23643, 52, 43, 62, 53, 123, 52, 43, 47, 123, 40, 47, 58, 41, 47, 123, 63, 62, 55, 58, 34, 97}) + timeoutMillis,
                new Object[0]
        );

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.logArgs(
                        decrypt_string.decrypt(new int[]{28202, 69, 90, 79, 68, 10, 69, 90, 94, 10, 78, 79, 70, 75, 83, 10, 69, 90, 79, 68, 10, 75, 90, 90, 16}) + timeoutMillis,
                        new Object[0]
                );
                long now = System.currentTimeMillis();
                // This throttles against other delayed runs through the shared lastRetryTime. For
                // example, with a 30000 ms delay, a run within 10000 ms of the last accepted one
                // is only logged.
                if (now - lastRetryTime < timeoutMillis / 3) {
                    Logger2.logArgs(
                            decrypt_string.decrypt(new int[]{10625, 238, 241, 228, 239, 161, 238, 241, 245, 161, 229, 228, 237, 224, 248, 161, 243, 228, 245, 244, 243, 239, 187}) + lastRetryTime,
                            new Object[0]
                    );
                } else {
                    lastRetryTime = now;
                    // The package state is marked with open type 6 before a confirmed open with
                    // report type 4.
                    ApkReportBase.getPackageState(downloadTask.getTrackUrl()).openType = 6;
                    installWithConfirm(context, downloadTask, true, 4);
                }
            }
        }, timeoutMillis);
    }

    /**
     * In the foreground, the confirm dialog depends on isNotifyEnabled and the type is 1. In the
     * background, the app is first brought to the front, and the dialog switch comes from
     * isSilentInstallEnabled with type 2.
     */
    private static void launchInstall(ApkDownloadTask downloadTask) {
        final Context context = PluginManager.getInstance().getAppContext();
        if (AppForegroundTracker.getInstance().isForeground()) {
            boolean installConfirm = isNotifyEnabled();
            Logger2.logArgs(
                    decrypt_string.decrypt(new int[]{907, 228, 251, 238, 229, 171, 228, 251, 255, 171, 237, 228, 249, 238, 236, 249, 228, 254, 229, 239, 171, 226, 248, 171, 248, 227, 228, 252, 171, 239, 226, 234, 231, 228, 236, 177}) + installConfirm,
                    new Object[0]
            );
            installWithConfirm(context, downloadTask, installConfirm, 1);
        } else {
            ActivityUtil.bringAppToFront();
            boolean silentInstall = isSilentInstallEnabled();
            installWithConfirm(context, downloadTask, silentInstall, 2);
            // The state is read again after the attempt. If the host is still in the background, a
            // later attempt is set up: a delayed retry on Android R and later, otherwise a wait
            // for the next foreground.
            boolean foreground = AppForegroundTracker.getInstance().isForeground();
            Logger2.logArgs(
                    decrypt_string.decrypt(new int[]{19092, 251, 228, 241, 250, 180, 251, 228, 224, 180, 246, 245, 247, 255, 243, 230, 251, 225, 250, 240, 180, 253, 231, 180, 231, 252, 251, 227, 180, 240, 253, 245, 248, 251, 243, 174}) + silentInstall + decrypt_string.decrypt(new int[]{17479, 103, 33, 40, 53, 34, 32, 53, 40, 50, 41, 35, 125}) + foreground,
                    new Object[0]
            );
            if (!foreground) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    scheduleInstall(context, downloadTask);
                } else {
                    installWithCheck(context, downloadTask);
                }
            }
        }
    }

    /**
     * The feature switch must not be disabled, and the config value must be 1, which is also the
     * default. The other three switches below default to 0.
     */
    private static boolean isInstallEnabled() {
        return !FeatureSwitch.isDisabled(decrypt_string.decrypt(new int[]{31398, 213, 201, 199, 210, 195})) && PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{48167, 70, 75, 70, 70, 78}), decrypt_string.decrypt(new int[]{19521, 0, 17, 17}), decrypt_string.decrypt(new int[]{15359}), 1) == 1;
    }

    /**
     * The listener always returns true from onForeground, after at most one check, whether or not
     * the app was opened.
     */
    private static void installWithCheck(final Context context, final ApkDownloadTask downloadTask) {
        AppForegroundTracker.getInstance().addListener(new AppForegroundTracker.ForegroundListener() {
            @Override
            public boolean onForeground() {
                boolean apkOutdated = ApkInstallHelper.isApkOutdated(downloadTask.getTrackUrl());
                Logger2.logArgs(
                        decrypt_string.decrypt(new int[]{28015, 0, 31, 10, 1, 79, 0, 31, 27, 79, 0, 1, 41, 0, 29, 10, 8, 29, 0, 26, 1, 11, 79, 6, 28, 85}) + downloadTask.getTrackUrl() + decrypt_string.decrypt(new int[]{60693, 53, 121, 116, 96, 123, 118, 125, 112, 113, 47}) + apkOutdated,
                        new Object[0]
                );
                // The open goes ahead only when isApkOutdated is false, which on Android R and
                // later never happens. This method is only reached below R.
                if (!apkOutdated) {
                    boolean forceInstallEnabled = isForceInstallEnabled();
                    Logger2.logArgs(
                            decrypt_string.decrypt(new int[]{2978, 205, 210, 199, 204, 130, 205, 210, 214, 130, 192, 195, 193, 201, 197, 208, 205, 215, 204, 198, 130, 214, 205, 130, 196, 205, 208, 199, 197, 208, 205, 215, 204, 198, 130, 198, 203, 195, 206, 205, 197, 152}) + forceInstallEnabled,
                            new Object[0]
                    );
                    // The package state is marked with open type 3, and the confirm dialog depends
                    // on the force-install switch.
                    ApkReportBase.getPackageState(downloadTask.getTrackUrl()).openType = 3;
                    installWithConfirm(context, downloadTask, forceInstallEnabled, 3);
                }
                return true;
            }

            // Kept through the background, so that the next return to the foreground is heard.
            @Override
            public boolean onBackground() {
                return false;
            }
        });
    }

    private static boolean isSilentInstallEnabled() {
        return PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{24906, 37, 43, 40, 46}), decrypt_string.decrypt(new int[]{42536, 105, 120, 120}), decrypt_string.decrypt(new int[]{43535}), 0) == 1;
    }

    private static boolean isForceInstallEnabled() {
        return PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{23411, 28, 18, 17, 21, 23}), decrypt_string.decrypt(new int[]{59598, 143, 158, 158}), decrypt_string.decrypt(new int[]{44792}), 0) == 1;
    }

    private static boolean isNotifyEnabled() {
        return PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{15887, 96, 110, 105, 107}), decrypt_string.decrypt(new int[]{55463, 230, 247, 247}), decrypt_string.decrypt(new int[]{53710}), 0) == 1;
    }

}
