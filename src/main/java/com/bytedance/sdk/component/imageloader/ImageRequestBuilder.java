package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

/**
 * Sets up one image request; into starts it.
 */
public interface ImageRequestBuilder {
    ImageRequestBuilder setUrl(String url);

    ImageRequestBuilder setKey(String key);

    ImageRequestBuilder setDecoder(ImageCacheOptions decoder);

    ImageRequestBuilder setScaleType(ImageView.ScaleType scaleType);

    ImageRequestBuilder setConfig(Bitmap.Config config);

    ImageRequestBuilder setWidth(int width);

    ImageRequestBuilder setHeight(int height);

    /** 1 and 2 deliver a Bitmap (2 decodes also what it finds as bytes), 3 the bytes. */
    ImageRequestBuilder setScaleMode(int scaleMode);

    ImageRequestBuilder setRequestListener(RequestListener listener);

    ImageRequestBuilder setSkipMemoryCache(boolean skipMemoryCache);

    ImageRequestBuilder setSkipDiskCache(boolean skipDiskCache);

    ImageRequestBuilder setExecutor(ExecutorService executor);

    ImageRequestBuilder setDiskPath(String diskPath);

    /** callbackMode 5 answers on the main thread, any other on the loading thread. */
    ImageRequestInfo into(ResultCallback callback, int callbackMode);

    ImageRequestInfo into(ResultCallback callback);

    ImageRequestInfo into(ImageView imageView);

    ImageRequestBuilder setBitmapProcessor(BitmapProcessor processor);

    ImageRequestBuilder setRetryLimit(int retryLimit);

    ImageRequestBuilder setTimeoutMs(int timeoutMs);

    ImageRequestBuilder setSynchronous(boolean synchronous);

    ImageRequestBuilder setErrorHandler(ErrorHandler handler);
}
