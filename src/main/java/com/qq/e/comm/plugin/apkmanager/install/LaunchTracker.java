package com.qq.e.comm.plugin.apkmanager.install;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;

import org.json.JSONObject;

/**
 * The launch of an installed app that a page asked for (action.handler.AppActionHandler): the
 * launch is counted as ApkReporter counts them, and the task's launch report URL is the one the
 * page stored with it (its extra 2, packed by ApkDownloadTask.reportWithJson).
 */
public class LaunchTracker {
    public static void recordLaunch(ApkDownloadTask task, JSONObject extra) {
        ApkReporter.recordLaunch();
    }

    /** Null when the task carries no launch params or no URL under extra 2. */
    public static String getLaunchReportUrl(ApkDownloadTask task) {
        JSONObject launchParams = task.getLaunchParams();
        JSONObject extras = launchParams == null ? null
                : launchParams.optJSONObject(decrypt_string.decrypt(new int[]{41412, 182, 161, 180, 171, 182, 176, 145, 182, 168}));
        // the key as AppActionHandler.buildExtraJson writes it
        return extras == null ? null : extras.optString(2 + decrypt_string.decrypt(new int[]{8024}), null);
    }
}
