/*
 * Frees space in three cache directories once their total size reaches a configured limit.
 * trimCache sums the sizes of the directories from getCacheDirs, compares the total with
 * getMaxCacheBytes through hasEnoughSpace, and passes the excess to trimFiles. trimFiles deletes
 * only entries last modified before an expiry cutoff, oldest first, recursing through directories
 * until the freed bytes reach the excess. Directories left empty are removed as well. clean runs
 * the same trimming with a byte count supplied by the caller, skipping the size check.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {

    private static final String TAG = "o1";

    public void clean(final long overBytes) {
        trimFiles(getCacheDirs(), overBytes);
    }

    void trimFiles(final List<File> dirs, final long overBytes) {
        // Nothing is trimmed for a null or empty list or a non-positive byte count.
        if (dirs == null || dirs.isEmpty() || overBytes <= 0) {
            return;
        }

        Logger2.log(TAG, decrypt_string.decrypt(new int[]{35508,192,219,192,213,216,240,209,216,209,192,209,231,221,206,209,148,221,199,148}) + SizeFormatter.formatMegabytes(overBytes));

        // The cutoff is computed once so every file in this pass is judged against the same
        // moment; entries newer than it are logged and kept.
        final long expireTime = getExpireTime();
        final int expireHours = getExpireHours();
        final Comparator<File> comparator = getOldestFirstComparator();
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.lastModified() < expireTime) {
                    return true;
                }
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{65522,134,154,155,129,210,148,155,158,151,210,133,147,129,210,159,157,150,155,148,155,151,150,210,155,156,210}) +
                        expireHours + decrypt_string.decrypt(new int[]{7850,138,194,197,223,216,217,138,134,138,206,197,196,141,222,138,206,207,198,207,222,207,134,138,218,203,222,194,144}) + pathname.getAbsolutePath());
                return false;
            }
        };

        long trimSize = 0;
        // Each directory gets only the budget still left; for example, with 10 MB to free and 6 MB
        // freed from the first directory, the second is asked for 4 MB. Whole files are deleted,
        // so the total can end above the budget.
        for (File dir : dirs) {
            if (trimSize < overBytes) {
                trimSize += deleteOldFiles(dir, overBytes - trimSize, fileFilter, comparator);
            }
        }

        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{44324,71,72,65,69,86,4,71,75,73,84,72,65,80,65,8,4,87,77,94,65,4,25,4,1,87}), SizeFormatter.formatMegabytes(trimSize));
    }

    /**
     * Returns the bytes freed: a deleted file's length, or the sum over a directory's children.
     * Deleting an empty directory adds nothing.
     */
    long deleteOldFiles(File file, long overBytes, FileFilter fileFilter, Comparator<File> comparator) {
        long trimedSize = 0;
        if (file != null && file.exists()) {
            final String logPrefix = decrypt_string.decrypt(new int[]{21395,247,246,255,246,231,246,179,169});
            if (file.isDirectory()) {
                if (file.listFiles().length == 0) {
                    Logger2.log(TAG, logPrefix + file.getAbsolutePath());
                    file.delete();
                    return 0;
                }

                // The filter also applies to subdirectories, so a directory modified after the
                // cutoff is skipped entirely, along with its older contents.
                File[] files = file.listFiles(fileFilter);
                if (files == null)
                    return 0;
                // Sorting oldest first spends the budget on the oldest entries before newer ones.
                Arrays.sort(files, comparator);
                for (File f : files) {
                    if (trimedSize < overBytes) {
                        trimedSize += deleteOldFiles(f, overBytes - trimedSize, fileFilter, comparator);
                    }
                }

                // Rechecked after trimming so a directory emptied by this pass is removed too.
                if (file.listFiles().length == 0) {
                    Logger2.log(TAG, logPrefix + file.getAbsolutePath());
                    file.delete();
                }
                return trimedSize;

            } else if (file.isFile()) {
                try {
                    // The length is read before deleting; a file whose delete fails contributes 0.
                    long len = file.length();
                    if (file.delete()) {
                        Logger2.log(TAG, logPrefix + file.getAbsolutePath());
                        return len;
                    }

                } catch (Exception e) {
                    Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{14694,2,3,10,3,18,3,70,0,7,15,10,74,70,0,15,10,3,70,22,7,18,14,70,91,70}) + file.getAbsolutePath(), e);
                }
            }
        }
        return 0;
    }

    boolean hasEnoughSpace(long cacheSize, long maxCacheSize) {
        // Returns true only when the limit is positive and the size has reached it; for example,
        // 600 MB against 500 MB and 500 MB against 500 MB both give true, while a limit of 0 gives
        // false.
        if (maxCacheSize <= 0) {
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{11266,102,109,108,37,118,34,97,110,103,99,112,46,34,111,99,122,81,107,120,103,34,63,34,39,102}), maxCacheSize);
            return false;
        } else if (cacheSize < maxCacheSize) {
            return false;
        } else {
            return true;
        }
    }

    long getMaxCacheBytes() {
        // The configured value is in megabytes, defaulting to 500; multiplying by long literals
        // gives 524,288,000 bytes in long arithmetic.
        return PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{10175,201,222,210,220,204}), 500) * 1024L * 1024L;
    }

    List<File> getCacheDirs() {
        List<File> dirs = new ArrayList<File>();
        // trimFiles visits the directories in this order, so the package directory is trimmed
        // first.
        dirs.add(CacheFileUtil.getPackageDir());
        dirs.add(CacheFileUtil.getSubCacheDir());
        dirs.add(CacheFileUtil.getDataRootDir());
        return dirs;
    }

    public long getCacheSize() {
        return getTotalSize(getCacheDirs());
    }

    long getTotalSize(List<File> dirs) {
        long totalSize = 0;
        if (dirs != null && !dirs.isEmpty()) {
            for (File dir : dirs) {
                totalSize += CacheFileUtil.getDirSize(dir);
            }
        }
        return totalSize;
    }

    public void trimCache() {
        String errorMessage = decrypt_string.decrypt(new int[]{52117,246,249,240,244,231,181,246,244,246,253,240,181,240,231,231,250,231});
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{57093,118,113,100,119,113}));
        try {
            List<File> dirs = getCacheDirs();
            long cacheSize = getTotalSize(dirs);
            long maxCacheSize = getMaxCacheBytes();
            if (hasEnoughSpace(cacheSize, maxCacheSize)) {
                // Passes only the excess; for example, 600 MB cached against a 500 MB limit asks
                // for 100 MB.
                trimFiles(dirs, cacheSize - maxCacheSize);
            } else {
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{60135,131,136,137,192,147,199,137,130,130,131,199,132,139,130,134,149,203,199,132,134,132,143,130,180,142,157,130,199,218,199,194,148,203,199,138,134,159,164,134,132,143,130,180,142,157,130,199,218,199,194,148}),
                        SizeFormatter.formatMegabytes(cacheSize),
                        SizeFormatter.formatMegabytes(maxCacheSize));
            }
        } catch (Exception e) {
            // Any exception during trimming is logged and not rethrown.
            Logger2.logWithThrowable(TAG, errorMessage, e);
        }
    }

    Comparator<File> getOldestFirstComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                final long lhsModified = lhs.lastModified();
                final long rhsModified = rhs.lastModified();
                // Compares instead of subtracting, so a large gap between two long timestamps
                // cannot overflow an int result.
                return lhsModified < rhsModified ? -1 : (lhsModified == rhsModified ? 0 : 1);
            }
        };
    }

    long getExpireTime() {
        final int expireHours = getExpireHours();
        long now = System.currentTimeMillis();
        // With the default 72 hours the cutoff is now minus 259,200,000 ms; the long literals keep
        // the product from overflowing int.
        return now  -  expireHours * 60L * 60L * 1000L;
    }

    int getExpireHours() {
        // Expiry age in hours from the plugin data cache, defaulting to 72.
        return PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{22371,21,2,0,14,23}), 72);
    }
}
