package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.imageloader.image.cache.CacheFactory;

import java.util.concurrent.ExecutorService;

/**
 * An image loader's set-up: caches, the loading executor, the HTTP client and the key maker.
 */
public class LoaderConfig {
    private final CacheFactory cacheFactory;
    private final ExecutorService executor;
    private final HttpCaller httpCaller;
    private final KeyGenerator keyGenerator;

    public LoaderConfig(CacheFactory cacheFactory, ExecutorService executor, HttpCaller httpCaller,
                        KeyGenerator keyGenerator) {
        this.cacheFactory = cacheFactory;
        this.executor = executor;
        this.httpCaller = httpCaller;
        this.keyGenerator = keyGenerator;
    }

    public CacheFactory getCacheFactory() {
        return cacheFactory;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public HttpCaller getHttpCaller() {
        return httpCaller;
    }

    public KeyGenerator getKeyGenerator() {
        return keyGenerator;
    }
}
