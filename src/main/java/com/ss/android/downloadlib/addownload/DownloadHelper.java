/*
 * Turns an ad download click into a queued download and keeps the library's ad records in step
 * with it. handleDownloadClick works out a save-path code with prepareSavePath and attaches
 * completion and naming handlers to the task config. It then enqueues the task with
 * AppDownloadManager, stores an AdDownloadInfo for the new id in DownloadCache, and either starts
 * an installed-app plan taken from the download settings or shows a start toast. Small helpers
 * read single fields from JSON stored on download records and models, and test model types and
 * status codes.
 */
package com.ss.android.downloadlib.addownload;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.callback.DefaultNameResolver;
import com.ss.android.downloadlib.callback.DownloadCompleteHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.DownloadTaskConfig;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.environment.ConfigFilter;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

    /**
     * True only for an ad model that is also an AdDownloadModel with model type 1. downloadModel
     * must not be null, since isAd() is called on it first.
     */
    public static boolean isAdDownloadModel(DownloadModel downloadModel) {
        return downloadModel.isAd() && (downloadModel instanceof AdDownloadModel)
                && downloadModel.getModelType() == 1;
    }

    /**
     * Accepts null and returns false for it.
     */
    public static boolean isTypeTwoModel(DownloadModel downloadModel) {

        return downloadModel != null && downloadModel.getModelType() == 2;
    }

    /**
     * downloadModel must not be null. A null listener simply gives false.
     */
    public static boolean isAdWithListener(DownloadModel downloadModel, IDownloadButtonClickListener listener) {

        return downloadModel.isAd() && listener != null;
    }

    /**
     * Returns the id AppDownloadManager assigns to the new task, or 0 when the config is null, has
     * an empty URL, or has no context. In those cases nothing is queued or cached. The save-path
     * code is worked out and stored on the config before the task is added, so the downloader sees
     * it when the task starts.
     */
    public static int handleDownloadClick(DownloadModelBundle info, boolean appDownFlag, DownloadTaskConfig downloadConfig) {
        if (downloadConfig != null && !TextUtils.isEmpty(downloadConfig.getUrl())) {
            if (downloadConfig.getContext() == null) {
                return 0;
            } else {
                int code;
                try {
                    // Any Throwable from path preparation is reported to the global error listener
                    // and recorded as code 4, so the click still queues a download.
                    code = DownloadHelper.prepareSavePath(downloadConfig, downloadConfig.getUrl());
                } catch (Throwable throwable) {
                    DownloadGlobals.getErrorListener().onError(throwable, decrypt_string.decrypt(new int[]{42156, 222,
                            201, 200, 197, 222, 201, 207, 216, 255, 205, 218, 201, 252, 205, 216, 196, 229, 202, 252,
                            195, 223, 223, 197, 206, 192, 201}));
                    code = 4;
                }

                downloadConfig.setSavePathCode(code);
                // Only code 0, a save path prepared successfully, attaches a
                // DownloadCompleteHandler. The codes -1, 4, 8 and 9 enqueue without one.
                if (code == 0) {
                    downloadConfig.addDownloadCompleteHandler(new DownloadCompleteHandler());
                }

                // A resolver supplied by the caller is kept. The default is added only when none
                // is set.
                if (!downloadConfig.hasNameResolver()) {
                    downloadConfig.setNameResolver(new DefaultNameResolver());
                }

                int downloadId = AppDownloadManager.getInstance().addDownloadTask(downloadConfig);

                AdDownloadInfo downloadInfo = buildDownloadInfo(info, downloadId);

                // The record is built and cached for the new id. The queue time is set to the
                // current wall-clock milliseconds and the pause time is reset to 0.
                DownloadCache.getInstance().addAd(downloadInfo);
                downloadInfo.setDownloadSource(downloadId);
                downloadInfo.setQueueTime(System.currentTimeMillis());
                downloadInfo.setPausedTime(0l);

                DownloadSettings downloadSettings = DownloadSettings.fromJson(downloadConfig.getDownloadSetting());

                // The toast appears only when no installed-app plan was started and the model asks
                // for toasts. Its text falls back from the model's start toast, to a string from
                // the download settings, to one of two fixed texts chosen by appDownFlag.
                if (!openInstalledApp(downloadConfig, downloadSettings, downloadId)) {
                    String toastContent;
                    if (info.model.isShowToast()) {
                        toastContent = info.model.getStartToast();
                        if (TextUtils.isEmpty(toastContent)) {
                            toastContent = downloadSettings.getString(decrypt_string.decrypt(new int[]{9525, 81, 90,
                                    66, 91, 89, 90, 84, 81, 106, 70, 65, 84, 71, 65, 106, 65, 90, 84, 70, 65, 106, 65,
                                    80, 77, 65}));
                        }
                        if (TextUtils.isEmpty(toastContent)) {
                            toastContent = appDownFlag
                                    ? decrypt_string.decrypt(new int[]{17232, 73378, 72784, 72347, 68955, 117805,
                                    113756, 69823, 70776, 114, 74049, 79316, 114, 119452, 74933, 78939, 80113, 79702})
                                    : decrypt_string.decrypt(new int[]{45447, 126069, 126599, 125004, 130956, 81658});
                        }
                        DownloadGlobals.getMessagePresenter().showMessage(2, downloadConfig.getContext(), info.model, toastContent, null, 0);
                    }
                }

                return downloadId;
            }
        }

        return 0;
    }

    /**
     * Builds the ad record from the bundle's model, event config and controller. It marks the
     * package as installed only when a settings value, which defaults to 1, is greater than 1. For
     * example, a value of 2 with a non-empty package name queries PackageManager. A package that
     * is not installed throws, the exception is swallowed, and the installed flag is left unset.
     */
    private static AdDownloadInfo buildDownloadInfo(DownloadModelBundle info, int downloadId) {

        AdDownloadInfo downloadInfo = new AdDownloadInfo(info.model, info.eventConfig, info.controller, downloadId);
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadId);
        String onlyWifiXXKey = decrypt_string.decrypt(new int[]{40990, 122, 113, 105, 112, 114, 113, 127, 122, 65,
                123, 104, 123, 112, 106, 65, 113, 110, 106});

        int onlyWifiET;
        if ((onlyWifiET = downloadSettings.getIntOrDefault(onlyWifiXXKey, 1)) > 1) {
            String stXXKey;
            try {

                if (!TextUtils.isEmpty(stXXKey = info.model.getPackageName())) {
                    boolean isInstalled = DownloadGlobals.getContext().getPackageManager().getPackageInfo(stXXKey, 0) != null;
                    downloadInfo.setInstalled(isInstalled);
                }
            } catch (Throwable ignored) {}
        }

        return downloadInfo;

    }

    /**
     * Scans a settings array for a plan entry that can open an app which is already installed, and
     * returns startPlan's result for it. A missing or empty array returns false. An entry takes
     * part only if its type equals the target type or ConfigFilter matches it. Some types stop the
     * scan, either always or when their plan check returns code 0. The last target-type entry seen
     * before the scan stops is the only one that can be started.
     */
    private static boolean openInstalledApp(DownloadTaskConfig downloadConfig, DownloadSettings
            downloadSettings, int downloadId) {

        JSONArray array = downloadSettings.getJsonArray(decrypt_string.decrypt(new int[]{1960, 201, 192, 247, 216,
                196, 201, 198, 219}));
        if (array == null || array.length() == 0) {

            return false;
        }
        int size = array.length();
        JSONObject targetJSONObj = null;
        String status;
        // Walk the configured entries; some types stop the search early
        search:
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject != null) {
                // optString yields an empty string for a missing type, so the equals calls below
                // never see null.
                status = jsonObject.optString(decrypt_string.decrypt(new int[]{17201, 69, 72, 65, 84}));
                String targetType = decrypt_string.decrypt(new int[]{54409, 249, 229, 232, 231, 214, 234});
                if (targetType.equals(status) || ConfigFilter.matches(jsonObject)) {

                    if (status.equals(decrypt_string.decrypt(new int[]{63805, 77, 81, 92, 83, 98, 92}))
                            || status.equals(decrypt_string.decrypt(new int[]{56295, 151, 139, 134, 137, 184, 133}))
                            || status.equals(decrypt_string.decrypt(new int[]{32787, 99, 127, 114, 125, 76, 118}))
                            || status.equals(decrypt_string.decrypt(new int[]{34775, 167, 187, 182, 185, 136, 177}))) {
                        if (UnknownSourceInstaller.checkPlan(jsonObject, downloadSettings).code == 0) {
                            break search;
                        }

                    } else if (status.equals(targetType)) {
                        // A later target-type entry replaces an earlier one. An entry placed after
                        // a stopping entry is never reached.
                        targetJSONObj = jsonObject;

                    } else if (status.equals(decrypt_string.decrypt(new int[]{57105, 97, 125, 112, 127, 78, 117}))
                            || status.equals(decrypt_string.decrypt(new int[]{63959, 167, 187, 182, 185, 136, 191}))) {
                        break search;

                    } else if (status.equals(decrypt_string.decrypt(new int[]{62761, 89, 69, 72, 71, 118, 78}))) {
                        if (UnknownSourceInstaller.checkAlternatePlan(jsonObject, downloadSettings).code == 0) {
                            break search;
                        }
                    }
                }
            }

        }

        if (targetJSONObj != null) {

            // The remembered entry starts a plan only when its flag is exactly 1. Entries that
            // stopped the scan never start a plan here.
            boolean openInstalledApp = targetJSONObj.optInt(decrypt_string.decrypt(new int[]{22442, 217, 194, 197, 221,
                    245, 223, 196, 193, 196, 197, 221, 196, 245, 217, 197, 223, 216, 201, 207, 245, 197, 196, 245, 217,
                    222, 203, 216, 222, 223, 218})) == 1;
            if (openInstalledApp) {
                return UnknownSourceInstaller.startPlan(DownloadEnvironment.getContext(), null, targetJSONObj, downloadId, new DownloadRecord());
            }
        }

        return false;
    }

    /**
     * Returns null for a null record, an empty or unparsable extra string, or a missing key,
     * because the optString fallback passed here is null.
     */
    public static String getExtraValue(DownloadInfo downloadInfo) {

        if (downloadInfo == null) {

            return null;
        }
        try {
            String extra = downloadInfo.getExtra();
            if (TextUtils.isEmpty(extra)) {
                return null;
            }
            JSONObject json = new JSONObject(extra);
            return json.optString(decrypt_string.decrypt(new int[]{56071, 105, 104, 115, 110, 97, 110, 100, 102, 115,
                    110, 104, 105, 88, 109, 114, 106, 119, 88, 114, 117, 107}), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns -1 when the settings lack the save-path object or its required string. Otherwise it
     * returns 0 when an existing record's redirected path is reused. It returns the support
     * check's code when no record exists and the resolved name matches a fixed value. In every
     * remaining case it returns 8 if a record exists and 9 if none does. Only the 0 path and the
     * support-check path store a save path on the config.
     */
    private static int prepareSavePath(DownloadTaskConfig downloadConfig, String url) {
        DownloadSettings downloadSettings = DownloadSettings.fromJson(downloadConfig.getDownloadSetting());
        int code;
        JSONObject savePathConfig = downloadSettings.getJsonObject(decrypt_string.decrypt(new int[]{52536, 92, 87, 79,
                86, 84, 87, 89, 92, 103, 92, 81, 74}));
        if (savePathConfig == null || TextUtils.isEmpty(savePathConfig.optString(decrypt_string.decrypt(new int[]{37045,
                209, 220, 199, 234, 219, 212, 216, 208})))) {
            return -1;
        } else {
            String name = downloadConfig.getName();
            String fileName = downloadConfig.getName();

            if (TextUtils.isEmpty(fileName)) {
                fileName = AppInstallHelper.resolveFileName(url, name, downloadConfig.getMimeType(), true);
            }

            // Keeps the last 255 characters so the end of the name survives. A 300-character name
            // loses its first 45.
            if (fileName.length() > 255) {
                fileName = fileName.substring(fileName.length() - 255);
            }

            if (TextUtils.isEmpty(name)) {
                name = fileName;
            }

            String filePath = downloadConfig.getSavePath();
            if (TextUtils.isEmpty(filePath)) {
                filePath = AppInstallHelper.getDefaultSavePath();
            }
            // The folder gets a subdirectory named by buildNotificationTitle from the display name
            // and settings.
            filePath += File.separator + AppInstallHelper.buildNotificationTitle(name, downloadSettings);

            DownloadInfo qTaskData = AppDownloadManager.getInstance().queryDownloadInfo(downloadConfig.getContext(), url);
            // An earlier download of the same URL whose path was redirected is reused: both its
            // save path and its stored settings are copied onto the config.
            if (qTaskData != null && qTaskData.isSavePathRedirected()) {
                code = 0;
                downloadConfig.savePath(qTaskData.getSavePath());

                try {
                    JSONObject jsonObject = new JSONObject(qTaskData.getDownloadSettingString());
                    // If the stored settings string fails to parse, the config keeps its current
                    // settings while the code stays 0.
                    downloadConfig.setDownloadSetting(jsonObject);
                } catch (Throwable throwable) {}

            } else {

                if (qTaskData == null) {
                    String newFileName = AppDownloadManager.getInstance().resolveFileName(fileName, downloadConfig.getMimeType());
                    if (decrypt_string.decrypt(new int[]{27277, 236, 253, 253, 225, 228, 238, 236, 249, 228, 226, 227,
                            162, 251, 227, 233, 163, 236, 227, 233, 255, 226, 228, 233, 163, 253, 236, 238, 230, 236,
                            234, 232, 160, 236, 255, 238, 229, 228, 251, 232}).equalsIgnoreCase(newFileName)) {
                        // A support-check code of 0 stores the composed path. Any other code is
                        // returned without changing the config.
                        code = UnknownSourceInstaller.checkSavePathSupport(downloadSettings);
                        if (code == 0) {
                            downloadConfig.savePath(filePath);
                        }
                        return code;
                    }
                }

                if (qTaskData != null) {
                    code = 8;
                } else {
                    code = 9;
                }
            }

            return code;
        }
    }

    /**
     * The model must not be null. Empty log extra or invalid JSON gives null. A missing key gives
     * an empty string, because the single-argument optString defaults to "".
     */
    public static String getLogExtraString(DownloadModel downloadModel) {
        try {
            if (TextUtils.isEmpty(downloadModel.getLogExtra())) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(downloadModel.getLogExtra());
            return jSONObject.optString(decrypt_string.decrypt(new int[]{57066, 137, 134, 131, 137, 129, 131, 142}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing rules as getLogExtraString, reading a different key from the log extra JSON.
     */
    public static String getLogExtraId(DownloadModel downloadModel) {
        try {
            if (TextUtils.isEmpty(downloadModel.getLogExtra())) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(downloadModel.getLogExtra());
            return jSONObject.optString(decrypt_string.decrypt(new int[]{11115, 2, 5, 31, 14, 5, 31, 52, 14, 19, 31,
                    25, 10}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isStatusTwoOrOne(int status) {

        return status == 2 || status == 1;
    }

    public static boolean isStatusZeroOrOne(int status) {

        return status == 0 || status == 1;
    }
}
