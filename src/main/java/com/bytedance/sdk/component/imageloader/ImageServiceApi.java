package com.bytedance.sdk.component.imageloader;

import java.io.InputStream;

/**
 * The image service (ImageService.create): requests, cache scaling and cache reads.
 */
public interface ImageServiceApi {
    ImageRequestBuilder request(String url);

    void scaleAll(double t);

    void scaleFirst(double t);

    void scaleSecond(double t);

    void resetScale();

    InputStream getStream(String url, String key);

    InputStream getStreamFromCache(String url, String key, String savePath);

    boolean containsInCache(String url, String key, String savePath);
}
