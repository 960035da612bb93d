package com.bytedance.sdk.component.imageloader.image.cache;

import com.bytedance.sdk.component.imageloader.ImageCacheOptions;

import java.io.File;

/**
 * The loader's cache sizes and directory, and the cache choices (ImageCacheOptions) of requests: the
 * default one uses every cache and the loader's directory, fromFile a directory of its own.
 */
public class CacheFactory {
    private final int maxMemoryCacheSize;
    private final long maxDiskCacheSize;
    private final File directory;

    public CacheFactory(int maxMemoryCacheSize, long maxDiskCacheSize, File directory) {
        this.maxMemoryCacheSize = maxMemoryCacheSize;
        this.maxDiskCacheSize = maxDiskCacheSize;
        this.directory = directory;
    }

    public int getMaxMemoryCacheSize() {
        return maxMemoryCacheSize;
    }

    public long getMaxDiskCacheSize() {
        return maxDiskCacheSize;
    }

    public File getDirectory() {
        return directory;
    }

    public static ImageCacheOptions fromFile(File directory) {
        return new ImageCacheOptions(directory, true, true, false);
    }

    public static ImageCacheOptions defaultDecoder() {
        return new ImageCacheOptions(null, true, true, false);
    }
}
