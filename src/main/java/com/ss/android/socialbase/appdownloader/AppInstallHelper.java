/*
 * Turns byte counts into labelled size strings and drives the install of a downloaded APK.
 * installDownload lets an optional interceptor gate the flow, then installByStatus either hands
 * off to UnknownSourceJumpManager or calls installExistingFile, which checks the download record
 * and posts startInstallFile to a background runnable. startInstallFile reads the APK's
 * PackageInfo (cached on the DownloadInfo by resolvePackageInfo), reports events and stops on a
 * package-name mismatch. It then either launches an app already installed at a covering version,
 * tries a silent install, or fires a view intent built around a file Uri. Version helpers compare
 * the APK versionCode with the installed one, and a per-download setting picks strict or
 * non-strict comparison; the static installResult and notificationChannel are shared across calls.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.CtrlListener;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.appdownloader.depend.DownloadConfig;
import com.ss.android.socialbase.appdownloader.depend.ForegroundCtrl;
import com.ss.android.socialbase.appdownloader.depend.InstallCallback;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.appdownloader.verify.parse.ApkParser;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.ComponentUtils;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App 安装相关工具方法。
 */
public class AppInstallHelper {

    /**
     * 格式化大小为可读字符串
     *
     * @param bytes             原始字节大小
     * @param sizeUnit          单位数值
     * @param unitName          单位名称
     * @param forceFixedPattern 为 true 时始终使用固定的数字格式
     */
    private static String formatSizeUnit(long bytes, long sizeUnit, String unitName, boolean forceFixedPattern) {
        // The value starts as the raw byte count and is divided only when the unit exceeds 1, so
        // the byte unit (1) is printed undivided; for example 1536 bytes with the 1024 unit gives
        // 1.5.
        double value = (double) bytes;
        if (sizeUnit > 1) {
            value = value / (double) sizeUnit;
        }
        String separator = decrypt_string.decrypt(new int[]{35265, 225});
        // The first DecimalFormat pattern applies when the caller forces it or when the unit name
        // equals either of two specific names; every other unit uses the second pattern. Both
        // append the same separator between number and unit.
        if (forceFixedPattern || decrypt_string.decrypt(new int[]{35644, 123, 126}).equals(unitName) || decrypt_string.decrypt(new int[]{55856, 100, 114}).equals(unitName)) {
            return new StringBuilder().append(new DecimalFormat(decrypt_string.decrypt(new int[]{12895, 124, 113, 124, 124})).format(value)).append(separator).append(unitName).toString();
        }
        return new DecimalFormat(decrypt_string.decrypt(new int[]{22056, 11})).format(value) + separator + unitName;
    }

    /**
     * 格式化文件大小
     *
     * @param bytes 原始字节大小
     */
    public static String formatFileSize(long bytes) {
        return formatFileSize(bytes, true);
    }

    /**
     * 格式化文件大小
     *
     * @param bytes             原始字节大小
     * @param forceFixedPattern 为 true 时始终使用固定的数字格式
     */
    public static String formatFileSize(long bytes, boolean forceFixedPattern) {
        // Units run from largest to smallest, so the loop below picks the largest unit that does
        // not exceed the byte count. The 1024L literal forces long arithmetic; the same product in
        // int would overflow to 0.
        long tb = 1024L * 1024 * 1024 * 1024;
        long gb = 1024L * 1024 * 1024;
        long mb = 1024L * 1024;
        long kb = 1024L;
        long[] sizeUnits = {tb, gb, mb, kb, 1L};
        String[] unitNames = {decrypt_string.decrypt(new int[]{60016, 36, 50}), decrypt_string.decrypt(new int[]{23216, 247, 242}), decrypt_string.decrypt(new int[]{46628, 105, 102}), decrypt_string.decrypt(new int[]{33359, 4, 13}), decrypt_string.decrypt(new int[]{6084, 134})};

        // Zero and negative sizes return early with a fixed prefix plus the last (1-byte) unit
        // name, so the loop only ever sees counts of at least 1.
        if (bytes < 1) {
            return decrypt_string.decrypt(new int[]{31703, 231, 247}) + unitNames[unitNames.length - 1];
        }

        // Example: 3,000,000 bytes fails the TB and GB checks and passes MB (1,048,576), so it is
        // formatted as about 2.86 with the third unit name.
        for (int i = 0; i < sizeUnits.length; i++) {
            long sizeUnit = sizeUnits[i];
            String unitName = unitNames[i];
            if (bytes >= sizeUnit) {
                return formatSizeUnit(bytes, sizeUnit, unitName, forceFixedPattern);
            }
        }
        // For any count of at least 1 the last unit (1) always matches, so this return is reached
        // only in theory.
        return null;
    }


    /**
     * 格式化大小为可读字符串
     *
     * @param bytes     原始字节大小
     * @param sizeUnit  单位数值
     * @param unitName  单位名称
     */
    private static String formatSizeUnitSimple(long bytes, long sizeUnit, String unitName) {
        // Same division rule as formatSizeUnit, but here no separator is placed between the number
        // and the unit name.
        double value = (double) bytes;
        if (sizeUnit > 1) {
            value = value / (double) sizeUnit;
        }
        // One specific unit name gets the first DecimalFormat pattern; all others use the second.
        if (decrypt_string.decrypt(new int[]{60649, 164, 171}).equals(unitName)) {
            return new DecimalFormat(decrypt_string.decrypt(new int[]{51324, 95})).format(value) + unitName;
        }
        return new DecimalFormat(decrypt_string.decrypt(new int[]{43889, 82, 95, 82, 82})).format(value) + unitName;
    }

    /**
     * 简洁的大小标签
     *
     * @param bytes 原始字节大小
     */
    public static String formatSize(long bytes) {
        // 1099511627776 is 1024 to the fourth power, the same TB value that formatFileSize
        // computes.
        long tb = 1099511627776L;
        long gb = 1024L * 1024 * 1024;
        long mb = 1024L * 1024;
        long kb = 1024L;
        long[] sizeUnits = {tb, gb, mb, kb, 1L};
        String[] unitNames = {decrypt_string.decrypt(new int[]{59527, 211, 197}), decrypt_string.decrypt(new int[]{3876, 99, 102}), decrypt_string.decrypt(new int[]{52051, 30, 17}), decrypt_string.decrypt(new int[]{14327, 188, 181}), decrypt_string.decrypt(new int[]{60472, 122})};

        // As in formatFileSize, counts below 1 return a fixed prefix plus the smallest unit name
        // without entering the loop.
        if (bytes < 1) {
            return decrypt_string.decrypt(new int[]{44311, 39, 55}) + unitNames[unitNames.length - 1];
        }

        // Picks the first (largest) unit not above the count; for example 2048 bytes skips TB, GB
        // and MB and is formatted with the KB unit as 2 in the chosen pattern.
        for (int i = 0; i < sizeUnits.length; i++) {
            long sizeUnit = sizeUnits[i];
            String unitName = unitNames[i];
            if (bytes >= sizeUnit) {
                return formatSizeUnitSimple(bytes, sizeUnit, unitName);
            }
        }
        return null;
    }

    /**
     * Shared between installDownload and the interceptor callback; installDownload returns
     * whatever it holds when intercept returns, so a callback that runs later does not change that
     * call's result.
     */
    private static int installResult;
    /**
     * Once this is non-null, ensureNotificationChannel returns the channel id without creating or
     * registering the channel again.
     */
    private static NotificationChannel notificationChannel;

    /**
     * Entry point for installing a finished download. With no interceptor it installs directly;
     * otherwise the interceptor decides whether onContinue runs the install.
     */
    public static int installDownload(final Context context, final int downloadId, final boolean isUiThread) {
        InstallInterceptor installInterceptor = AppDownloadManager.getInstance().getInstallInterceptor();
        if (installInterceptor == null) {
            return installByStatus(context, downloadId, isUiThread);
        }
        final DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // Preset to 1 before intercepting, so if the interceptor defers or never calls onContinue
        // the caller still gets 1.
        installResult = 1;
        installInterceptor.intercept(downloadInfo, new InstallCallback() {
            @Override
            public void onContinue() {
                // When the interceptor continues synchronously inside intercept, this result is
                // what installDownload returns.
                installResult = installByStatus(context, downloadId, isUiThread);
            }
        });
        return installResult;
    }

    private static int installByStatus(Context context, int downloadId, boolean isUiThread) {
        // Settings are looked up per download id, so each download can carry its own install
        // switches.
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadId);

        // A settings int equal to 1 dismisses this download's notification before installing.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{54812, 114, 115, 104, 117, 122, 117, 127, 125, 104, 117, 115, 114, 67, 115, 108, 104, 67, 46})) == 1) {
            DownloadNotificationManager.getInstance().dismissNotification(downloadId);
        }

        // Any activity held by UnknownSourceJumpManager is finished before a new install starts;
        // finishActivitySafely ignores null.
        finishActivitySafely(UnknownSourceJumpManager.getInstance().takeActivity());

        // When this setting (default 0) is 1, the install goes through
        // UnknownSourceJumpManager.submitInstall and the direct file path below is skipped.
        if (DownloadSettings.getSettingsById(downloadId).getIntOrDefault(decrypt_string.decrypt(new int[]{47948, 37, 34, 63, 56, 45, 32, 32, 19, 61, 57, 41, 57, 41, 19, 41, 34, 45, 46, 32, 41}), 0) == 1) {
            return UnknownSourceJumpManager.getInstance().submitInstall(context, downloadId, isUiThread);
        }

        return installExistingFile(context, downloadId, isUiThread);
    }

    /**
     * Returns 1 as soon as the install task is posted, not when it succeeds. It returns 2 when the
     * record is missing, the MIME type differs, the path or name is empty, or the file is absent;
     * the real outcome is reported from the background runnable.
     */
    public static int installExistingFile(final Context context, final int downloadId, final boolean isUiThread) {
        final DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // Requires the record's MIME type to equal one specific string and both save path and file
        // name to be non-empty before building the file.
        if (info != null && decrypt_string.decrypt(new int[]{16297, 200, 217, 217, 197, 192, 202, 200, 221, 192, 198, 199, 134, 223, 199, 205, 135, 200, 199, 205, 219, 198, 192, 205, 135, 217, 200, 202, 194, 200, 206, 204, 132, 200, 219, 202, 193, 192, 223, 204}).equals(info.getMimeType()) && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
            final File file = new File(info.getSavePath(), info.getName());
            if (file.exists()) {
                // The install runs on DownloadEnvironment's async executor, so PackageManager
                // parsing and any external process stay off the caller's thread.
                DownloadEnvironment.postRunnableAsync(new Runnable() {
                    @Override
                    public void run() {
                        // The receiver is registered before the install intent is fired.
                        AppDownloadManager.getInstance().registerReceiverIfEnabled();

                        int resultCode = startInstallFile(context, downloadId, isUiThread, info, file);
                        // The notify listener hears about the intent only when startInstallFile
                        // reports 1.
                        if (resultCode == 1 && AppDownloadManager.getInstance().getNotifyListener() != null) {
                            AppDownloadManager.getInstance().getNotifyListener().handleInstallIntent(info, null);
                        }

                        // Every attempt that reaches the runnable is reported with
                        // startInstallFile's code (0, 1 or 2).
                        reportInstallResult(info, isUiThread, resultCode);
                    }
                });
                return 1;
            }
        }

        // Pre-check failures are reported with code 2; reportInstallResult returns without sending
        // anything when info is null.
        reportInstallResult(info, isUiThread, 2);
        return 2;
    }

    /**
     * Sends one event with three fields: 1 for a UI-thread call and 2 otherwise, the result code,
     * and the package name read from the file. A JSON error is printed and the event is still sent
     * with the fields that were added.
     */
    private static void reportInstallResult(DownloadInfo info, boolean isUiThread, int resultCode) {
        if (info == null) {
            return;
        }

        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put(decrypt_string.decrypt(new int[]{29510, 36, 63, 25, 51, 53, 35, 52}), (isUiThread ? 1 : 2));
            extraInfo.put(decrypt_string.decrypt(new int[]{55343, 89, 70, 74, 88, 112, 93, 74, 92, 90, 67, 91}), resultCode);
            extraInfo.put(decrypt_string.decrypt(new int[]{49788, 14, 25, 29, 16, 35, 12, 29, 31, 23, 29, 27, 25, 35, 18, 29, 17, 25}), info.getFilePackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event goes to DownloadEnvironment's empty listener, keyed by the download id.
        DownloadEnvironment.getEmptyListener().onEvent(info.getId(), decrypt_string.decrypt(new int[]{58704, 57, 62, 35, 36, 49, 60, 60, 15, 38, 57, 53, 39, 15, 34, 53, 35, 37, 60, 36}), extraInfo);
    }


    /**
     * Result codes: 1 means an install or launch was started, 2 means the install was refused
     * (package mismatch or a listener intercepted confirmation), and 0 means no intent could be
     * built or started.
     */
    public static int startInstallFile(Context context, int downloadId, boolean isUiThread, DownloadInfo downloadInfo, File file) {
        // 数据目录下的文件在安装前先通过外部命令处理
        if (file.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            // Files under the data directory are first passed to an external command, which is
            // awaited. Failures are only printed, and the install continues either way.
            Process process = null;
            try {
                // The command string is split on whitespace and the file's absolute path is
                // appended as the last argument; for example tokens [a, b] become [a, b, path].
                // Passing an array keeps a path that contains spaces as one argument.
                String[] commandParts = decrypt_string.decrypt(new int[]{57941, 54, 61, 56, 58, 49, 117, 96, 96, 96, 117}).trim().split("\\s+");
                String[] command = Arrays.copyOf(commandParts, commandParts.length + 1);
                command[commandParts.length] = file.getAbsolutePath();
                process = Runtime.getRuntime().exec(command);
                process.waitFor();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                if (process != null) {
                    // The process is destroyed in finally so it is released even when waitFor is
                    // interrupted or exec fails part way.
                    process.destroy();
                }
            }
        }

        Throwable throwable = null;
        PackageInfo packageInfo = null;
        try {
            // resolvePackageInfo may return PackageInfo cached on the DownloadInfo. The parsed
            // package name is copied onto the record so later events and reportInstallResult can
            // use it.
            packageInfo = resolvePackageInfo(downloadInfo, file);
            if (packageInfo != null) {
                downloadInfo.setFilePackageName(packageInfo.packageName);
            }
        } catch (Throwable throwable1) {
            // A parse failure is kept rather than rethrown so the event callback can wrap it, and
            // packageInfo stays null.
            throwable = throwable1;
        }

        if (AppDownloadManager.getInstance().getEventCallback() != null) {
            if (packageInfo == null) {
                // No PackageInfo becomes error 2001, wrapping the parse throwable. That throwable
                // is null when the parser returned null without throwing.
                BaseException baseException = new BaseException(2001, throwable);
                AppDownloadManager.getInstance().getEventCallback().onDownloadEvent(downloadInfo, baseException, baseException.getErrorCode());
            } else {
                // A successful parse is reported with event code 11 and no exception.
                AppDownloadManager.getInstance().getEventCallback().onDownloadEvent(downloadInfo, null, 11);
            }
        }

        // A package name that differs from the expected one ends the install with code 2 only when
        // a listener asks to stop; handlePackageNameMismatch decides.
        if (handlePackageNameMismatch(context, downloadInfo, packageInfo)) {
            return 2;
        }

        if (packageInfo != null) {
            // When this setting is enabled, the parsed package name and versionCode are written
            // into the download's temp cache data.
            if (DownloadSettings.getSettingsById(downloadInfo.getId()).isEnabled(decrypt_string.decrypt(new int[]{55667, 26, 29, 0, 7, 18, 31, 31, 44, 16, 18, 31, 31, 17, 18, 16, 24, 44, 22, 1, 1, 28, 1}))) {
                downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{16965, 32, 61, 49, 55, 36, 26, 36, 53, 46, 26, 53, 36, 38, 46, 36, 34, 32, 26, 43, 36, 40, 32}), packageInfo.packageName);
                downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{4900, 65, 92, 80, 86, 69, 123, 69, 84, 79, 123, 82, 65, 86, 87, 77, 75, 74, 123, 71, 75, 64, 65}), packageInfo.versionCode);
            }
        }

        // A one-element array serves as an out-parameter: buildInstallIntent sets it to 1 when a
        // listener intercepted the confirmation.
        int[] forceSilentInstall = new int[1];
        Intent intent = null;
        // When the installed version already covers the APK, the installed app's launch intent
        // replaces the install. isAlreadyInstalled returns false for null PackageInfo, so
        // packageInfo is non-null in this branch.
        if (isAlreadyInstalled(context, downloadInfo, packageInfo)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
        } else {
            // Silent install is tried only off the UI thread; on success a flag is set in the temp
            // cache data and 1 is returned without firing any intent.
            if (!isUiThread && trySilentInstall(context, downloadId, file)) {
                downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{44269, 136, 149, 153, 159, 140, 178, 158, 132, 129, 136, 131, 153, 178, 132, 131, 158, 153, 140, 129, 129, 178, 158, 152, 142, 142, 136, 136, 137}), true);
                return 1;
            }
            intent = buildInstallIntent(context, downloadInfo, file, isUiThread, forceSilentInstall);
        }

        if (intent == null) {
            // A null intent gives 2 when a listener intercepted confirmation and 0 otherwise (no
            // Uri could be built, or the installed app has no launch intent).
            return forceSilentInstall[0] == 1 ? 2 : 0;
        }
        // NEW_TASK is required because the context may not be an Activity, and startActivity from
        // a non-Activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Linked downloads (link mode above 0) get an extra boolean in the intent when this
        // setting is 1.
        if (downloadInfo.getLinkMode() > 0 && DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{64093, 60, 45, 45, 2, 52, 51, 46, 41, 60, 49, 49, 2, 47, 56, 41, 40, 47, 51, 2, 47, 56, 46, 40, 49, 41}), 0) == 1) {
            intent.putExtra(decrypt_string.decrypt(new int[]{14715, 26, 21, 31, 9, 20, 18, 31, 85, 18, 21, 15, 30, 21, 15, 85, 30, 3, 15, 9, 26, 85, 41, 62, 47, 46, 41, 53, 36, 41, 62, 40, 46, 55, 47}), true);
        }

        // UnknownSourceInstaller gets first chance at the intent; only when it declines is the
        // intent started directly.
        if (forceSilentInstall[0] == 0 && UnknownSourceInstaller.installFromConfigs(context, downloadInfo, intent, isUiThread)) {
            return 1;
        }

        return startIntentSafely(context, intent);
    }

    /**
     * 安全启动 Intent：先尝试 DataProvider，再 startActivity，兜底返回 0。
     *
     * @return 1 表示已通过上述任一路径发射，0 表示均失败
     */
    public static int startIntentSafely(Context context, Intent intent) {
        // The data provider's exceptions are swallowed so a failing provider falls through to
        // startActivity instead of aborting.
        try {
            if (AppDownloadManager.getInstance().getDataProvider() != null && AppDownloadManager.getInstance().getDataProvider().handleInstallIntent(intent)) {
                return 1;
            }
        } catch (Throwable throwable) {
            // ignore
        }
        try {
            // Any Throwable from startActivity, such as no activity being able to handle the
            // intent, is turned into 0.
            context.startActivity(intent);
        } catch (Throwable throwable) {
            return 0;
        }
        return 1;
    }

    /**
     * 检查包名不匹配并触发告警。
     *
     * @return true 表示已处理（已终止下一步安装流程）
     */
    public static boolean handlePackageNameMismatch(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        // Returns false (continue) for null PackageInfo or equal names. A null expected name
        // counts as a mismatch, since equals(null) is false.
        if (packageInfo == null || packageInfo.packageName.equals(downloadInfo.getPackageName())) {
            return false;
        }

        DownloadActionListener actionListener = AppDownloadManager.getInstance().getDownloadActionListener();
        if (actionListener != null) {
            // The action listener is told the expected and parsed package names under event code
            // 8, and the install stops if its isDeleteEnabled returns true.
            actionListener.onPackageInfoReady(downloadInfo.getId(), 8, downloadInfo.getPackageName(), packageInfo.packageName, decrypt_string.decrypt(new int[]{36618}));
            if (actionListener.isDeleteEnabled()) {
                return true;
            }
        }

        // The per-download notification listener also receives event 8. The install stops only
        // when the global ctrl listener is a ForegroundCtrl whose shouldStopInstall returns true.
        INotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(8, downloadInfo, packageInfo.packageName, decrypt_string.decrypt(new int[]{29575}));
            CtrlListener ctrlListener = AppDownloadManager.getInstance().getCtrlListener();
            if (ctrlListener instanceof ForegroundCtrl) {
                if (((ForegroundCtrl) ctrlListener).shouldStopInstall()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 尝试静默安装，返回 true 表示已发起静默安装。
     */
    public static boolean trySilentInstall(Context context, int id, File file) {
        // This setting defaults to 1, and 1 disables silent install, so the feature runs only
        // where the setting holds another value.
        if (DownloadSettings.getSettingsById(id).getIntOrDefault(decrypt_string.decrypt(new int[]{28439, 117, 118, 116, 124, 72, 122, 126, 98, 126, 72, 100, 126, 123, 114, 121, 99, 72, 126, 121, 100, 99, 118, 123, 123}), 1) == 1) {
            return false;
        }
        // Only the two ROM variants RomDetector recognises are tried, and only when the named
        // service is present, so startService is not sent to a missing component.
        if (RomDetector.isMeizuVariant() || RomDetector.isOnePlusVariant()) {
            final String servicePackage = decrypt_string.decrypt(new int[]{34432, 227, 239, 237, 174, 237, 233, 245, 233, 174, 243, 229, 227, 245, 242, 233, 244, 249, 227, 239, 242, 229});
            final String serviceClass = decrypt_string.decrypt(new int[]{13834, 105, 101, 103, 36, 103, 99, 127, 99, 36, 111, 100, 126, 111, 120, 122, 120, 99, 121, 111, 36, 121, 111, 120, 124, 99, 105, 111, 36, 79, 100, 126, 67, 100, 121, 126, 107, 102, 102, 89, 111, 120, 124, 99, 105, 111});
            if (ComponentUtils.isServiceAvailable(context, servicePackage, serviceClass)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(servicePackage, serviceClass));
                Bundle bundle = new Bundle();
                // The bundle carries two ints (0 and 256), the APK path and the service package.
                // If startService throws, the error is printed and the method returns false so the
                // normal intent path is used.
                bundle.putInt(decrypt_string.decrypt(new int[]{21581, 56, 62, 40, 63, 4, 41}), 0);
                bundle.putInt(decrypt_string.decrypt(new int[]{50260, 50, 56, 53, 51}), 256);
                String path = file.getPath();
                bundle.putString(decrypt_string.decrypt(new int[]{46780, 221, 204, 215, 236, 221, 200, 212}), path);
                bundle.putString(decrypt_string.decrypt(new int[]{14432, 9, 14, 19, 20, 1, 12, 12, 5, 18, 48, 11, 7}), servicePackage);
                intent.putExtras(bundle);
                try {
                    context.startService(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Every PackageManager and ApkParser lookup in this class passes these flags: 16384 when the
     * manager's config switch is on, otherwise 0.
     */
    public static int getInstallFlags() {
        return AppDownloadManager.getInstance().isConfigEnabled() ? 16384 : 0;
    }

    /**
     * Uri sources are tried in order: the per-download provider, else the global DownloadConfig
     * (only when no provider is given), else FileProvider or a plain file Uri. Provider exceptions
     * are swallowed so the next source is used.
     */
    public static Uri buildFileUri(int downloadId, IDownloadFileUriProvider fileUriProvider, Context context, String authority, File file) {
        Uri uri = null;

        if (fileUriProvider != null) {
            try {
                uri = fileUriProvider.getUriForFile(authority, file.getAbsolutePath());
            } catch (Throwable throwable) {
            }
        } else {
            DownloadConfig downloadConfig = AppDownloadManager.getInstance().getDownloadConfig();
            if (downloadConfig != null) {
                try {
                    uri = downloadConfig.getUriForFile(downloadId, authority, file.getAbsolutePath());
                } catch (Throwable throwable) {
                }
            }
        }

        try {
            if (uri == null) {
                // From Android N, file Uris cannot be shared with other apps, so FileProvider is
                // used whenever an authority is available. With an empty authority, or on older
                // releases, a file Uri is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(authority)) {
                    uri = FileProvider.getUriForFile(context, authority, file);
                } else {
                    uri = Uri.fromFile(file);
                }
            }
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
        // May be null when every source fails; buildInstallIntent then returns no intent.
        return uri;
    }

    private static Intent buildInstallIntent(Context context, DownloadInfo downloadInfo, File file, boolean isUiThread, int[] forceSilentInstall) {
        Downloader downloader = Downloader.getInstance(context);
        Uri uri;
        Intent intent = null;

        IDownloadFileUriProvider fileUriProvider = downloader.getDownloadFileUriProvider(downloadInfo.getId());
        // The manager's app name is used as the FileProvider authority.
        String authority = AppDownloadManager.getInstance().getAppName();

        uri = buildFileUri(downloadInfo.getId(), fileUriProvider, context, authority, file);
        if (uri == null) {
            return null;
        }

        intent = new Intent(decrypt_string.decrypt(new int[]{2197, 244, 251, 241, 231, 250, 252, 241, 187, 252, 251, 225, 240, 251, 225, 187, 244, 246, 225, 252, 250, 251, 187, 195, 220, 208, 194}));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above the installer needs a read grant to open the content Uri built above.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, decrypt_string.decrypt(new int[]{39347, 210, 195, 195, 223, 218, 208, 210, 199, 218, 220, 221, 156, 197, 221, 215, 157, 210, 221, 215, 193, 220, 218, 215, 157, 195, 210, 208, 216, 210, 212, 214, 158, 210, 193, 208, 219, 218, 197, 214}));

        // When both listeners exist, the notification listener's answer overrides the action
        // listener's, because it is assigned last.
        int showInstallConfirm = 0;
        DownloadActionListener actionListener = AppDownloadManager.getInstance().getDownloadActionListener();
        if (actionListener != null) {
            showInstallConfirm = actionListener.isClickAllowed(downloadInfo.getId(), isUiThread) ? 1 : 0;
        }
        INotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (downloadNotificationEventListener != null) {
            showInstallConfirm = downloadNotificationEventListener.interceptInstall(isUiThread) ? 1 : 0;
        }
        // Written back even when 0, so the caller can tell an intercepted confirmation (1) from a
        // missing Uri (0) when this returns null.
        forceSilentInstall[0] = showInstallConfirm;
        if (showInstallConfirm != 0) {
            return null;
        }

        return intent;
    }

    /**
     * Checks whether the installed app matches this download's APK. If the file exists it is
     * parsed and compared directly; if it was deleted, values cached in temp cache data are used,
     * but only when a setting allows it.
     */
    public static boolean isApkMatchingInstalled(Context context, DownloadInfo downloadInfo, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (!file.exists()) {
                DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadInfo.getId());
                if (!downloadSettings.isEnabled(decrypt_string.decrypt(new int[]{42377, 224, 231, 250, 253, 232, 229, 229, 214, 234, 232, 229, 229, 235, 232, 234, 226, 214, 236, 251, 251, 230, 251}))) {
                    return false;
                }
                String cachePackageName = IoUtils.optString(downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{13777, 180, 169, 165, 163, 176, 142, 176, 161, 186, 142, 161, 176, 178, 186, 176, 182, 180, 142, 191, 176, 188, 180})), null);
                int cacheVersionCode = IoUtils.optInt(downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{26888, 109, 112, 124, 122, 105, 87, 105, 120, 99, 87, 126, 109, 122, 123, 97, 103, 102, 87, 107, 103, 108, 109})), 0);
                // The cached package name must equal the target, and the cached versionCode must
                // equal the installed versionCode exactly; cached 120 against installed 120 is
                // true, while installed 121 is false.
                if (cachePackageName != null && !TextUtils.isEmpty(cachePackageName)) {
                    if (cachePackageName.equals(packageName)) {
                        int cacheVersionCodeVal = cacheVersionCode;
                        PackageInfo targetPackageInfo = null;
                        try {
                            targetPackageInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        if (targetPackageInfo != null && cacheVersionCodeVal == targetPackageInfo.versionCode) {
                            return true;
                        }
                    }
                }
                return false;
            }
            // Logs the file name, its length and the download URL before parsing.
            Log.e(decrypt_string.decrypt(new int[]{64570, 123, 74, 74, 126, 85, 77, 84, 86, 85, 91, 94, 111, 78, 83, 86, 73}), decrypt_string.decrypt(new int[]{34225, 216, 194, 225, 208, 210, 218, 208, 214, 212, 255, 208, 220, 212, 244, 192, 196, 208, 221, 194, 230, 216, 197, 217, 240, 193, 218, 145, 215, 216, 221, 212, 255, 208, 220, 212, 139}) + downloadInfo.getName() + decrypt_string.decrypt(new int[]{25958, 70, 7, 22, 13, 32, 15, 10, 3, 53, 15, 28, 3, 105084}) + file.length() + decrypt_string.decrypt(new int[]{18215, 7, 65, 78, 75, 66, 114, 85, 75, 112701}) + downloadInfo.getUrl());
            // Parsing goes through resolvePackageInfo, so a PackageInfo cached on the record is
            // reused instead of reading the file again.
            PackageInfo info = resolvePackageInfo(downloadInfo, file);
            if (info == null) {
                return false;
            }
            if (!info.packageName.equals(packageName)) {
                return false;
            }
            int targetVersionCode = info.versionCode;
            PackageInfo targetPackageInfo = null;
            try {
                targetPackageInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Unlike the version checks below, this needs an exact versionCode match, not merely a
            // newer install.
            if (targetPackageInfo != null && targetVersionCode == targetPackageInfo.versionCode) {
                return true;
            }

        } catch (Exception e) {
            // Any exception, for example from the file or the parser, yields false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 匹配本地文件和安装包情况。
     *
     * @param downloadInfo
     * @param targetPackageName
     */
    public static boolean isPackageMatch(DownloadInfo downloadInfo, String targetPackageName) {
        // An empty target never matches. The recorded package name is compared first, and only a
        // non-empty file name allows the slower file-based check.
        if (TextUtils.isEmpty(targetPackageName)) {
            return false;
        }
        // 先比较包名，不一致时再根据本地文件校验
        if (!TextUtils.isEmpty(downloadInfo.getPackageName()) && targetPackageName.equals(downloadInfo.getPackageName())) {
            return true;
        } else if (!TextUtils.isEmpty(downloadInfo.getName()) && isApkMatchingInstalled(DownloadEnvironment.getContext(), downloadInfo, targetPackageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断已安装应用的版本是否不低于安装包的版本
     */
    public static boolean isAlreadyInstalled(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        // Non-target mode, where equal versions count as installed unless the strict setting is
        // on.
        return checkInstalledVersion(context, downloadInfo, packageInfo, false);
    }

    /**
     * Side effect: the APK's versionCode is stored on the DownloadInfo. With isTarget, true only
     * when the installed version is strictly newer. Otherwise a setting picks strict (<) or
     * non-strict (<=); for example APK 100 against installed 100 is true by default and false
     * under the strict setting.
     */
    public static boolean checkInstalledVersion(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo, boolean isTarget) {
        if (packageInfo == null) {
            return false;
        }

        String packageName = packageInfo.packageName;
        int versionCode = packageInfo.versionCode;
        if (downloadInfo != null) {
            downloadInfo.setAppVersionCode(versionCode);
        }

        PackageInfo targetPackageInfo = null;
        try {
            targetPackageInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
        } catch (PackageManager.NameNotFoundException e) {
        }
        // An app that is not installed never counts as installed, whatever the mode.
        if (targetPackageInfo == null) {
            return false;
        }

        int targetVersionCode = targetPackageInfo.versionCode;
        if (isTarget) {
            if (versionCode < targetVersionCode) {
                return true;
            }
        } else {
            if (downloadInfo != null && DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{52655, 198, 193, 220, 219, 206, 195, 195, 240, 216, 198, 219, 199, 240, 220, 206, 194, 202, 240, 217, 202, 221, 220, 198, 192, 193, 240, 204, 192, 203, 202}), 0) == 1) {
                if (versionCode < targetVersionCode) {
                    return true;
                }
            } else {
                if (versionCode <= targetVersionCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断已安装应用的版本是否不低于 downloadInfo 中记录的版本
     *
     * @param context
     * @param downloadInfo
     */
    public static boolean isInstalledAppCurrent(Context context, DownloadInfo downloadInfo) {
        return checkAppVersion(context, downloadInfo, true);
    }

    /**
     * Compares the versionCode recorded on the DownloadInfo with the installed app. A missing code
     * (0 or less) falls back to parsing the APK only when forceFromApk is set; otherwise 0 passes
     * the <= check against any installed app.
     */
    public static boolean checkAppVersion(Context context, DownloadInfo downloadInfo, boolean forceFromApk) {
        if (downloadInfo == null) {
            return false;
        }

        String packageName = downloadInfo.getPackageName();
        int versionCode = downloadInfo.getAppVersionCode();
        // downloadInfo没有包含版本信息就判断不了版本信息了，需要把apk的版本号记录下来使用
        if (versionCode <= 0 && forceFromApk) {
            return isApkVersionInstalled(context, downloadInfo);
        }

        PackageInfo targetPackageInfo = null;
        try {
            targetPackageInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (targetPackageInfo == null) {
            return false;
        }

        int targetVersionCode = targetPackageInfo.versionCode;

        // A setting value of 1 makes the comparison strict, so only a newer installed version
        // counts.
        if (DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{10303, 86, 81, 76, 75, 94, 83, 83, 96, 72, 86, 75, 87, 96, 76, 94, 82, 90, 96, 73, 90, 77, 76, 86, 80, 81, 96, 92, 80, 91, 90}), 0) == 1) {
            return versionCode < targetVersionCode;
        }

        return versionCode <= targetVersionCode;
    }

    // downloadInfo没有包含版本信息就判断不了版本信息了，需要把apk的版本号记录下来使用
    public static int getApkVersionCode(Context context, DownloadInfo downloadInfo) {
        // Returns the recorded code if positive. Otherwise it parses the APK and stores the code
        // on the record so later calls skip parsing. It returns 0 when inputs are missing, the
        // file is absent or parsing fails.
        if (context != null && downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getSavePath()) && !TextUtils.isEmpty(downloadInfo.getName())) {
            int apkVersionCode = downloadInfo.getAppVersionCode();
            if (apkVersionCode > 0)
                return apkVersionCode;
            try {
                PackageInfo targetPackageInfo = getApkPackageInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
                if (targetPackageInfo != null) {
                    apkVersionCode = targetPackageInfo.versionCode;
                    downloadInfo.setAppVersionCode(apkVersionCode);
                    return apkVersionCode;
                }
            } catch (Throwable tr) {
            }
        }
        return 0;
    }

    // downloadInfo没有包含版本信息就判断不了版本信息了，需要把apk的版本号记录下来使用
    public static boolean isApkVersionInstalled(Context context, DownloadInfo downloadInfo) {
        // Parses the APK named by the record and applies isAlreadyInstalled, which returns false
        // when the file is missing and no PackageInfo results.
        if (context != null && downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getSavePath()) && !TextUtils.isEmpty(downloadInfo.getName())) {
            PackageInfo targetPackageInfo = getApkPackageInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
            return isAlreadyInstalled(context, downloadInfo, targetPackageInfo);
        }
        return false;
    }

    /**
     * Returns null for an empty path or name or a missing file; otherwise it logs the path and
     * size and parses through resolvePackageInfo.
     */
    public static PackageInfo getApkPackageInfo(Context context, DownloadInfo downloadInfo, String savePath, String name) {
        if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(name)) {
            File file = new File(savePath, name);
            if (file.exists()) {
                Log.e(decrypt_string.decrypt(new int[]{41513, 104, 89, 89, 109, 70, 94, 71, 69, 70, 72, 77, 124, 93, 64, 69, 90}), decrypt_string.decrypt(new int[]{36258, 203, 209, 227, 210, 201, 235, 204, 209, 214, 195, 206, 206, 199, 198, 130, 195, 210, 201, 228, 203, 206, 199, 241, 203, 216, 199, 94904, 196, 203, 206, 199, 236, 195, 207, 199, 152}) + file.getPath() + decrypt_string.decrypt(new int[]{42710, 246, 183, 166, 189, 144, 191, 186, 179, 133, 191, 172, 179}) + file.length());
                return resolvePackageInfo(downloadInfo, file);
            }
        }
        return null;
    }

    /**
     * An empty URL returns a fixed string at once. Otherwise the name comes from the old name, the
     * URL's last path segment, or a default, in an order set by prioritizeOldName.
     */
    public static String resolveFileName(String url, String oldName, String externalName, boolean prioritizeOldName) {
        if (TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{7993});
        }
        String name = decrypt_string.decrypt(new int[]{7993});
        Uri uri = Uri.parse(url);
        final String DEFAULT_NAME = decrypt_string.decrypt(new int[]{3229, 249, 248, 251, 252, 232, 241, 233, 179, 252, 237, 246});
        if (prioritizeOldName) {
            // 文件名优先取老的，其次取url中的
            if (!TextUtils.isEmpty(oldName)) {
                name = oldName;
            } else {
                // A segment that is empty or contains a specific substring is rejected and the
                // default name is used instead.
                if (TextUtils.isEmpty(uri.getLastPathSegment()) || uri.getLastPathSegment().contains(decrypt_string.decrypt(new int[]{51816, 70, 70}))) {
                    name = DEFAULT_NAME;
                } else {
                    name = uri.getLastPathSegment();
                }
            }
        } else {
            // URL-first mode: the segment is taken when usable; the old name, then the default,
            // fill in only if no name resulted.
            if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(decrypt_string.decrypt(new int[]{51816, 70, 70}))) {
                name = uri.getLastPathSegment();
            }
            if (!TextUtils.isEmpty(name)) {
                ;
            } else if (!TextUtils.isEmpty(oldName)) {
                name = oldName;
            } else {
                name = DEFAULT_NAME;
            }
        }

        // 特定类型的文件名需要补充后缀
        if (isSpecialPackage(externalName)) {
            // When externalName is the one special package, a fixed suffix is appended unless the
            // name already ends with it, so the suffix is never doubled.
            String suffix = decrypt_string.decrypt(new int[]{53849, 119, 56, 41, 50});
            if (!name.endsWith(suffix)) {
                name = name + suffix;
            }
        }
        return name;
    }

    public static String getDefaultSavePath() {
        return IoUtils.getDefaultDownloadDir();
    }

    /**
     * Builds a display title from a JSON object in the download settings. Without that object or a
     * non-empty template, a fixed fallback string is returned.
     */
    public static String buildNotificationTitle(String fileName, DownloadSettings downloadSetting) {
        String displayFileName = null;
        if (downloadSetting != null) {
            JSONObject extra = downloadSetting.getJsonObject(decrypt_string.decrypt(new int[]{27321, 221, 214, 206, 215, 213, 214, 216, 221, 230, 221, 208, 203}));
            if (extra != null) {
                displayFileName = extra.optString(decrypt_string.decrypt(new int[]{52680, 172, 161, 186, 151, 166, 169, 165, 173}));
                // A template that starts with a specific prefix has its first character dropped.
                if (!TextUtils.isEmpty(displayFileName) && displayFileName.startsWith(decrypt_string.decrypt(new int[]{21646, 161}))) {
                    displayFileName = displayFileName.substring(1);
                }
                if (!TextUtils.isEmpty(displayFileName)) {
                    // A template without a specific marker just has the file name appended. One
                    // with the marker goes through String.format, and if formatting throws, the
                    // unformatted template is kept.
                    if (!displayFileName.contains(decrypt_string.decrypt(new int[]{47574, 243, 165}))) {
                        displayFileName = displayFileName + fileName;
                    } else {
                        try {
                            displayFileName = String.format(displayFileName, fileName);
                        } catch (Throwable throwable) {
                            // do nothing
                        }
                    }
                    // Long titles keep their last 255 characters; for example a 300-character
                    // title becomes substring(45), so the file name at the end survives.
                    if (displayFileName.length() > 255) {
                        displayFileName = displayFileName.substring(displayFileName.length() - 255);
                    }
                }
            }
        }

        if (displayFileName == null) {
            displayFileName = decrypt_string.decrypt(new int[]{5503});
        }
        return displayFileName;
    }

    /**
     * 判断 json 中的某个开关是否打开
     *
     * @param jsonStr
     */
    public static boolean isJsonFlagSet(String jsonStr) {
        // Empty or malformed JSON yields false; otherwise the result is one boolean key,
        // defaulting to false.
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return jsonObject.optBoolean(decrypt_string.decrypt(new int[]{8668, 190, 181, 178, 184, 131, 189, 172, 172}), false);
    }

    /**
     * 根据 json 中的开关判断是否允许
     *
     * @param jsonStr
     */
    public static boolean isJsonFlagAllowed(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Allowed when the first key is true, or when the second key is explicitly false. Because
        // the second key defaults to true, its absence alone does not allow.
        if (jsonObject.optBoolean(decrypt_string.decrypt(new int[]{22604, 46, 37, 34, 40, 19, 45, 60, 60}), false)) {
            return true;
        }
        if (!jsonObject.optBoolean(decrypt_string.decrypt(new int[]{18140, 189, 169, 168, 179, 131, 181, 178, 175, 168, 189, 176, 176, 131, 171, 181, 168, 180, 131, 178, 179, 168, 181, 186, 181, 191, 189, 168, 181, 179, 178}), true)) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in order, so the specific values 0, -2 and 1 map to 0, 2 and 4 before the
     * DownloadStatus ranges: downloading or 11 map to 1, finished maps to 3, and anything else
     * maps to 0.
     */
    public static int mapStatusToInstallState(int status) {
        if (status == 0) {
            return 0;
        } else if (status == -2) {
            return 2;
        } else if (status == 1) {
            return 4;
        } else if (DownloadStatus.isDownloading(status) || status == 11) {
            return 1;
        } else if (DownloadStatus.isDownloadOver(status)) {
            return 3;
        }
        return 0;
    }

    public static boolean isSpecialPackage(String externalPackage) {
        // True only for a non-empty name equal to one fixed package string; resolveFileName uses
        // this to decide on the suffix.
        return !TextUtils.isEmpty(externalPackage) && externalPackage.equals(decrypt_string.decrypt(new int[]{44029, 156, 141, 141, 145, 148, 158, 156, 137, 148, 146, 147, 210, 139, 147, 153, 211, 156, 147, 153, 143, 146, 148, 153, 211, 141, 156, 158, 150, 156, 154, 152, 208, 156, 143, 158, 149, 148, 139, 152}));
    }


    public static boolean isThemeColorDefault(Context mContext) {
        // Returns false up to API 20 (KITKAT_WATCH) or without a context, before any resource
        // lookup.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH || mContext == null) {
            return false;
        }
        TypedArray a = null;
        try {
            int defaultColorId = ResourceIdLookup.getDefaultColorId();
            final int defaultColor = mContext.getResources().getColor(defaultColorId);
            int[] attrs = new int[]{ResourceIdLookup.getColorAttrId(), ResourceIdLookup.getExtraAttrId()};
            a = mContext.obtainStyledAttributes(ResourceIdLookup.getStyleId(), attrs);
            // Compares the first styled attribute's color, read with default 0, against the
            // default color resource; any lookup failure falls through to false.
            final int currentColor = a.getColor(0, 0);//获取系统color
            if (defaultColor == currentColor) {
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            // ignore
        } finally {
            try {
                if (a != null) {
                    // The TypedArray is recycled in finally on every path once obtained, including
                    // the early returns.
                    a.recycle();
                }
            } catch (Throwable throwable) {
            }
        }
        return false;
    }

    public static String ensureNotificationChannel(Context context) {
        // The same fixed channel id is returned whether or not creation succeeds, so callers
        // always get an id to post with.
        String channelId = decrypt_string.decrypt(new int[]{47668, 5, 5, 5, 5, 5, 5});
        try {
            if (notificationChannel != null) {
                return channelId;
            }
            String channelName = decrypt_string.decrypt(new int[]{17519, 12, 7, 14, 1, 1, 10, 3, 48, 14, 31, 31, 11, 0, 24, 1, 3, 0, 14, 11, 10, 29});
            // The channel is cached before registration; any Throwable, including failure to build
            // or register it, is printed and the id still returned.
            notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // Sound is cleared and the badge hidden, so notifications on this channel are silent
            // and leave no launcher badge.
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(decrypt_string.decrypt(new int[]{60691, 125, 124, 103, 122, 117, 122, 112, 114, 103, 122, 124, 125}));
            notificationManager.createNotificationChannel(notificationChannel);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return channelId;
    }

    public static List<String> getPresetList() {
        // A new two-element list of fixed strings is built on each call, so callers may change it
        // freely.
        List<String> ret = new ArrayList<>(2);
        ret.add(decrypt_string.decrypt(new int[]{4176, 49, 32, 32, 60, 57, 51, 49, 36, 57, 63, 62, 127, 38, 62, 52, 126, 49, 62, 52, 34, 63, 57, 52, 126, 32, 49, 51, 59, 49, 55, 53, 125, 49, 34, 51, 56, 57, 38, 53}));
        ret.add(decrypt_string.decrypt(new int[]{56787, 178, 163, 163, 191, 186, 176, 178, 167, 186, 188, 189, 252, 167, 167, 163, 178, 167, 176, 187}));
        return ret;
    }

    public static void enqueueDownload(DownloadInfo downloadInfo, boolean autoInstall, boolean forceWifi) {
        // Re-enqueues a download by copying the stored record into a new task config marked
        // fromExistingTask. Wi-Fi-only is forced when forceWifi is set, and installAfterDownload
        // comes from the autoInstall argument while autoInstall copies the record's own flag.
        DownloadTaskConfig builder = new DownloadTaskConfig(DownloadEnvironment.getContext(), downloadInfo.getUrl())
                .title(downloadInfo.getTitle())
                .name(downloadInfo.getName())
                .savePath(downloadInfo.getSavePath())
                .showNotification(downloadInfo.isShowNotification())
                .autoInstallWithoutNotification(downloadInfo.isAutoInstallWithoutNotification())
                .onlyWifi(downloadInfo.isOnlyWifi() || forceWifi)
                .extra(downloadInfo.getExtra())
                .mimeType(downloadInfo.getMimeType())
                .extraHeaders(downloadInfo.getExtraHeaders()).fromExistingTask(true)
                .retryCount(downloadInfo.getRetryCount()).backUpUrlRetryCount(downloadInfo.getBackUpUrlRetryCount())
                .backUpUrls(downloadInfo.getBackUpUrls())
                .minProgressTimeMsInterval(downloadInfo.getMinProgressTimeMsInterval())
                .maxProgressCount(downloadInfo.getMaxProgressCount())
                .installAfterDownload(autoInstall)
                .needHttpsToHttpRetry(downloadInfo.isNeedHttpsToHttpRetry())
                .packageName(downloadInfo.getPackageName())
                .md5(downloadInfo.getMd5())
                .expectFileLength(downloadInfo.getExpectFileLength())
                .needDefaultHttpServiceBackUp(downloadInfo.isNeedDefaultHttpServiceBackUp())
                .needReuseFirstConnection(downloadInfo.isNeedReuseFirstConnection())
                .needIndependentProcess(downloadInfo.isNeedIndependentProcess())
                .enqueueType(downloadInfo.getEnqueueType())
                .force(downloadInfo.isForce())
                .headConnectionAvailable(downloadInfo.isHeadConnectionAvailable())
                .needRetryDelay(downloadInfo.isNeedRetryDelay())
                .retryDelayTimeArray(downloadInfo.getRetryDelayTimeArray()).downloadSetting(parseJson(downloadInfo.getDownloadSettingString()))
                .iconUrl(downloadInfo.getIconUrl())
                .executorGroup(downloadInfo.getExecutorGroup())
                .autoInstall(downloadInfo.isAutoInstall())
                ;
        AppDownloadManager.getInstance().addDownloadTask(builder);
    }

    /**
     * Returns null for an empty string or any parse failure, so the task config receives either a
     * parsed object or null.
     */
    private static JSONObject parseJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return new JSONObject(jsonString);
            } catch (Throwable e) {
            }
        }
        return null;
    }

    public static void finishActivitySafely(Activity activity) {
        try {
            // Skips null and already-finishing activities, and catches exceptions from finish, so
            // callers can pass whatever they hold.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a DownloadInfo the APK is parsed every time. With one, the first parse is cached on
     * the record and reused, including a null result, which is retried on the next call.
     */
    public static PackageInfo resolvePackageInfo(DownloadInfo downloadInfo, File file) {
        if (downloadInfo == null) {
            return ApkParser.getPackageInfo(DownloadEnvironment.getContext(), file, getInstallFlags());
        }
        PackageInfo packageInfo = downloadInfo.getPackageInfo();
        if (packageInfo == null) {
            packageInfo = ApkParser.getPackageInfo(DownloadEnvironment.getContext(), file, getInstallFlags());
            downloadInfo.setPackageInfo(packageInfo);
        }
        return packageInfo;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest; for example 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
