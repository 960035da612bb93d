/*
 * Sets up the ad download manager, builds cache paths for downloaded content, and keeps the
 * manager's task list and the on-disk cache in step. initDownloader runs at startup: it configures
 * and starts the DownloadManager, then pauses every task and purges stale tasks and orphan cache
 * entries. The query, cancel and cleanup helpers all go through the DownloadManager singleton or
 * the download content provider, so they rely on initDownloader having run first. Nearly every
 * method swallows exceptions and returns a default value instead of throwing.
 */
package com.vivo.mobilead.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.DownloadCacheManager;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Builds the storage path for a cached item, naming it with encodeName so arbitrary strings
     * such as URLs become usable file names. From Android N on, the path is under the app cache
     * directory; below N it is rebuilt under external storage. A null context or empty filename
     * returns a fixed string instead of a path.
     */
    public static String getEncodedCachePath(Context context, String filename) {
        if (context == null || TextUtils.isEmpty(filename)) {
            return decrypt_string.decrypt(new int[] { 53745 });
        }
        String cachePathTemp = context.getCacheDir() + decrypt_string.decrypt(new int[] { 41688 ,247 ,185 ,188 ,156 ,183 ,175 ,182 ,180 ,183 ,185 ,188 ,247 }) + encodeName(filename);

        try {
            // If reaching external storage throws, the exception is swallowed and the internal
            // cache path built above is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                cachePathTemp = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[] { 18372 ,235 ,146 ,173 ,178 ,171 ,133 ,160 }) + decrypt_string.decrypt(new int[] { 41688 ,247 ,185 ,188 ,156 ,183 ,175 ,182 ,180 ,183 ,185 ,188 ,247 }) +
                        encodeName(filename);
            }
        } catch (Exception e) {
        }

        return cachePathTemp;
    }

    public static void initDownloader(Context context) {
        // All setup steps share one try, so a failure in an early step such as BaseLib.init
        // silently leaves every later component uninitialised.
        try {
            BaseLib.init(context, decrypt_string.decrypt(new int[] { 31957 ,163 ,188 ,163 ,186 ,148 ,177 }));
            DownloadNotifier.getInstance().init(context);
            String downloadPathTemp = context.getCacheDir() + decrypt_string.decrypt(new int[] { 25516 ,131 ,216 ,201 ,193 ,220 ,237 ,200 ,232 ,195 ,219 ,194 ,192 ,195 ,205 ,200 ,131 });

            // Mobile-network downloads are allowed, tasks do not start on their own, progress
            // callbacks are spaced 500 ms apart, and DownloadReporter.listener receives the
            // library's data reports.
            DownloadConfig config = new DownloadConfig.Builder(downloadPathTemp)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(DownloadReporter.listener)
                    .build();
            DownloadManager.getInstance().init(config);
            // Must run after DownloadManager.init, since it and cleanStaleFiles both query the
            // manager. An exception here skips all later steps, including DownloadCacheManager init.
            pauseAllDownloads();
            // Uses VivoAdHelper's context rather than the context passed in; if that context is
            // null, cleanStaleFiles still cancels stale tasks but skips the directory sweep.
            cleanStaleFiles(VivoAdHelper.from().getContext());
            DownloadCacheManager.getInstance().init(context);
        } catch (Exception e) {

        }
    }



    /**
     * Returns the Base64 form of name (NO_WRAP, so no line breaks) followed by a fixed suffix.
     * Equal inputs always give equal outputs, which lets getEncodedCachePath and
     * getDownloadIdByHint locate entries stored earlier. getBytes uses the platform default
     * charset.
     */
    public static String encodeName(String name) {
        String s;
        try {
            byte[] bytes = Base64.encode(name.getBytes(), Base64.NO_WRAP);
            s = new String(bytes, decrypt_string.decrypt(new int[] { 650 ,223 ,222 ,204 ,167 ,178 }));
        } catch (Exception e) {
            // A null name fails here and gets this fixed fallback name.
            return decrypt_string.decrypt(new int[] { 44778 ,156 ,131 ,156 ,133 ,139 ,142 ,196 ,139 ,154 ,129 });
        }
        // If appending the suffix throws, the bare Base64 text is returned.
        try {
            return s + decrypt_string.decrypt(new int[] { 46353 ,63 ,112 ,97 ,122 });
        } catch (Exception e) {
            return s;
        }
    }


    /**
     * 查询下载状态
     */
    public static int queryDownloadStatus(String url) {
        // Reads a single column from the download content provider, filtering on one column
        // compared against the given URL.
        String[] columnsToQuery = new String[]{
                decrypt_string.decrypt(new int[] { 28191 ,108 ,107 ,126 ,107 ,106 ,108 }),
        };

        Cursor cursor = null;
        try {
            ContentResolver resolver = VivoAdHelper.from().getContext().getContentResolver();
            cursor = resolver.query(Downloads.Impl.CONTENT_URI, columnsToQuery,
                    decrypt_string.decrypt(new int[] { 5867 ,142 ,147 ,159 ,153 ,138 ,180 ,132 ,133 ,142 ,214 ,212 }),
                    new String[]{ url }, null);
            // Only the first matching row is read. A null cursor, no rows, or any exception all
            // give 1, the same value mapDownloadStatus returns for a status it does not recognise.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 1;
        } finally {
            // Closing in finally releases the cursor on both early returns and on the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks that the encoded cache copy of url exists and that its size lies within 10 KB of
     * originSize, which is compared as KB. Bytes are truncated to whole KB and the bounds are
     * strict, so originSize 100 accepts 91 to 109: 102400 bytes (100) passes, while 112640 bytes
     * (110) fails.
     */
    public static boolean isCachedFileComplete(Context context, String url, long originSize) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String path = getEncodedCachePath(context, url);
        File file = new File(path);
        // File.length is 0 for a missing file, so the exists check is needed. With originSize 5, a
        // size of 0 satisfies 0 > -5 and 0 < 15.
        long fileSize = file.length() / 1024;
        if (file.exists() && fileSize > originSize - 10 && fileSize < originSize + 10) {
            return true;
        }
        return false;
    }

    /**
     * Reduces the library's raw status to small codes: success 4, error 5, paused 2, 190 gives 8,
     * downloading 3, anything else 1. The checks run top to bottom, so a status matching several
     * predicates gets the first code. Because 190 is tested before isDownloading, it yields 8 even
     * if isDownloading would accept it.
     */
    public static int mapDownloadStatus(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)){
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Follows the same structure as getEncodedCachePath, including the pre-N external storage
     * branch. The difference is that filename is appended exactly as given, not encoded.
     */
    public static String getCachePath(Context context, String filename) {
        if (context == null || TextUtils.isEmpty(filename)) {
            return decrypt_string.decrypt(new int[] { 17796 });
        }
        String cachePathTemp = context.getCacheDir() + decrypt_string.decrypt(new int[] { 51437 ,194 ,140 ,137 ,169 ,130 ,154 ,131 ,129 ,130 ,140 ,137 ,194 }) + filename;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                cachePathTemp = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[] { 36150 ,25 ,96 ,95 ,64 ,89 ,119 ,82 }) + decrypt_string.decrypt(new int[] { 51437 ,194 ,140 ,137 ,169 ,130 ,154 ,131 ,129 ,130 ,140 ,137 ,194 }) +
                        filename;
            }
        } catch (Exception e) {
        }

        return cachePathTemp;
    }


    /**
     * 暂停所有下载任务
     */
    public static void pauseAllDownloads() {
        // Issues one pause call per id from the unfiltered query. An exception partway through
        // leaves the remaining tasks unpaused.
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo downloadInfo : list) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Applies the same KB tolerance as isCachedFileComplete, but to an explicit path and only once
     * the file is known to exist.
     */
    public static boolean isFileSizeMatch(Context context, String path, long originSize) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            long fileSize = file.length() / 1024;
            if (fileSize > originSize - 10 && fileSize < originSize + 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取消超过48小时的下载任务，并删除不属于任何下载任务的本地缓存文件
     */
    public static void cleanStaleFiles(Context context) {
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            // When there are no tasks at all, it returns before the directory sweep, so orphan
            // entries stay on disk until some task exists.
            if (list == null || list.size() <= 0) {
                return;
            }
            List<String> filenames = new ArrayList<>();
            for (DownloadInfo downloadInfo: list) {
                long now = System.currentTimeMillis();
                long downloadTime = downloadInfo.getLastMod();
                // 48 * 60 * 60 * 1000 is 172,800,000 ms, which fits in int arithmetic before
                // widening to long.
                if (now - downloadTime > 48 * 60 * 60 * 1000) {
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    // The suffixed companion is deleted before the bare file.
                    deleteFile(downloadInfo.getFileName() + decrypt_string.decrypt(new int[] { 12623 ,97 ,59 ,42 ,34 ,63 }));
                    deleteFile(downloadInfo.getFileName());
                } else {
                    filenames.add(downloadInfo.getFileName());
                }
            }
            // A null context skips only the sweep; the stale tasks above have already been
            // cancelled.
            if (context == null) {
                return;
            }
            String path = context.getCacheDir() + decrypt_string.decrypt(new int[] { 19119 ,128 ,219 ,202 ,194 ,223 ,238 ,203 ,235 ,192 ,216 ,193 ,195 ,192 ,206 ,203 ,128 });
            File[] deleteFiles = new File(path).listFiles();
            if (deleteFiles != null) {
                for (File deleteFile : deleteFiles) {
                    boolean saveState = false;
                    for (String filename: filenames) {
                        if (TextUtils.isEmpty(filename)) {
                            continue;
                        }
                        // Kept names are compared with the entry's absolute path, so they protect
                        // an entry only when getFileName holds a full path. A subdirectory is also
                        // a listed entry, and File.delete removes it only if it is empty.
                        String localPath = deleteFile.getAbsolutePath();
                        if (filename.equals(localPath) || (filename + decrypt_string.decrypt(new int[] { 12623 ,97 ,59 ,42 ,34 ,63 })).equals(localPath)) {
                            saveState = true;
                            break;
                        }
                    }
                    if (!saveState) {
                        deleteFile.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes on a best-effort basis: an empty path is ignored, and both a false return and any
     * exception are dropped.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * 删除文件和下载任务
     */
    public static void cancelDownloadsByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            // Cancels every task returned by the filtered query for name. For each one, it deletes
            // the file with a fixed suffix appended, then the bare file.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(decrypt_string.decrypt(new int[] { 62760 ,77 ,80 ,92 ,90 ,73 ,119 ,71 ,70 ,77 ,21 ,23 }) ,new String[]{ name} , null);
            if (list == null || list.size() <= 0) {
                return;
            }
            for (DownloadInfo downloadInfo : list) {

                DownloadManager.getInstance().cancel(downloadInfo.getId());
                deleteFile(downloadInfo.getFileName() + decrypt_string.decrypt(new int[] { 56209 ,191 ,229 ,244 ,252 ,225 }));
                deleteFile(downloadInfo.getFileName());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 通过文件名（hint）获取下载任务id
     */
    public static long getDownloadIdByHint(String name, String filename) {
        // Returns the id of the first task whose hint equals encodeName(filename), either bare or
        // with a fixed suffix. It returns -1 when name is empty, when nothing matches, or when the
        // query throws.
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null ,new String[]{ name} , null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo downloadInfo : list) {
                    if (!encodeName(filename).equals(downloadInfo.getHint()) && !(encodeName(filename) + decrypt_string.decrypt(new int[] { 60413 ,211 ,137 ,152 ,144 ,141 })).equals(downloadInfo.getHint())) {
                        continue;
                    }
                    return downloadInfo.getId();
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }
}
