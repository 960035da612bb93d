/*
 * Holds process-wide state for the video proxy cache in volatile statics, so writes are seen
 * across threads: the LRU disk cache, the VideoCache helper, the application context and several
 * flags. init must run before the proxy is used. It stores the disk cache, obtains the VideoCache,
 * and registers a listener that deletes evicted keys from that helper. It then hands both objects
 * to LocalProxyServer and PreloadManager.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.content.Context;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.disk.DirectoryCache;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.Set;

/**
 * App cache configuration.
 */
public class CacheConfig {

    /**
     * Set only by init; once it is non-null, later init calls return early.
     */
    static volatile LruDiskCache config;
    private static volatile VideoCache storageHelper;
    private static volatile Context appContext;
    static volatile DirectoryCache dirConfig;

    static volatile boolean initialized = false;
    static volatile boolean cacheEnabled = true;
    static volatile int bufferSize = 0;

    public static final boolean isDebug = LogUtils.isDebugEnabled();

    public static void setCacheEnabled(boolean isCacheEnabled) {
        cacheEnabled = isCacheEnabled;
    }

    public static void setInitialized(boolean init) {
        initialized = init;
    }

    public static void setBufferSize(int bufferSize) {
        CacheConfig.bufferSize = bufferSize;
    }


    public static void init(LruDiskCache config, Context context) {
        // Both arguments are required; a null throws before any state changes.
        if (config == null || context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{17312,228,201,211,203,236,210,213,227,193,195,200,197,128,193,206,196,128,227,207,206,212,197,216,212,128,195,193,206,135,212,128,194,197,128,206,213,204,204,128,129,129,129}));
        }
        // The context is refreshed on every call, including a repeated one that returns right
        // after.
        appContext = context.getApplicationContext();

        // The parameter shadows this field, so the class name is needed to read the stored cache
        // rather than the argument.
        if (CacheConfig.config != null) {
            return;
        }
        // The disk cache may not share its directory with dirConfig; equal absolute paths are
        // rejected.
        if (dirConfig != null &&
                dirConfig.directory.getAbsolutePath().equals(config.directory.getAbsolutePath())) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{30122,238,195,217,193,230,216,223,233,203,201,194,207,138,203,196,206,138,238,195,217,193,233,203,201,194,207,138,201,203,196,141,222,138,223,217,207,138,222,194,207,138,217,203,199,207,138,206,195,216}));
        }

        CacheConfig.config = config;
        CacheConfig.storageHelper = VideoCache.getInstance(context);
        CacheConfig.config.addListener(new LruDiskCache.CacheListener() {
            @Override
            public void onFileAdded(String key) {
                if (isDebug) {
                    String c = decrypt_string.decrypt(new int[]{8669,179,184,170,253,190,188,190,181,184,253,190,175,184,188,169,184,185,231,253}) + key;
                    Log.i(decrypt_string.decrypt(new int[]{57325,185,172,170,178,189,191,162,181,180,178,169,132,158,134,161,159,152,174,140,142,133,136}), c);
                }
            }

            @Override
            public void onFilesRemoved(Set<String> keys) {
                // When the LRU cache drops files, their keys are also deleted from the VideoCache
                // helper.
                storageHelper.deleteAll(keys, 0);
                if (isDebug) {
                    String c = decrypt_string.decrypt(new int[]{59292,255,253,255,244,249,188,250,245,240,249,188,238,249,241,243,234,249,248,176,188}) + keys;
                    Log.i(decrypt_string.decrypt(new int[]{39523,55,34,36,60,51,49,44,59,58,60,39,10,16,8,47,17,22,32,2,0,11,6}), c);
                }
            }
        });

        LocalProxyServer localProxyServer = LocalProxyServer.getInstance();
        localProxyServer.setFallbackConfig(config);
        localProxyServer.setCacheConfig(storageHelper);
        PreloadManager preloadManager = PreloadManager.getInstance();
        preloadManager.setDiskCache(config);
        preloadManager.setPreloadConfig(storageHelper);
    }

    public static LruDiskCache getConfig() {
        return config;
    }

    public static DirectoryCache getDirConfig() {
        return dirConfig;
    }

    public static Context getContext() {
        return appContext;
    }

    public static volatile Integer threadCount;
    public static volatile boolean enabled;
    /**
     * Defaults to 3, while threadCount and enabled start at the Java defaults of null and false.
     */
    public static volatile int retryCount = 3;

}
