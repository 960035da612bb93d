/*
 * Resolves the SDK's on-disk cache root and hands out video cache managers and paths under it.
 * getBaseDir reads the storage type from settings on first use, creates the directory (internal
 * for type 1, external otherwise) and keeps its path. The video caches, the database path and the
 * sub-folder paths are all built from that root. The two video cache managers are created lazily
 * with double-checked locking on the class and are trimmed once when created. getCacheInfo works
 * apart from this: it builds fresh managers for both storage kinds without touching the cached
 * state.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheInterface;
import com.bykv.vk.openvk.component.video.cache3.VideoCacheManager;
import com.bytedance.sdk.component.utils.CacheDirUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.common.decrypt_string;

import java.io.File;

/**
 * Video cache directory helper
 */

public class CacheDirectory {

    /**
     * Volatile, so the unlocked null check in the getters reads the latest written reference.
     */
    public static volatile CacheInterface primaryVideoCache;
    public static volatile CacheInterface secondaryVideoCache;
    private static CacheInterface getPrimaryVideoCache() {
        if (primaryVideoCache == null) {
            synchronized (CacheDirectory.class) {
                if (primaryVideoCache == null) {
                    primaryVideoCache = new VideoCacheManager();
                    primaryVideoCache.setRootPath(getBaseDir());
                    primaryVideoCache.trimCache();
                }
            }
        }
        return primaryVideoCache;
    }

    private static CacheInterface getSecondaryVideoCache() {
        if (secondaryVideoCache == null) {
            synchronized (CacheDirectory.class) {
                if (secondaryVideoCache == null) {
                    secondaryVideoCache = new VideoCacheManager();
                    secondaryVideoCache.setRootPath(getBaseDir());
                    secondaryVideoCache.trimCache();
                }
            }
        }
        return secondaryVideoCache;
    }

    /**
     * Null or empty means not resolved yet; once set, the path is reused, so a later change of the
     * storage setting has no effect in this process.
     */
    public static String baseDirPath = null;
    /**
     * Stays 1 until getBaseDir first runs, so getStorageType returns 1 before then.
     */
    private static int storageType = 1;

    private static String getBaseDir() {
        if (!TextUtils.isEmpty(baseDirPath)) {
            return baseDirPath;
        }

        // The storage type is stored before the directory is created, so getStorageType reports
        // the kind actually used.
        storageType = AdSdkContext.getSettings().getStorageType();
        baseDirPath = createCacheDir(storageType);
        
        return baseDirPath;
    }

    private static String createCacheDir(int storageGrade) { 
        Context context = AdSdkContext.getContext();
        String cacheSubdir = decrypt_string.decrypt(new int[]{11293, 105, 105, 66, 124, 121});
        String tag = decrypt_string.decrypt(new int[]{20607, 60, 30, 28, 23, 26, 59, 22, 13, 60, 16, 17, 12, 11, 30, 17, 11, 12});
        File cacheDir = null;
        
        // Only 1 selects internal storage; any other value, including the 0 passed by
        // getCacheInfo, selects external storage.
        if (storageGrade == 1) {
            LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{55380, 104235, 109948, 100817, 84156, 99084, 100604}));
            cacheDir = CacheDirUtils.getInternalCacheDir(context, MultiProcessConfig.isMultiProcess(), cacheSubdir);
        } else {
            LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{36533, 115146, 129949, 120739, 73309, 120301, 122397}));
            cacheDir = CacheDirUtils.getExternalCacheDir(context, MultiProcessConfig.isMultiProcess(), cacheSubdir);
        }
        
        // A plain file sitting at the directory's path is removed so mkdirs can create the folder
        // there.
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Type 1 maps to the second cache, and every other value maps to the primary manager.
     */
    public static CacheInterface getVideoCache(int type) {
        if (type == 1) {
            return getSecondaryVideoCache();
        }
        return getPrimaryVideoCache();
    }

    public static String getDatabasePath() {
        String dbPath = getBaseDir() + File.separator + decrypt_string.decrypt(new int[]{50168, 142, 145, 156, 157, 151, 167, 154, 138, 153, 150, 156});
        return dbPath;
    }

    public static String[] getCacheInfo() {
        // Calls createCacheDir directly instead of getBaseDir, so both storage kinds are created
        // and neither is stored in baseDirPath.
        String primaryDir = createCacheDir(1);
        VideoCacheManager primaryCacheInfo = new VideoCacheManager();
        primaryCacheInfo.setRootPath(primaryDir);

        String secondaryDir = createCacheDir(0);
        VideoCacheManager secondaryCacheInfo = new VideoCacheManager();
        secondaryCacheInfo.setRootPath(secondaryDir);

        // Eight entries: the four directories of the internal-storage manager first, then the same
        // four of the external-storage manager.
        return new String[]{
                primaryCacheInfo.getPrimaryDir(),
                primaryCacheInfo.getSecondaryDir(),
                primaryCacheInfo.getTertiaryDir(),
                primaryCacheInfo.getQuaternaryDir(),
                secondaryCacheInfo.getPrimaryDir(),
                secondaryCacheInfo.getSecondaryDir(),
                secondaryCacheInfo.getTertiaryDir(),
                secondaryCacheInfo.getQuaternaryDir()
        };
    }

    public static int getStorageType() {
        return storageType;
    }

    public static String resolvePath(String relativePath) {
        return getBaseDir() + File.separator + relativePath;
    }

    private static String cacheSubPath = null;
    /**
     * Resolved lazily, so the first call also triggers getBaseDir's directory creation if that has
     * not happened yet.
     */
    public static String getSubDirPath() {
        if (cacheSubPath == null) {
            cacheSubPath = resolvePath(decrypt_string.decrypt(new int[]{59517, 14, 13, 17, 28, 14, 21, 34, 20, 16, 28, 26, 24}));
        }
        return cacheSubPath;
    }

    private static String preloadDirPath = null;

    /** The folder of the preloaded files (PreloadCacheManager), under a plain name. */
    public static String getPath() {
        if (preloadDirPath == null) {
            preloadDirPath = resolvePath("preload");
        }
        return preloadDirPath;
    }

    private static String fileDirPath = null;
    public static String getFilePath() {
        if (fileDirPath == null) {
            fileDirPath = resolvePath(decrypt_string.decrypt(new int[]{5656, 113, 117, 121, 127, 125}));
        }
        return fileDirPath;
    }

    /**
     * Returns eight byte limits in two identical groups of four: 10, 20, 30 and 20 MB. For
     * example, limits[2] = 30 * 1024 * 1024 = 31457280.
     */
    public static long[] getSizeLimits() {
        long[] limits = new long[8];
        // These products are computed in int; the largest, 31457280, fits, so no overflow occurs
        // before widening to long.
        long tenMB = 10 * 1024 * 1024;
        long twentyMB = 20 * 1024 * 1024;
        long thirtyMB = 30 * 1024 * 1024;
        
        limits[0] = tenMB;
        limits[1] = twentyMB;
        limits[2] = thirtyMB;
        limits[3] = twentyMB;
        limits[4] = tenMB;
        limits[5] = twentyMB;
        limits[6] = thirtyMB;
        limits[7] = twentyMB;
        
        return limits;
    }
}
