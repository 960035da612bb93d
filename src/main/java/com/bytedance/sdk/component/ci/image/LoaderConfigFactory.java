package com.bytedance.sdk.component.ci.image;

import android.content.Context;

import com.bytedance.sdk.component.imageloader.LoaderConfig;
import com.bytedance.sdk.component.imageloader.image.cache.CacheFactory;
import com.bytedance.sdk.component.imageloader.image.config.LoaderConfigBuilder;
import com.bytedance.sdk.component.net.UrlTask;

import java.io.File;

/**
 * The set-up of a loader created without one: a 10 MB memory cache and a 40 MB file cache in the
 * app's cache folder, and the base components' plain GET (UrlTask) as the HTTP client.
 */
class LoaderConfigFactory {
    static LoaderConfig defaultConfig(Context context) {
        return new LoaderConfigBuilder()
                .cache(new CacheFactory(10 * 1024 * 1024, 40L * 1024 * 1024, new File(context.getCacheDir(), "image")))
                .httpCaller(new UrlTask())
                .build();
    }
}
