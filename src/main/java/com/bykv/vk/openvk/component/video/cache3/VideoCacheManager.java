/*
 * Manages four video cache directories under a configurable root and trims them by file count.
 * Each directory getter builds its path from the root on first use, creates the folder and keeps
 * the string. trimCache lists the four directories with their keep counts from CacheSettings. For
 * any directory at or over its limit, it deletes the oldest files beyond that limit minus two,
 * sparing files that data sources or cache loaders are currently using. isCached and getCacheSize
 * look up a single entry by the config's name and cache key.
 */
package com.bykv.vk.openvk.component.video.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheDirEntry;
import com.bykv.vk.openvk.component.video.api.cache.CacheInterface;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.cache.CacheSettings;
import com.bykv.vk.openvk.component.video.datasource.CachedMediaDataSource;
import com.bykv.vk.openvk.component.video.cache2.CacheLoader;
import com.bykv.vk.openvk.component.video.cache2.CacheLoaderRegistry;
import com.bykv.vk.openvk.component.video.player.util.CacheFileUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoCacheManager implements CacheInterface {

    /**
     * Directory names under the root, decoded once per instance when the manager is constructed.
     */
    private String primaryDirName = decrypt_string.decrypt(new int[]{289, 87, 72, 69, 68, 78, 126, 83, 68, 86, 64, 83, 69, 126, 71, 84, 77, 77});
    private String tertiaryDirName = decrypt_string.decrypt(new int[]{58948, 50, 45, 32, 33, 43, 27, 38, 54, 37, 42, 32});
    private String secondaryDirName = decrypt_string.decrypt(new int[]{46116, 82, 77, 64, 65, 75, 123, 87, 84, 72, 69, 87, 76});
    private String quaternaryDirName = decrypt_string.decrypt(new int[]{16751, 25, 6, 11, 10, 0, 48, 11, 10, 9, 14, 26, 3, 27});
    // 根目录
    private String rootPath = null;
    /**
     * Full directory paths, filled lazily by the matching getter and then reused; each stays null
     * until first requested.
     */
    private String primaryDir = null;
    private String tertiaryDir = null;
    private String secondaryDir = null;
    private String quaternaryDir = null;

    @Override
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    @Override
    public String getQuaternaryDir() {
        // Only the first call builds the path and creates the folder with its parents; later calls
        // return the stored string without touching the file system.
        if (quaternaryDir == null) {
            quaternaryDir = rootPath + File.separator + quaternaryDirName;
            File f = new File(quaternaryDir);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return quaternaryDir;
    }

    @Override
    public String getPrimaryDir() {
        if (primaryDir == null) {
            primaryDir = rootPath + File.separator + primaryDirName;
            File f = new File(primaryDir);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return primaryDir;
    }

    @Override
    public String getTertiaryDir() {
        if (tertiaryDir == null) {
            tertiaryDir = rootPath + File.separator + tertiaryDirName;
            File f = new File(tertiaryDir);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return tertiaryDir;
    }

    @Override
    public String getSecondaryDir() {
        if (secondaryDir == null) {
            secondaryDir = rootPath + File.separator + secondaryDirName;
            File f = new File(secondaryDir);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return secondaryDir;
    }

    @Override
    public void trimCache() {
        // Synchronized on the manager so two trims on the same instance cannot sort and delete in
        // the same directories at once.
        synchronized (this) {
            VideoLogger.info(decrypt_string.decrypt(new int[]{27478, 19, 46, 51, 53, 118, 53, 58, 51, 55, 36, 118, 32, 63, 50, 51, 57, 118, 53, 55, 53, 62, 51, 118}));
            VideoLogger.info(rootPath);
            List<CacheDirEntry> entryList = buildCacheEntries();
            // On API levels below 23 the entries are still listed, which creates any missing
            // directories, but nothing is deleted.
            if (Build.VERSION.SDK_INT >= 23) {
                Set<String> protectedPaths = null;
                // 目录文件数达到上限时，排除正在使用的文件，只保留（上限 - 2）个最新文件
                for (CacheDirEntry entry : entryList) {
                    final File[] files = entry.getFiles();
                    if (files != null && files.length >= entry.getKeepCount()) {
                        // Active paths are gathered lazily, at most once per trim, and only if
                        // some directory actually reaches its limit.
                        if (protectedPaths == null) {
                            protectedPaths = collectProtectedPaths();
                        }
                        // Example: a keep count of 10 with 10 files gives max 8, so the two oldest
                        // files become deletion candidates; a keep count of 1 is clamped to 0,
                        // making every file a candidate.
                        int max = Math.max(entry.getKeepCount() - 2, 0);
                        trimFiles(entry.getFiles(), max, protectedPaths);
                    }
                }
            }
        }
    }

    @Override
    public boolean isCached(VideoCacheConfig config) {
        // The name is used as the parent directory and the cache key as the file name; an empty
        // value for either counts as not cached.
        if (TextUtils.isEmpty(config.getName()) || TextUtils.isEmpty(config.getCacheKey())) {
            return false;
        }
        return new File(config.getName(), config.getCacheKey()).exists();
    }

    @Override
    public long getCacheSize(VideoCacheConfig config) {
        if (TextUtils.isEmpty(config.getName()) || TextUtils.isEmpty(config.getCacheKey())) {
            return 0;
        }
        // An empty name or key returns 0 above, so no lookup is made.
        return CacheFileUtils.getCachedFileSize(config.getName(), config.getCacheKey());
    }

    /**
     * Keeps the max newest files by modification time and deletes the rest, skipping any whose
     * absolute path is protected; any Throwable is caught and printed, so a failed trim never
     * reaches the caller.
     */
    private static void trimFiles(File[] files, int max, Set<String> protectedPaths) {
        try {
            if (max < 0) {
                return;
            }
            if (files != null && files.length > max) {
                // 按修改时间排序，最新的在前
                List<File> fileList = Arrays.asList(files);
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return compareFiles(o1, o2);
                    }

                    public int compareFiles(File o1, File o2) {
                        // Positive when o2 is newer, which puts newer files first; returning only
                        // the sign avoids casting the long difference to int, which could
                        // overflow.
                        long modifyTime = o2.lastModified() - o1.lastModified();
                        if (modifyTime == 0) {
                            return 0;
                        }
                        if (modifyTime < 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                // 删除不活跃的最旧文件（跳过活跃文件）
                for (int i = max; i < fileList.size(); i++) {
                    // Indices from max onward hold the oldest files; a protected file is skipped
                    // rather than replaced, so the directory can stay above max after the trim.
                    File file = fileList.get(i);
                    if (protectedPaths == null || protectedPaths.contains(file.getAbsolutePath())) {
                        continue;
                    }
                    fileList.get(i).delete();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 获取各缓存目录的文件列表及其保留数量
     */
    private List<CacheDirEntry> buildCacheEntries() {
        // Each getter creates its folder if missing; listFiles can still return null, which
        // trimCache treats as nothing to trim.
        final List<CacheDirEntry> entries = new ArrayList<>();
        File[] filesPrimary = new File(getPrimaryDir()).listFiles();
        entries.add(new CacheDirEntry(filesPrimary, CacheSettings.getPrimaryKeepCount()));
        File[] filesSecondary = new File(getSecondaryDir()).listFiles();
        entries.add(new CacheDirEntry(filesSecondary, CacheSettings.getSecondaryKeepCount()));
        File[] filesTertiary = new File(getTertiaryDir()).listFiles();
        entries.add(new CacheDirEntry(filesTertiary, CacheSettings.getTertiaryKeepCount()));
        File[] filesQuaternary = new File(getQuaternaryDir()).listFiles();
        entries.add(new CacheDirEntry(filesQuaternary, CacheSettings.getQuaternaryKeepCount()));
        return entries;
    }

    /**
     * 收集当前正在使用的缓存文件路径（临时文件 + 缓存文件），裁剪时跳过
     */
    private Set<String> collectProtectedPaths() {
        final Set<String> paths = new HashSet<>();
        // Both the temporary and the final file of each active data source and loader are
        // protected, since either may be open; entries without a config are skipped, and the set
        // absorbs duplicates when a source and a loader share a key.
        for (CachedMediaDataSource dataSource : CachedMediaDataSource.INSTANCES.values()) {
            if (dataSource != null && dataSource.getDataSource() != null) {
                VideoCacheConfig cfg = dataSource.getDataSource();
                paths.add(CacheFileUtils.getTempFile(cfg.getName(), cfg.getCacheKey()).getAbsolutePath());
                paths.add(CacheFileUtils.getFile(cfg.getName(), cfg.getCacheKey()).getAbsolutePath());
            }
        }
        for (CacheLoader loader : CacheLoaderRegistry.loaders.values()) {
            if (loader != null && loader.getRequest() != null) {
                VideoCacheConfig cfg = loader.getRequest();
                paths.add(CacheFileUtils.getTempFile(cfg.getName(), cfg.getCacheKey()).getAbsolutePath());
                paths.add(CacheFileUtils.getFile(cfg.getName(), cfg.getCacheKey()).getAbsolutePath());
            }
        }
        return paths;
    }

}
