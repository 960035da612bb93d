package com.bytedance.sdk.component.imageloader.image.config;

import com.bytedance.sdk.component.ci.executor.ExecutorFactory;
import com.bytedance.sdk.component.ci.executor.KeyCacheFactory;
import com.bytedance.sdk.component.imageloader.HttpCaller;
import com.bytedance.sdk.component.imageloader.LoaderConfig;
import com.bytedance.sdk.component.imageloader.image.cache.CacheFactory;

import java.util.concurrent.ExecutorService;

/**
 * Builds a LoaderConfig; without an executor the loader gets its own (ExecutorFactory), and keys
 * come from KeyCacheFactory.
 */
public class LoaderConfigBuilder {
    private CacheFactory cacheFactory;
    private ExecutorService executor;
    private HttpCaller httpCaller;

    public LoaderConfigBuilder cache(CacheFactory cacheFactory) {
        this.cacheFactory = cacheFactory;
        return this;
    }

    public LoaderConfigBuilder executor(ExecutorService executor) {
        this.executor = executor;
        return this;
    }

    public LoaderConfigBuilder httpCaller(HttpCaller httpCaller) {
        this.httpCaller = httpCaller;
        return this;
    }

    public LoaderConfig build() {
        return new LoaderConfig(cacheFactory, executor != null ? executor : ExecutorFactory.newExecutor(), httpCaller,
                KeyCacheFactory.create());
    }
}
