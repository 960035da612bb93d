/*
 * Supplies media bytes to the Android media framework from a range loader built over a cache
 * configuration. readAt hands each request straight to the loader and logs the outcome. getSize
 * asks the loader for the total length once and remembers it. close shuts the loader down. create
 * registers each new instance in a shared static map keyed by the configuration's cache key, and
 * close removes the entry for that key.
 */
package com.bykv.vk.openvk.component.video.datasource;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.cache3.DataLoader;
import com.bykv.vk.openvk.component.video.cache3.RangeLoader;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class CachedMediaDataSource extends MediaDataSource {

    /**
     * A concurrent map, since it is static and shared across threads. Entries are added only by
     * create, so instances built with the constructor directly are never listed, yet their close
     * still removes any entry with the same key.
     */
    public static final ConcurrentHashMap<String, CachedMediaDataSource> INSTANCES = new ConcurrentHashMap<>();

    private final Context context;
    private final VideoCacheConfig dataSource;
    private final DataLoader loader;

    // Integer.MIN_VALUE marks the size as not yet determined
    private long cachedSize = Integer.MIN_VALUE;

    public CachedMediaDataSource(Context context, VideoCacheConfig dataSource) {
        this.context = context;
        this.dataSource  = dataSource;
        // The loader is created eagerly, so each instance owns one loader, which close releases.
        this.loader = new RangeLoader(context, dataSource);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The loader's return value goes back to the framework unchanged, whatever it signals for
        // end of data; the logging that follows does not alter it.
        final int read = this.loader.read(position, buffer, offset, size);
        VideoLogger.infoMessage(decrypt_string.decrypt(new int[]{36822, 133, 178, 189, 155, 179,178, 191, 183, 146, 183, 162, 183, 133, 185, 163, 164, 181, 179}), decrypt_string.decrypt(new int[]{14091, 121, 110, 106, 111,74, 127, 49, 43, 123,100, 120, 98, 127,98, 100, 101, 43, 54,43}) + position + decrypt_string.decrypt(new int[]{47016, 136, 136, 202, 221, 206, 206, 205, 218, 134,196, 205, 198, 207, 220, 192, 136, 149}) + buffer.length + decrypt_string.decrypt(new int[]{32261, 37, 37, 106, 99, 99, 118, 96, 113, 37,56, 37}) + offset + decrypt_string.decrypt(new int[]{14831, 207, 156, 134, 149, 138, 207, 210}) + read + decrypt_string.decrypt(new int[]{16179, 19, 19, 80, 70,65, 65, 86, 93, 71,19, 14, 19}) + Thread.currentThread());
        return read;
    }

    @Override
    public long getSize() throws IOException {
        // The sentinel check means the loader's length is fetched at most once. A -1 from the
        // missing-context or empty-cache-path branch is not stored, so later calls test again.
        if (this.cachedSize == Integer.MIN_VALUE) {
            if (this.context == null || TextUtils.isEmpty(this.dataSource.getCachePath())) {
                return -1;
            }

            // The reported length is stored, and later calls return it without asking the loader
            // again, unless the loader itself returned the sentinel value.
            this.cachedSize = this.loader.getLength();
            VideoLogger.infoMessage(decrypt_string.decrypt(new int[]{41585, 34, 21, 26, 60,20, 21, 24, 16,53, 16, 5, 16, 34,30, 4, 3,18,20}), decrypt_string.decrypt(new int[]{40829, 26, 24, 9, 46, 20, 7, 24, 71, 93}) + cachedSize);
        }

        return this.cachedSize;
    }

    @Override
    public void close() throws IOException {
        // Logs the cache path being closed before the loader is released.
        VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{36705, 50, 5, 10, 44,4, 5, 8, 0,37,0, 21,0,50, 14, 20, 19,2,4}), new Object[]{decrypt_string.decrypt(new int[]{24912, 51, 60, 63, 35, 53, 106, 112}), this.dataSource.getCachePath()});
        if (this.loader != null) {
            this.loader.close();
        }

        // Removal is by key alone. It also drops an entry that a later create stored under the
        // same key.
        INSTANCES.remove(this.dataSource.getCacheKey());
    }

    public VideoCacheConfig getDataSource() {
        return this.dataSource;
    }

    public static CachedMediaDataSource create(Context context, VideoCacheConfig dataSource) {
        CachedMediaDataSource result = new CachedMediaDataSource(context, dataSource);
        // A second create with an existing cache key replaces the earlier entry. Closing either
        // instance then removes the key.
        INSTANCES.put(dataSource.getCacheKey(), result);
        return result;
    }
}
