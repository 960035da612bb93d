/*
 * Static helpers that delete download files older than a per-download setting, given in hours,
 * with a default of seven days. Unfinished temp files also have their downloader data cleared.
 * Completed files of one MIME type are deleted either when expired or, if younger, when a
 * referenced-file check returns true. Files are truncated and overwritten before deletion, and a
 * separate recursive helper wipes the app's external cache directory. DownloadProgressMonitor and
 * DownloadResumeTask call these helpers during space cleanup.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 清理过期目录和文件
 */
public class FileCleaner {
    /**
     * 清理过期未完成的下载文件
     */
    public static void deleteExpiredDownloads() {
        List<DownloadInfo> uncompletedList = AppDownloadManager.getInstance().getUncompletedDownloads(DownloadGlobals.getContext());
        // The loop condition checks for a null or empty list on every pass, so a missing list
        // simply ends the loop.
        for (int i = 0; uncompletedList != null && uncompletedList.size() > 0 && i < uncompletedList.size(); i++) {
            DownloadInfo info = uncompletedList.get(i);
            // Age comes from the temp file's last-modified time. For a missing file this is 0, but
            // the isFile check below skips such files.
            File file = new File(info.getTempPath(), info.getTempName());
            long lastModifiedTime = file.lastModified();
            DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
            long expiredHour = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{25952, 4, 15, 23, 14, 12, 15, 1, 4, 63, 6, 9, 12, 5, 63, 5, 24, 16, 9, 18, 5, 63, 8, 15, 21, 18, 19}), 0);
            // Hours are converted in long arithmetic, e.g. 48 → 48 × 3600000 = 172800000 ms. A
            // setting of zero or less falls back to the default: 7 × 24 × 60 × 60 × 1000 =
            // 604800000 ms, which fits in an int.
            long expiredTime = expiredHour * 60 * 60 * 1000; //获取下载的配置清理时长
            if (expiredTime <= 0) {
                //默认七天
                expiredTime = 7 * 24 * 60 * 60 * 1000;
            }
            if (file.isFile() && file.exists()) {
                if ((System.currentTimeMillis() - lastModifiedTime) >= expiredTime) {
                    // The temp file is truncated and deleted first, then clearDownloadData removes
                    // the downloader's record for that id.
                    truncateAndDelete(file);
                    // 删除任务以及数据
                    Downloader.getInstance(DownloadGlobals.getContext()).clearDownloadData(info.getId());
                }
            }
        }
    }

    /**
     * 清理下载完成未安装的过期文件
     */
    public static void deleteExpiredSuccessfulFiles() {
        Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
        // Only successful downloads whose MIME type matches this argument are considered.
        List<DownloadInfo> downloadInfos = downloader.getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{30539, 42, 59, 59, 39, 34, 40, 42, 63, 34, 36, 37, 100, 61, 37, 47, 101, 42, 37, 47, 57, 36, 34, 47, 101, 59, 42, 40, 32, 42, 44, 46, 102, 42, 57, 40, 35, 34, 61, 46}));
        if (downloadInfos == null || downloadInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < downloadInfos.size(); i++) {
            DownloadInfo info = downloadInfos.get(i);
            if (info == null) {
                continue;
            }
            String path = info.getSavePath() + File.separator + info.getName();
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            long nowTime = System.currentTimeMillis();
            long lastModifiedTime = file.lastModified();
            DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
            long expiredHour = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{12108, 40, 35, 59, 34, 32, 35, 45, 40, 19, 47, 35, 33, 60, 32, 41, 56, 41, 19, 42, 37, 32, 41, 19, 41, 52, 60, 37, 62, 41, 19, 36, 35, 57, 62, 63}), 0);
            // The same hour-to-millisecond conversion and seven-day default apply as for
            // unfinished downloads, but with a separate setting key.
            long expiredTime = (expiredHour) * 60 * 60 * 1000;
            if (expiredTime <= 0) {
                //默认七天
                expiredTime = 7 * 24 * 60 * 60 * 1000;
            }
            boolean isExpired = (nowTime - lastModifiedTime) >= expiredTime;
            // A file that has not expired is still deleted when DownloadUtils.isFileReferenced
            // returns true for its path; that check is skipped for files already expired.
            boolean isAppInUnInstalledApk = !isExpired && DownloadUtils.isFileReferenced(DownloadGlobals.getContext(), path);
            if (isExpired || isAppInUnInstalledApk) {
                truncateAndDelete(file);
            }
        }
    }


    /**
     * 删除外部缓存
     */
    public static void deleteExternalCache(Context context) {
        // Returns without deleting anything when the context is null or there is no external cache
        // directory; getExternalCacheDir returns null when shared storage is unavailable.
        if (context == null) {
            return;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            return;
        }
        try {
            // Removes everything under the cache directory and then the directory itself; an
            // exception stops the walk and is only printed.
            deleteRecursively(dir.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先覆盖文件内容再删除文件
     *
     * @param file 要删除的文件
     */
    public static void truncateAndDelete(File file) {
        // Opening the stream without append truncates the file to zero length; the bytes of a
        // short string are then written in the platform default charset. The delete at the end
        // runs even if opening or writing fails.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(decrypt_string.decrypt(new int[]{55827, 34}).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        file.delete();
    }

    /**
     * Files are deleted directly. For a directory, each child file is deleted and each child
     * directory is handled recursively before the directory itself. A null list, returned on an
     * I/O error, leaves the directory in place. A directory delete fails silently if any child
     * survived.
     */
    private static void deleteRecursively(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        String[] list = file.list();
        if (list == null) {
            return;
        }
        for (String item : list) {
            if (item == null){
                continue;
            }
            String s;
            // This avoids a doubled separator: "/a/" with child "b" gives "/a/b", and "/a" with
            // child "b" gives "/a/b" as well.
            if (path.endsWith(File.separator)) {
                s = path + item;
            } else {
                s = path + File.separator + item;
            }
            File itemFile = new File(s);
            if (itemFile.isFile()) {
                itemFile.delete();
            }
            if (itemFile.isDirectory()) {
                deleteRecursively(s);
            }
        }
        file.delete();
    }

}
