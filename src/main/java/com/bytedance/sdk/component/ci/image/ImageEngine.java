package com.bytedance.sdk.component.ci.image;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.component.imageloader.BitmapLoader;
import com.bytedance.sdk.component.imageloader.ByteCache;
import com.bytedance.sdk.component.imageloader.HttpCaller;
import com.bytedance.sdk.component.imageloader.ImageCacheOptions;
import com.bytedance.sdk.component.imageloader.KeyGenerator;
import com.bytedance.sdk.component.imageloader.LoaderConfig;
import com.bytedance.sdk.component.imageloader.ScaleListener;
import com.bytedance.sdk.component.imageloader.StreamCache;
import com.bytedance.sdk.component.imageloader.image.cache.CacheFactory;
import com.bytedance.sdk.component.imageloader.image.decode.BitmapDecoder;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The image engine behind ImageService: per cache directory a bitmap cache, a bytes cache and a
 * file cache; the requests waiting per URL; the executor, HTTP client and key maker of its
 * LoaderConfig.
 */
public class ImageEngine {
    private final LoaderConfig config;
    private final File defaultDirectory;
    private final Map<String, BitmapLoader> loaders = new ConcurrentHashMap<>();
    private final Map<String, ByteCache> byteCaches = new ConcurrentHashMap<>();
    private final Map<String, StreamCache> streamCaches = new ConcurrentHashMap<>();
    private final Map<String, List<ImageRequest>> pendingRequests = new HashMap<>();
    private final Logger logger = message -> Log.w("ImageEngine", message);

    public ImageEngine(Context context, LoaderConfig config) {
        this.config = config;
        CacheFactory cache = config.getCacheFactory();
        this.defaultDirectory = cache != null && cache.getDirectory() != null
                ? cache.getDirectory() : new File(context.getCacheDir(), "image");
        getStreamCache(CacheFactory.defaultDecoder());
    }

    /** Writes down what went wrong with a fetch. */
    public interface Logger {
        void log(String message);
    }

    private File directoryOf(ImageCacheOptions decoder) {
        return decoder == null || decoder.getDirectory() == null ? defaultDirectory : decoder.getDirectory();
    }

    private int memorySize() {
        CacheFactory cache = config.getCacheFactory();
        return cache != null ? cache.getMaxMemoryCacheSize() : 10 * 1024 * 1024;
    }

    public BitmapLoader getLoader(ImageCacheOptions decoder) {
        return loaders.computeIfAbsent(directoryOf(decoder).getPath(), k -> new BitmapLoader(memorySize() / 2));
    }

    public Collection<BitmapLoader> getLoaders() {
        return loaders.values();
    }

    public Collection<? extends ScaleListener> getScaleListeners() {
        return loaders.values();
    }

    public ByteCache getDiskCache(ImageCacheOptions decoder) {
        return byteCaches.computeIfAbsent(directoryOf(decoder).getPath(), k -> new ByteCache(memorySize() / 2));
    }

    public Collection<ByteCache> getByteCaches() {
        return byteCaches.values();
    }

    public StreamCache getStreamCache(ImageCacheOptions decoder) {
        return getStreamCache(directoryOf(decoder).getPath());
    }

    public StreamCache getStreamCache(String savePath) {
        CacheFactory cache = config.getCacheFactory();
        long size = cache != null ? cache.getMaxDiskCacheSize() : 40L * 1024 * 1024;
        return streamCaches.computeIfAbsent(savePath, k -> new StreamCache(new File(k), size));
    }

    public Collection<StreamCache> getStreamCaches() {
        return streamCaches.values();
    }

    public Map<String, List<ImageRequest>> getPendingRequests() {
        return pendingRequests;
    }

    public KeyGenerator getKeyGenerator() {
        return config.getKeyGenerator();
    }

    public ExecutorService getExecutorService() {
        return config.getExecutor();
    }

    public HttpCaller getHttpCaller() {
        return config.getHttpCaller();
    }

    public Logger getLogger() {
        return logger;
    }

    public BitmapDecoder createDecoder(ImageRequest request) {
        return new BitmapDecoder(request.getWidth(), request.getHeight(), request.getBitmapConfig());
    }
}
