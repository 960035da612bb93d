package com.bytedance.sdk.component.imageloader;

import java.io.File;

/**
 * Which caches a request uses: the memory caches, and the file cache in directory (the loader's
 * own where null). Requests with the same directory share caches.
 */
public class ImageCacheOptions {
    private final File directory;
    private final boolean memoryCacheEnabled;
    private final boolean diskCacheEnabled;
    private final boolean localOnly;

    public ImageCacheOptions(File directory, boolean memoryCacheEnabled, boolean diskCacheEnabled, boolean localOnly) {
        this.directory = directory;
        this.memoryCacheEnabled = memoryCacheEnabled;
        this.diskCacheEnabled = diskCacheEnabled;
        this.localOnly = localOnly;
    }

    public File getDirectory() {
        return directory;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    /** Looks in every cache, not only in its own. */
    public boolean isLocalOnly() {
        return localOnly;
    }
}
