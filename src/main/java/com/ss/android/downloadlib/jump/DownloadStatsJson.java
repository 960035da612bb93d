/*
 * Fills a caller-supplied JSONObject with download statistics: base fields from a DownloadInfo, ad
 * fields from the AdDownloadInfo that DownloadCache finds for it, timing and progress figures,
 * version details of apps listed in per-download settings, and device environment flags.
 * putAdStats and putProgressStats both call putBaseStats and look up the ad record, and putAdStats
 * then adds putAdModelStats. Every key is a string returned by decrypt_string.decrypt. Most
 * methods catch and print failures, so a failing put leaves the fields already written in place.
 * Outside the JSON, the only state changed is the ad record's resume count, which putProgressStats
 * increments and saves on every call that finds an ad record.
 */
package com.ss.android.downloadlib.jump;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdRecordStore;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.socialbase.appdownloader.PackageUtils;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.dialog.PermissionDialogHelper;
import com.ss.android.socialbase.appdownloader.environment.EnvironmentCheck;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 构建工具类，用于填充下载统计相关的 JSON 字段。
 */
public class DownloadStatsJson {

    /**
     * 填充广告下载的基础 JSON 字段，包括基础下载信息和广告特定信息。
     * @param downloadInfo 下载信息
     * @param json         目标 JSON 对象
     */
    public static void putAdStats(DownloadInfo downloadInfo, JSONObject json) {
        // Any Throwable from the lookup or the puts is caught and printed, so the caller gets a
        // partly filled object instead of an exception.
        try {
            // Base fields are written before the ad lookup, so they are present even when no ad
            // record matches this download.
            putBaseStats(downloadInfo, json);

            DownloadCache downloadCache = DownloadCache.getInstance();
            final AdDownloadInfo downloadAd = downloadCache.findAdByDownloadInfo(downloadInfo);

            // No ad record: the object keeps only the base and environment fields.
            if (downloadAd == null) {
                return;
            }

            // Booleans are encoded as 1 for true and 2 for false here and in most flags below, so
            // 0 never means false in these fields.
            json.put(decrypt_string.decrypt(new int[]{13734, 207, 213, 249, 211, 214, 194, 199, 210, 195, 249, 194, 201, 209, 200, 202, 201, 199, 194}), downloadAd.isCardShown() ? 1 : 2);
            putAdModelStats(downloadAd, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充下载进度统计，包括下载进度、耗时、恢复次数等信息。
     */
    public static void putProgressStats(DownloadInfo downloadInfo, JSONObject json) {
        // Unlike putAdStats, a missing ad record returns before putBaseStats runs, so the object
        // is left untouched when no ad matches.
        if (json == null) {
            return;
        }
        DownloadCache downloadCache = DownloadCache.getInstance();
        final AdDownloadInfo ad = downloadCache.findAdByDownloadInfo(downloadInfo);
        if (ad == null) {
            return;
        }
        try {
            putBaseStats(downloadInfo, json);

            // Milliseconds elapsed since the ad's queue time, measured at the moment of this call.
            json.putOpt(decrypt_string.decrypt(new int[]{41723, 143, 146, 150, 158, 164, 154, 157, 143, 158, 137, 164, 152, 151, 146, 152, 144}), System.currentTimeMillis() - ad.getQueueTime());
            json.putOpt(decrypt_string.decrypt(new int[]{21101, 14, 1, 4, 14, 6, 50, 9, 2, 26, 3, 1, 2, 12, 9, 50, 30, 4, 23, 8}), ad.getEndTime());
            json.putOpt(decrypt_string.decrypt(new int[]{54339, 39, 44, 52, 45, 47, 44, 34, 39, 28, 47, 38, 45, 36, 55, 43}), downloadInfo.getCurBytes());
            json.putOpt(decrypt_string.decrypt(new int[]{41881, 253, 246, 238, 247, 245, 246, 248, 253, 198, 248, 233, 242, 198, 234, 240, 227, 252}), downloadInfo.getTotalBytes());
            // Each call increments and persists the resume count, so calling this method twice for
            // one event counts it twice. The value written below is the count after the increment.
            ad.incrementResumeCount();
            AdRecordStore.getInstance().save(ad);
            json.put(decrypt_string.decrypt(new int[]{56249, 218, 213, 208, 218, 210, 230, 201, 216, 204, 202, 220, 230, 205, 208, 212, 220, 202}), ad.getResumeCount());
            long totalBytes = downloadInfo.getTotalBytes();
            long curBytes = downloadInfo.getCurBytes();
            double progress = 0;
            // A total of zero or less or a negative current count leaves progress at 0, which also
            // avoids dividing by zero. For example, 25 of 200 bytes gives 0.125.
            if (curBytes >= 0 && totalBytes > 0) {
                progress = curBytes * 1.00000d / totalBytes;
            }
            json.put(decrypt_string.decrypt(new int[]{3391, 91, 80, 72, 81, 83, 80, 94, 91, 96, 79, 90, 77, 92, 90, 81, 75}), progress);
            json.put(decrypt_string.decrypt(new int[]{52358, 226, 233, 241, 232, 234, 233, 231, 226, 217, 245, 242, 231, 242, 243, 245}), downloadInfo.getRealStatus());

            long currTime = System.currentTimeMillis();
            long createTime = ad.getCreateTime();
            // Age fields are added only when the stored time is positive, so an unset time of 0 is
            // omitted instead of reporting the whole epoch. For example, createTime 1000 and now
            // 61000 give 60000.
            if (createTime > 0) {
                json.put(decrypt_string.decrypt(new int[]{8567, 3, 30, 26, 18, 40, 17, 5, 24, 26, 40, 4, 3, 22, 5, 3, 40, 19, 24, 0, 25, 27, 24, 22, 19}), currTime - createTime);
            }
            // The value from getLastResumeTime is held as pauseTime, and the field records
            // milliseconds elapsed since it.
            long pauseTime = ad.getLastResumeTime();
            if (pauseTime > 0) {
                json.put(decrypt_string.decrypt(new int[]{12654, 26, 7, 3, 11, 49, 8, 28, 1, 3, 49, 10, 1, 25, 0, 2, 1, 15, 10, 49, 28, 11, 29, 27, 3, 11}), currTime - pauseTime);
            }
            // putOpt writes nothing when the value is null, so a missing status or URL leaves its
            // key absent instead of failing.
            json.putOpt(decrypt_string.decrypt(new int[]{39793, 23, 16, 24, 29, 46, 2, 5, 16, 5, 4, 2}), ad.getDownloadStatus());
            json.putOpt(decrypt_string.decrypt(new int[]{51299, 5, 2, 10, 15, 60, 14, 16, 4}), ad.getFileUrl());
            json.put(decrypt_string.decrypt(new int[]{64247, 147, 152, 128, 153, 155, 152, 150, 147, 168, 145, 150, 158, 155, 146, 147, 168, 131, 158, 154, 146, 132}), ad.getDownloadSource());
            json.put(decrypt_string.decrypt(new int[]{11019, 104, 106, 101, 84, 120, 99, 100, 124, 84, 101, 100, 127, 98, 109, 98, 104, 106, 127, 98, 100, 101}), PermissionDialogHelper.isNotificationEnabled() ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{45636, 34, 45, 54, 55, 48, 27, 55, 52, 33, 33, 32, 27, 48, 45, 41, 33}), downloadInfo.getFirstSpeedTime());
            json.put(decrypt_string.decrypt(new int[]{39046, 231, 234, 234, 217, 229, 233, 232, 232, 227, 229, 242, 217, 242, 239, 235, 227}), downloadInfo.getAllConnectTime());
            json.put(decrypt_string.decrypt(new int[]{44621, 41, 34, 58, 35, 33, 34, 44, 41, 18, 61, 63, 40, 61, 44, 63, 40, 18, 57, 36, 32, 40}), downloadInfo.getAllConnectTime());
            json.put(decrypt_string.decrypt(new int[]{45126, 34, 41, 49, 40, 42, 41, 39, 34, 25, 50, 47, 43, 35}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getAllConnectTime());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 填充基础的下载状态信息，包括总字节数、当前字节数、分片数、下载状态等。
     */
    public static void putBaseStats(final DownloadInfo downloadInfo, final JSONObject json) {
        // Only Exception is caught here, not Throwable as in the other methods, so an Error
        // propagates to the caller.
        try {
            // With a null downloadInfo, only the three environment flags at the end of the block
            // are written.
            if (downloadInfo != null) {
                json.putOpt(decrypt_string.decrypt(new int[]{54725, 177, 170, 177, 164, 169, 154, 167, 188, 177, 160, 182}), downloadInfo.getTotalBytes());
                json.putOpt(decrypt_string.decrypt(new int[]{63231, 156, 138, 141, 160, 157, 134, 139, 154, 140}), downloadInfo.getCurBytes());
                json.putOpt(decrypt_string.decrypt(new int[]{29678, 141, 134, 155, 128, 133, 177, 141, 129, 155, 128, 154}), downloadInfo.getChunkCount());
                json.putOpt(decrypt_string.decrypt(new int[]{24334, 111, 126, 126, 81, 96, 111, 99, 107}), downloadInfo.getTitle());
                json.putOpt(decrypt_string.decrypt(new int[]{13524, 186, 177, 160, 163, 187, 166, 191, 139, 165, 161, 181, 184, 189, 160, 173}), downloadInfo.getNetworkQuality());
                json.putOpt(decrypt_string.decrypt(new int[]{34634, 57, 43, 60, 47, 21, 58, 43, 62, 34}), downloadInfo.getSavePath());
                json.putOpt(decrypt_string.decrypt(new int[]{3026, 180, 187, 190, 183, 141, 188, 179, 191, 183}), downloadInfo.getName());
                json.putOpt(decrypt_string.decrypt(new int[]{61036, 8, 3, 27, 2, 0, 3, 13, 8, 51, 31, 24, 13, 24, 25, 31}), downloadInfo.getRealStatus());
                // The ad record is found by numeric download id, while the callers look it up by
                // the DownloadInfo object. Its fields are skipped when no record matches.
                AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadId(downloadInfo.getId());
                if (adDownloadInfo != null) {
                    json.putOpt(decrypt_string.decrypt(new int[]{38931, 112, 127, 122, 112, 120, 76, 119, 124, 100, 125, 127, 124, 114, 119, 76, 103, 122, 126, 118}), adDownloadInfo.getReceivedBytes());
                    json.putOpt(decrypt_string.decrypt(new int[]{20558, 45, 34, 39, 45, 37, 17, 42, 33, 57, 32, 34, 33, 47, 42, 17, 61, 39, 52, 43}), adDownloadInfo.getEndTime());
                }
            }
            // Environment flags use 1 for true and 2 for false. The network checks read the
            // application context from DownloadGlobals.
            json.putOpt(decrypt_string.decrypt(new int[]{18609, 193, 212, 195, 220, 216, 194, 194, 216, 222, 223, 238, 223, 222, 197, 216, 215, 216, 210, 208, 197, 216, 222, 223}), PermissionDialogHelper.isNotificationEnabled() ? 1 : 2);
            json.putOpt(decrypt_string.decrypt(new int[]{29395, 189, 182, 167, 164, 188, 161, 184, 140, 178, 165, 178, 186, 191, 178, 177, 191, 182}), IoUtils.isNetworkAvailable(DownloadGlobals.getContext()) ? 1 : 2);
            json.putOpt(decrypt_string.decrypt(new int[]{13026, 140, 135, 150, 149, 141, 144, 137, 189, 139, 145, 189, 149, 139, 132, 139}), IoUtils.isWifi(DownloadGlobals.getContext()) ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes two fields from the ad record and returns silently when either argument is null. The
     * patch flag is encoded as 1 or 0, unlike the 1 or 2 flags elsewhere in this class.
     */
    public static void putAdModelStats(AdDownloadInfo downloadAd, JSONObject json) {
        if (json == null) {
            return;
        }
        if (downloadAd == null) {
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{24613, 76, 86, 122, 85, 68, 81, 70, 77, 122, 68, 85, 85, 73, 92, 122, 77, 68, 75, 65, 73, 64, 65}), downloadAd.isPatchApply() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{29331, 252, 225, 250, 244, 250, 253, 204, 254, 250, 254, 246, 204, 231, 234, 227, 246}), downloadAd.getMimeType());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 根据下载设置中的列表填充各项的版本信息，并写入安装来源标记。
     * @param headers     JSON 对象，用于存储 Headers 信息
     * @param downloadId  下载 ID
     */
    public static void putUrlHeaders(JSONObject headers, int downloadId) {
        // The separator is decoded before the null check and is used both to rewrite keys and to
        // join version code and version name.
        final String separator = decrypt_string.decrypt(new int[]{11929, 198});
        if (headers == null)
            return;
        // Settings are resolved for this download id. Each string in the configured array is
        // passed to PackageUtils.getAppInfo, and entries that return null are skipped.
        DownloadSettings setting = DownloadSettings.getSettingsById(downloadId);
        JSONArray appList = setting.getJsonArray(decrypt_string.decrypt(new int[]{30514, 83, 90, 109, 64, 87, 66, 93, 64, 70, 109, 81, 93, 92, 84, 91, 85}));
        if (appList != null) {
            try {
                // The try wraps the whole loop, so one failing entry stops the remaining entries.
                // Keys written before the failure stay in headers.
                for (int i = 0; i < appList.length(); i++) {
                    String key = appList.getString(i);
                    PackageUtils.AppInfo value = PackageUtils.getAppInfo(key);
                    if (value != null) {
                        // replaceAll treats its first argument as a regular expression, and each
                        // match becomes the separator. Two entries that map to the same rewritten
                        // key overwrite each other, leaving the later one. The value is the
                        // version code, the separator and the version name joined.
                        String replacedKey = key.replaceAll(decrypt_string.decrypt(new int[]{53944, 228, 150}), separator);
                        headers.put(replacedKey, value.getVersionCode() + separator + value.getVersionName());
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The install-source flag sits in its own try, so it is still written after a failure in
        // the list loop. It reads its context from DownloadEnvironment, not DownloadGlobals, and
        // encodes true as 1 and false as 2.
        try {
            headers.put(decrypt_string.decrypt(new int[]{31322, 51, 41, 5, 47, 52, 49, 52, 53, 45, 52, 5, 41, 53, 47, 40, 57, 63, 5, 63, 52, 59, 56, 54, 63, 62}), UnknownSourceInstaller.canInstallFromUnknownSources(DownloadEnvironment.getContext()) ? 1 : 2);
        } catch (Throwable e) {
            // 忽略异常
        }
    }

    /**
     * adInfo must be non-null, since there is no try here. The ad's log extra and a fixed fallback
     * string go to DownloadUtils.firstNonEmpty, and the result is stored through putSafely. The
     * same object is returned so that calls can be chained.
     */
    public static JSONObject putExtraKey(JSONObject jsonObject, AdInfo adInfo) {
        String v = DownloadUtils.firstNonEmpty(new String[]{adInfo.getLogExtra(), decrypt_string.decrypt(new int[]{24189, 18, 13, 24, 19, 34, 8, 15, 17, 34, 19, 18, 9, 34, 24, 5, 20, 14, 9})});
        DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{31893, 250, 229, 240, 251, 202, 224, 231, 249}), v);
        return jsonObject;
    }

    /**
     * Both keys are the ROM description with regex matches replaced, followed by a fixed suffix.
     * The two values are the version code and the version name that DownloadUtils returns for that
     * description. The same object is returned.
     */
    public static JSONObject putAppVersionInfo(JSONObject jsonObject, AdInfo adInfo) {
        DownloadUtils.putSafely(jsonObject, RomDetector.getRomDescription().replaceAll(decrypt_string.decrypt(new int[]{22441, 245, 135}), decrypt_string.decrypt(new int[]{60729, 102})) + decrypt_string.decrypt(new int[]{45843, 51, 101, 118, 97, 96, 122, 124, 125, 80, 124, 119, 118}), DownloadUtils.getAppVersionCode(DownloadGlobals.getContext(), RomDetector.getRomDescription()));
        DownloadUtils.putSafely(jsonObject, RomDetector.getRomDescription().replaceAll(decrypt_string.decrypt(new int[]{22441, 245, 135}), decrypt_string.decrypt(new int[]{60729, 102})) + decrypt_string.decrypt(new int[]{36022, 150, 192, 211, 196, 197, 223, 217, 216, 248, 215, 219, 211}), DownloadUtils.getAppVersionName(DownloadGlobals.getContext(), RomDetector.getRomDescription()));
        return jsonObject;
    }

    /**
     * A null ext raises a NullPointerException on the first putOpt, which the catch prints. Device
     * flags use 1 for true and 2 for false. The property values are written with putOpt, so a null
     * value leaves its key absent.
     */
    public static void putDeviceInfo(JSONObject ext) {
        try {
            ext.putOpt(decrypt_string.decrypt(new int[]{6670, 102, 111, 124, 99, 97, 96, 119, 81, 111, 126, 103, 81, 120, 107, 124, 125, 103, 97, 96}), EnvironmentCheck.getPropName());
            ext.putOpt(decrypt_string.decrypt(new int[]{27754, 2, 11, 24, 7, 5, 4, 19, 53, 24, 15, 6, 15, 11, 25, 15, 53, 30, 19, 26, 15}), EnvironmentCheck.getPropSecure());
            ext.putOpt(decrypt_string.decrypt(new int[]{33267, 155, 146, 129, 158, 156, 157, 138, 172, 145, 134, 154, 159, 151, 172, 133, 150, 129, 128, 154, 156, 157}), EnvironmentCheck.getPropBuild());
            ext.putOpt(decrypt_string.decrypt(new int[]{46562, 146, 151, 144, 135, 189, 143, 141, 134, 135}), EnvironmentCheck.isDeveloperRisk(DownloadGlobals.getContext()) ? 1 : 2);
            ext.putOpt(decrypt_string.decrypt(new int[]{14506, 218, 223, 216, 207, 245, 199, 197, 206, 207, 245, 207, 196, 203, 200, 198, 207}), EnvironmentCheck.isEmulatorProperty() ? 1 : 2);
            ext.putOpt(decrypt_string.decrypt(new int[]{25673, 33, 40, 59, 36, 38, 39, 48, 22, 63, 44, 59, 58, 32, 38, 39}), EnvironmentCheck.getPropValue());
            ext.putOpt(decrypt_string.decrypt(new int[]{30102, 230, 227, 228, 243, 201, 243, 248, 254, 247, 248, 245, 243, 242, 201, 251, 249, 242, 243}), EnvironmentCheck.isSecureFlagRisky(DownloadGlobals.getContext()) ? 1 : 2);
            ext.putOpt(decrypt_string.decrypt(new int[]{40998, 86, 83, 84, 67, 121, 67, 72, 78, 71, 72, 69, 67, 66, 121, 75, 73, 66, 67, 121, 67, 72, 71, 68, 74, 67}), EnvironmentCheck.isRootedDevice() ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
