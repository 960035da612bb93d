/*
 * Collects the installed-app list on a throttle and sends app install-status reports.
 * loadAppListIfDue passes a one-second in-process throttle, the SDK upload switch, a 12-hour
 * stored-time check and two settings switches. It then schedules a background scan and returns, at
 * once, whatever new-app list an earlier scan stored. The scan saves the full current list, then
 * saves only the apps absent from the previous full list, together with the current time. Lists
 * are kept in the store as single strings, joined and split on a constant separator.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.applist.InstalledAppScanner;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传app_list
 */
public class AppListUploader {
    /**
     * Starts at -1 so the first call always passes the one-second check; it is updated before the
     * other checks, so even a rejected call restarts the window.
     */
    private static long lastLoadTime = -1;
    private static final String defaultValue = null;


    public static JSONArray loadAppListIfDue(Context context) {
        // For example, calls at 5,000 ms and 5,800 ms differ by 800, which is ≤ 1000, so the
        // second returns null without touching the store.
        if ((System.currentTimeMillis() - lastLoadTime) <= 1000) {
            return null;
        }
        lastLoadTime = System.currentTimeMillis();
        if (!AdSdkManager.getInstance().isUploadEnabled()) {
            return null;
        }
        if (!isUploadDue()) {
            return null;
        }
        // The returned array comes from an earlier run, because the scan scheduled here runs
        // asynchronously and may finish after this method returns.
        if (AdSdkContext.getSettings().isAppListUploadEnabled() && AdSdkManager.getInstance().getDownloadSettings().isAppListAllowed()) {
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{41281, 38, 36, 53, 8, 47, 34, 51, 36, 44, 36, 47, 53, 32, 45, 8, 47, 50, 53, 32, 45, 45, 0, 49, 49, 50}), 1) {
                @Override
                public void run() {
                    uploadNewAppList(context);
                }
            });
            return loadStoredAppList();
        }

        return null;
    }

    /**
     * Returns null when nothing is stored or the string is empty; any parse or store error is
     * logged and also yields null.
     */
    private static JSONArray loadStoredAppList() {
        try {
            KeyValueStore configManager = ConfigManager.getStore();
            String appList = configManager.getString(decrypt_string.decrypt(new int[]{39580, 245, 242, 239, 232, 253, 240, 240, 195, 253, 236, 236, 195, 245, 242, 255, 238, 249, 241, 249, 242, 232, 253, 240, 195, 239, 232, 238, 245, 242, 251}), defaultValue);
            if (!TextUtils.isEmpty(appList)) {
                List<String> stringList = splitList(appList);
                return new JSONArray(stringList);
            }
        } catch (Throwable e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{58521, 208, 247, 234, 237, 248, 245, 245, 216, 233, 233, 204, 237, 240, 245, 234}), decrypt_string.decrypt(new int[]{22024, 111, 109, 124, 75, 105, 107, 96, 109, 65, 102, 107, 122, 109, 101, 109, 102, 124, 105, 100, 73, 120, 120, 123, 40, 109, 122, 122, 103, 122, 50, 40}), e);
        }
        return null;
    }

    /**
     * An empty or null scan returns without writing, so the stored lists keep their earlier
     * values.
     */
    private static void uploadNewAppList(Context context) {
        try {
            List<String> currentList = InstalledAppScanner.getInstance().getInstalledApps(context);
            if (currentList == null || currentList.isEmpty()) return;
            KeyValueStore configManager = ConfigManager.getStore();
            List<String> previousList = splitList(configManager.getString(decrypt_string.decrypt(new int[]{43180, 197, 194, 223, 216, 205, 192, 192, 243, 205, 220, 220, 243, 223, 216, 222, 197, 194, 203}), defaultValue));
            // The previous list is read before this write and the full list is saved before
            // removeAll, because removeAll changes currentList in place.
            saveAppList(joinList(currentList));
            if (previousList != null && !previousList.isEmpty()) {
                currentList.removeAll(previousList);
            }
            // Stores only apps new since the last scan; for example, a previous list [a, b] and a
            // current list [a, b, c] store just c. If nothing is new, joinList gives null and null
            // is stored.
            saveAppListAndTime(joinList(currentList));
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{42039, 126, 89, 68, 67, 86, 91, 91, 118, 71, 71, 98, 67, 94, 91, 68}), decrypt_string.decrypt(new int[]{44253, 177, 178, 188, 185, 148, 179, 190, 175, 184, 176, 184, 179, 169, 148, 179, 174, 169, 188, 177, 177, 156, 173, 173, 174, 253, 184, 175, 175, 178, 175, 231, 253}), e);
        }
    }

    private static void saveAppList(String appList) {
        KeyValueStore configManager = ConfigManager.getStore();
        configManager.putString(decrypt_string.decrypt(new int[]{57815, 190, 185, 164, 163, 182, 187, 187, 136, 182, 167, 167, 136, 164, 163, 165, 190, 185, 176}), appList);
    }

    /**
     * Writes the current time under a second key along with the new-app list, so both change
     * together.
     */
    private static void saveAppListAndTime(String newAppList) {
        KeyValueStore configManager = ConfigManager.getStore();
        configManager.putString(decrypt_string.decrypt(new int[]{53089, 8, 15, 18, 21, 0, 13, 13, 62, 0, 17, 17, 62, 8, 15, 2, 19, 4, 12, 4, 15, 21, 0, 13, 62, 18, 21, 19, 8, 15, 6}), newAppList);
        long currentTime = System.currentTimeMillis();
        configManager.putLong(decrypt_string.decrypt(new int[]{38140, 157, 140, 140, 136, 149, 145, 153}), currentTime);
    }

    /**
     * A missing value (-1) means due; otherwise the upload is due only when more than 43,200,000
     * ms (12 hours) have passed since the stored time.
     */
    private static boolean isUploadDue() {
        KeyValueStore configManager = ConfigManager.getStore();
        long lastUploadTime = configManager.getLong(decrypt_string.decrypt(new int[]{14803, 178, 163, 163, 167, 186, 190, 182}), -1L);
        return lastUploadTime == -1 || (System.currentTimeMillis() - lastUploadTime) > 12 * 60 * 60 * 1000;  // 12 hours
    }

    // Helpers for splitting and joining lists
    private static List<String> splitList(String input) {
        // Returns null for empty input; Arrays.asList gives a fixed-size list backed by the split
        // array, so callers must not add to or remove from it.
        if (TextUtils.isEmpty(input)) return null;
        return Arrays.asList(input.split(decrypt_string.decrypt(new int[]{58219, 71})));
    }

    /**
     * Returns null for a null or empty list; the separator goes between elements only, and trim
     * strips leading and trailing whitespace from the whole result.
     */
    private static String joinList(List<String> list) {
        if (list == null || list.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(decrypt_string.decrypt(new int[]{57402, 22}));
            }
        }
        return sb.toString().trim();
    }

    /**
     * 上报应用的安装状态
     *
     * @param packageName 应用包名
     * @return 始终返回 false
     */
    public static boolean reportAppStatus(String packageName) {
        // An empty package name reports at once; otherwise a report is sent only when permission
        // is granted and the app is not installed.
        if (TextUtils.isEmpty(packageName)) {
            reportEvent(0, 0, null);
            return false;
        }

        // 有权限且应用未安装时上报
        if (AdPolicy.isPermissionGranted(AdSdkContext.getContext())
                && !AdPolicy.isAppInstalled(AdSdkContext.getContext(), packageName)) {
            reportEvent(0, 0, null);
        }
        return false;
    }

    /**
     * The payload is built lazily inside build() when the reporter runs the task; a JSON put error
     * is ignored, so a partly filled object can still be sent, and the package field is added only
     * when non-empty.
     */
    private static void reportEvent(int permission, int scene, final String pkg) {
        ReportManager.getReporter().submit(new NetTask() {
            @Override
            public ReportCallback build() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(decrypt_string.decrypt(new int[]{60315, 248, 250, 247, 247, 196, 250, 235, 242, 196, 232, 239, 250, 239, 238, 232}), permission);
                    obj.put(decrypt_string.decrypt(new int[]{13771, 163, 170, 184, 148, 170, 168, 191, 162, 189, 174, 175}), scene);
                    if (!TextUtils.isEmpty(pkg)) {
                        obj.put(decrypt_string.decrypt(new int[]{15876, 97, 118, 118, 107, 118, 91, 105, 119, 99}), pkg);
                    }
                } catch (Throwable ignored) {
                }
                return ReportPayload.create().setType(decrypt_string.decrypt(new int[]{46726, 229, 231, 234, 234, 217, 231, 229, 242, 239, 240, 227, 217, 231, 246, 239})).setIpAddress(obj.toString());
            }
        }, decrypt_string.decrypt(new int[]{51295, 60, 62, 51, 51, 0, 62, 60, 43, 54, 41, 58, 0, 62, 47, 54}), true);
    }

}
