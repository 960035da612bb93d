/*
 * Keeps a persisted index of files to preload into the cache directory and merges in new file
 * lists taken from a request body. It then downloads, evicts and trims files to match the index.
 * scheduleUpdate posts a delayed task that calls updateEntries, which, under the shared lock,
 * merges entries, evicts expired and surplus ones, starts downloads for files missing on disk,
 * saves the index and deletes evicted files. After the lock is released, trimCache removes
 * untracked files. The index is keyed by file name and loaded once, in the private constructor of
 * the single instance, and loadingKeys tracks downloads until their callback clears them.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.sdk.component.network.LoaderManager;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.FileDownloader;
import com.bytedance.sdk.component.utils.Md5Utils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预缓存管理器
 */
public class PreloadCacheManager {

    /**
     * Index keyed by file name; a later entry with the same name replaces the earlier one.
     */
    private Map<String, CacheEntry> cacheEntries = new HashMap<>();
    /**
     * Held by updateEntries for its whole merge, evict, download, save and delete sequence, and by
     * removeLoading, so loadingKeys never changes partway through that sequence.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Cache keys whose download has started and has not yet reported success or failure.
     */
    private Set<String> loadingKeys = new HashSet<>();

    private PreloadCacheManager() {
        // Reads the stored index as a JSON array string; an empty value leaves the index empty.
        String json = ConfigManager.getStore().getString(decrypt_string.decrypt(new int[]{61390, 189, 170, 165, 145, 172, 188, 175, 160, 170, 145, 184, 167, 170, 171, 161, 145, 173, 175, 166, 173, 171}), decrypt_string.decrypt(new int[]{61501}));
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A parse error stops loading silently and keeps any entries added before the bad element.
        try {
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                addEntry(jsonArray.optJSONObject(i));
            }

        } catch (Throwable ignored) {
        }

    }

    /**
     * The holder class is initialised on the first getInstance call, so the constructor and its
     * store read run once, and only when first needed.
     */
    private static final class SingletonHolder {
        private static final PreloadCacheManager INSTANCE = new PreloadCacheManager();
    }

    public static PreloadCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LoaderManager getDownloader() {
        return RequestManager.getInstance().getLoader();
    }

    /**
     * Non-object array elements arrive here as null and are skipped.
     */
    private void addEntry(JSONObject jsonObject) {
        if (jsonObject != null) {
            CacheEntry entry = new CacheEntry(jsonObject);
            cacheEntries.put(entry.getFileName(), entry);
        }
    }

    /**
     * 延迟20s后进行更新
     */
    public void scheduleUpdate(JSONObject requestBodyJson) {
        // requestBodyJson must not be null. When the flattened list is empty, nothing is posted.
        final JSONArray entries = extractFileArray(requestBodyJson);
        if (entries == null || entries.length() == 0) {
            return;
        }
        // The update runs 20000 ms later on the handler's thread and works on the array captured
        // now.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug(decrypt_string.decrypt(new int[]{8008, 10, 58, 41, 38, 44, 30, 33, 44, 45, 39, 11, 41, 43, 32, 45, 5, 41, 38, 41, 47, 45, 58}), decrypt_string.decrypt(new int[]{9094, 233, 232, 212, 227, 229, 227, 239, 240, 227, 226, 200, 227, 241, 196, 244, 231, 232, 226, 197, 231, 229, 238, 227, 166, 245, 242, 231, 244, 242, 188}) + entries.length());
                updateEntries(entries);
            }
        }, 20000L);
    }

    /**
     * Flattens a two-level layout: each object in the outer array contributes every item of its
     * inner list, in order. For two outer objects whose inner lists hold a, b and c, the result is
     * a, b, c. Non-object outer elements and objects without the inner list are skipped, and the
     * method never returns null.
     */
    private JSONArray extractFileArray(JSONObject requestBodyJson) {
        JSONArray array = requestBodyJson.optJSONArray(decrypt_string.decrypt(new int[]{38311, 196, 213, 194, 198, 211, 206, 209, 194, 212}));
        JSONArray result = new JSONArray();
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            JSONArray fileInfoList = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{28592, 192, 194, 213, 211, 209, 211, 216, 213, 239, 210, 194, 209, 222, 212, 239, 198, 217, 212, 213, 223}));
            if (fileInfoList == null) {
                continue;
            }
            for (int j = 0; j < fileInfoList.length(); j++) {
                result.put(fileInfoList.opt(j));
            }
        }
        return result;
    }

    /**
     * Order inside the lock matters. Eviction runs before downloadPending so evicted entries are
     * not fetched, and the index is saved after eviction so it leaves them out. Their files are
     * deleted only once they are out of the map.
     */
    private void updateEntries(JSONArray fileList) {
        int pendingDownloadCount;
        try {
            lock.lock();
            int size = fileList.length();
            for (int i = 0; i < size; i++) {
                addEntry(fileList.optJSONObject(i));
            }
            Map<String, CacheEntry> toDeleteEntries = evictExpired();
            pendingDownloadCount = downloadPending();
            saveEntries();
            delete(toDeleteEntries);
        } finally {
            lock.unlock();
        }
        // Runs after the lock is released and passes the count of files still to arrive, so room
        // is kept for them.
        trimCache(pendingDownloadCount);
    }

    /**
     * Acts only when the directory holds more files than the limit minus the pending downloads;
     * with a limit of 10 and 3 pending, trimming starts at 8 files. It deletes only files whose
     * key is absent from the index, so tracked files stay even if the count remains high.
     */
    private void trimCache(int pendingDownloadCount) {
        File dir = new File(CacheDirectory.getPath());
        File[] files = dir.listFiles();
        int maxCacheCount = AdSdkContext.getSettings().getMaxPreloadCacheCount();
        if (files == null || files.length <= (maxCacheCount - pendingDownloadCount)) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String fileName = getFileKey(files[i]);
            if (!cacheEntries.containsKey(fileName)) {
                if (files[i].exists()) {
                    files[i].delete();
                    LogUtils.error(decrypt_string.decrypt(new int[]{37123, 65, 113, 98, 109, 103, 85, 106, 103, 102, 108, 64, 98, 96, 107, 102, 78, 98, 109, 98, 100, 102, 113}), decrypt_string.decrypt(new int[]{42029, 73, 72, 65, 72, 89, 72, 13, 67, 66, 89, 13, 67, 72, 72, 73, 23}) + fileName);
                }
            }
        }
    }

    // 截取文件名中最后一个分隔符之前的部分
    private String getFileKey(File file) {
        String fileName = file.getName();
        int index = fileName.lastIndexOf(decrypt_string.decrypt(new int[]{26870, 216}));
        if (index != -1) {
            return fileName.substring(0, index);
        }
        // A name without the separator is used whole as the key.
        return fileName;
    }

    /**
     * Each evicted entry deletes its own file through CacheEntry.deleteFile, which refuses names
     * outside the directory. The outcome is logged and not retried.
     */
    private void delete(Map<String, CacheEntry> toDeleteEntries) {
        Set<String> keys = toDeleteEntries.keySet();
        for (String key : keys) {
            CacheEntry entry = toDeleteEntries.get(key);
            boolean deleted = entry.deleteFile(CacheDirectory.getPath());
            LogUtils.debug(decrypt_string.decrypt(new int[]{2960, 210, 226, 241, 254, 244, 198, 249, 244, 245, 255, 211, 241, 243, 248, 245, 221, 241, 254, 241, 247, 245, 226}), decrypt_string.decrypt(new int[]{50550, 2, 4, 15, 86, 18, 19, 26, 19, 2, 19, 76, 86}) + entry.getFileName() + decrypt_string.decrypt(new int[]{42570, 106, 102, 56, 47, 57, 63, 38, 62, 106}) + deleted);
        }
    }

    /**
     * 为尚未缓存的文件发起下载
     * @return 尚未缓存的文件数
     */
    private int downloadPending() {
        Set<String> keys = cacheEntries.keySet();
        int downloadCount = 0;
        for (String key : keys) {
            VideoCacheConfig entry = createLoadTask(cacheEntries.get(key));
            if (entry == null) {
                continue;
            }
            String url = entry.getName();
            String key1 = entry.getCacheKey();
            String url1 = entry.getCachePath();
            File file = new File(url, key1);
            // A file that exists with non-zero length counts as cached and is skipped, while a
            // zero-length file is treated as missing.
            if (file.exists() && file.length() > 0) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{39760, 18, 34, 49, 62, 52, 6, 57, 52, 53, 63, 19, 49, 51, 56, 53, 29, 49, 62, 49, 55, 53, 34}), decrypt_string.decrypt(new int[]{3819, 203, 141, 130, 135, 142, 203, 209}) + key1 + decrypt_string.decrypt(new int[]{62118, 134, 195, 222, 207, 213, 210, 135}));
                continue;
            }
            // The count includes downloads already in flight, so trimCache keeps room for them
            // too.
            downloadCount++;
            if (loadingKeys.contains(key1)) {
                LogUtils.warn(decrypt_string.decrypt(new int[]{39760, 18, 34, 49, 62, 52, 6, 57, 52, 53, 63, 19, 49, 51, 56, 53, 29, 49, 62, 49, 55, 53, 34}), decrypt_string.decrypt(new int[]{43627, 75, 31, 10, 24, 0, 75, 81}) + key1 + decrypt_string.decrypt(new int[]{35132, 28, 85, 79, 28, 78, 73, 82, 82, 85, 82, 91, 29}));
                continue;
            }
            // The key is marked before the download starts. A later updateEntries that runs before
            // the callback therefore does not start a second download of the same file.
            loadingKeys.add(key1);
            // 开始下载
            startDownload(url1, url, key1);
        }
        return downloadCount;
    }

    /**
     * 开始下载
     * @param videoUrl 下载链接
     * @param filePath 存储路径
     * @param fileName 存储的文件名
     */
    private void startDownload(String videoUrl, String filePath, final String fileName) {
        FileDownloader fileDownloader = getDownloader().newFileDownloader();
        fileDownloader.setUrl(videoUrl);
        fileDownloader.initPaths(filePath, fileName);
        fileDownloader.enqueue(new NetCallback() {

            // The key is cleared on both failure and success, so a file still missing on disk is
            // downloaded again by the next update.
            @Override
            public void onFailure(BaseRequest request, IOException exception) {
                LogUtils.error(decrypt_string.decrypt(new int[]{38688, 98, 82, 65, 78, 68, 118, 73, 68, 69, 79, 99, 65, 67, 72, 69, 109, 65, 78, 65, 71, 69, 82}), decrypt_string.decrypt(new int[]{8059, 31, 20, 12, 21, 23, 20, 26, 31, 91}) + videoUrl + decrypt_string.decrypt(new int[]{36564, 244, 178, 181, 189, 184, 177, 176, 238, 244}) + exception);
                // 移除下载中任务
                removeLoading(fileName);
            }

            @Override
            public void onSuccess(BaseRequest request, NetResponse loadData) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{38752, 34, 18, 1, 14, 4, 54, 9, 4, 5, 15, 35, 1, 3, 8, 5, 45, 1, 14, 1, 7, 5, 18}), decrypt_string.decrypt(new int[]{29490, 86, 93, 69, 92, 94, 93, 83, 86, 18}) + videoUrl + decrypt_string.decrypt(new int[]{49222, 102, 32, 47, 40, 47, 53, 46, 124, 102, 37, 41, 34, 35, 102, 123, 102}) + loadData.getCode());
                // 移除下载中任务
                removeLoading(fileName);
            }

            @Override
            public void onProgress(BaseRequest request, long current, long total) {
            }
        });
    }

     /**
      * Takes the same lock as updateEntries, so the removal waits for any sequence in progress.
      */
     private void removeLoading(String key) {
        try {
            lock.lock();
            loadingKeys.remove(key);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 创建下载任务
     * @param entry 对应的下载任务实体类
     */
    private VideoCacheConfig createLoadTask(CacheEntry entry) {

        if (entry == null) {
            return null;
        }
        String fileName = entry.getFileName();
        // An empty name falls back to the MD5 of the URL, which gives entries loaded without a
        // name a file name derived from their source.
        if (TextUtils.isEmpty(fileName)) {
            fileName = Md5Utils.getMd5(entry.getUrl());
        }
        // Names that resolve outside the cache directory get no task, and downloadPending skips
        // them.
        if (!isInsideDir(CacheDirectory.getPath(), fileName)) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setSourceUrl(entry.getUrl());
        videoInfo.setCacheKey(fileName);
        videoInfo.setState(0);
        VideoCacheConfig videoCacheConfig = new VideoCacheConfig(CacheDirectory.getPath(), videoInfo, videoInfo, 0, 0);
        // The directory path is also set as the config name, which downloadPending reads back with
        // getName as the target directory.
        videoCacheConfig.setName(CacheDirectory.getPath());
        return videoCacheConfig;
    }

    /**
     * Same canonical-prefix check as in CacheEntry, without its null guard.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir, ".").getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Serialises every entry into one JSON array string, overwrites the stored value with it and
     * logs the result.
     */
    private void saveEntries() {
        JSONArray array = new JSONArray();
        Set<String> keys = cacheEntries.keySet();
        for (String key : keys) {
            CacheEntry entry = cacheEntries.get(key);
            if (entry != null) {
                array.put(entry.toJson());
            }
        }
        String entries = array.toString();
        ConfigManager.getStore().putString(decrypt_string.decrypt(new int[]{22305, 82, 69, 74, 126, 67, 83, 64, 79, 69, 126, 87, 72, 69, 68, 78, 126, 66, 64, 73, 66, 68}), entries);
        LogUtils.debug(decrypt_string.decrypt(new int[]{22962, 240, 192, 211, 220, 214, 228, 219, 214, 215, 221, 241, 211, 209, 218, 215, 255, 211, 220, 211, 213, 215, 192}), decrypt_string.decrypt(new int[]{16961, 50, 32, 55, 36, 97, 55, 40, 37, 36, 46, 97, 34, 32, 34, 41, 36, 123}) + entries);
    }

    /**
     * First moves expired entries out of the index. If the remaining count still exceeds the
     * configured maximum, it removes the oldest surplus; with 12 entries left and a maximum of 10,
     * the two with the smallest lastModified go. Both groups are returned for file deletion.
     */
    private Map<String, CacheEntry> evictExpired() {
        Map<String, CacheEntry> toDeleteEntries = new HashMap<>();
        List<CacheEntry> sortedEntries = new ArrayList<CacheEntry>();
        Iterator<Map.Entry<String, CacheEntry>> iterator = cacheEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CacheEntry> entry = iterator.next();
            if (entry.getValue().isExpired()) {
                toDeleteEntries.put(entry.getKey(), entry.getValue());
                iterator.remove();
            } else {
                sortedEntries.add(entry.getValue());
            }
        }

        int maxCacheCount = AdSdkContext.getSettings().getMaxPreloadCacheCount();
        LogUtils.debug(decrypt_string.decrypt(new int[]{65445, 231, 215, 196, 203, 193, 243, 204, 193, 192, 202, 230, 196, 198, 205, 192, 232, 196, 203, 196, 194, 192, 215}), decrypt_string.decrypt(new int[]{7208, 91, 77, 92, 92, 65, 70, 79, 8, 70, 93, 69, 18}) + maxCacheCount);
        // Computed after expired entries were removed, so it equals sortedEntries.size() minus the
        // maximum and the loop below stays in range.
        int needDeleteCount = cacheEntries.size() - maxCacheCount;
        if (needDeleteCount > 0) {
            Collections.sort(sortedEntries, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    // The raw Comparator casts and delegates to the typed overload below.
                    return compare((CacheEntry) o1, (CacheEntry) o2);
                }

                public int compare(CacheEntry entry1, CacheEntry entry2) {
                    // Sorts by lastModified in ascending order. Ties are broken by file time in
                    // ascending order. Long.signum avoids truncating the long difference to an
                    // int.
                    long timeDiff = entry1.getLastModified() - entry2.getLastModified();
                    if (timeDiff == 0) {
                        String cacheDir = CacheDirectory.getPath();
                        timeDiff = entry1.getFileModifiedTime(cacheDir) - entry2.getFileModifiedTime(cacheDir);
                    }
                    return Long.signum(timeDiff);
                }
            });

            // The first needDeleteCount entries of the ascending sort are the oldest.
            for (int i = 0; i < needDeleteCount; i++) {
                CacheEntry entry = sortedEntries.get(i);
                cacheEntries.remove(entry.getFileName());
                toDeleteEntries.put(entry.getFileName(), entry);
            }
        }
        return toDeleteEntries;
    }

}
