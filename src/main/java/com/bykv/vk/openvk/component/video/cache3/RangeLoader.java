package com.bykv.vk.openvk.component.video.cache3;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.cache2.CacheLoaderRegistry;
import com.bykv.vk.openvk.component.video.player.util.CacheFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a video from the cache folder: the whole file once the loader has finished it, else the
 * temporary file while the loader (CacheLoaderRegistry) is still writing it, waiting for bytes that are
 * on their way.
 */
public class RangeLoader implements DataLoader {

    private final VideoCacheConfig config;

    private RandomAccessFile file;

    private File opened;

    public RangeLoader(Context context, VideoCacheConfig config) {
        this.config = config;
    }

    @Override
    public synchronized int read(long position, byte[] buffer, int offset, int size) throws IOException {
        long length = getLength();
        if (length >= 0 && position >= length) {
            return -1;
        }
        while (true) {
            File whole = CacheFileUtils.getFile(config.getName(), config.getCacheKey());
            File current = whole.exists() ? whole : CacheFileUtils.getTempFile(config.getName(), config.getCacheKey());
            long available = current.length();
            if (available > position) {
                RandomAccessFile source = open(current);
                source.seek(position);
                return source.read(buffer, offset, (int) Math.min(size, available - position));
            }
            if (!CacheLoaderRegistry.loaders.containsKey(config.getCacheKey())) {
                return -1;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    @Override
    public long getLength() {
        File whole = CacheFileUtils.getFile(config.getName(), config.getCacheKey());
        if (whole.exists()) {
            return whole.length();
        }
        return config.getVideoSize() > 0 ? config.getVideoSize() : -1;
    }

    @Override
    public synchronized void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }

    private RandomAccessFile open(File current) throws IOException {
        if (file == null || !current.equals(opened)) {
            close();
            file = new RandomAccessFile(current, "r");
            opened = current;
        }
        return file;
    }
}
