/*
 * Fetches image bytes over HTTP through the engine's HttpCaller. On status 200 it records the
 * network as the load source, dispatches the bytes with the response attached and writes them to
 * the caches. Any other status, or any exception thrown in this method, is turned into an
 * ErrorCallbackHandler for the request.
 */
package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.imageloader.HttpCaller;
import com.bytedance.sdk.component.imageloader.ImageFetchRequest;
import com.bytedance.sdk.component.imageloader.ImageCacheOptions;
import com.bytedance.sdk.component.net.ImageFetchResponse;
import com.bytedance.sdk.component.ci.image.ImageEngine;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

import java.net.HttpURLConnection;

public class NetworkCallHandler extends ChainHandler {
    @Override
    public void process(ImageRequest request) {
        ImageEngine loader = request.getLoaderConfig();
        HttpCaller caller = loader.getHttpCaller();
        request.setAnimate(false);
        try {
            ImageFetchResponse dataFuture = caller.call(new ImageFetchRequest(request.getImageUrl(), request.getSkipMemoryCache(), request.getSkipDiskCache(), request.getErrorHandler()));
            int  code = dataFuture.getStatusCode();
            if (dataFuture.getStatusCode() == HttpURLConnection.HTTP_OK) {
                final byte[] bytes = (byte[]) dataFuture.getData();
                request.setLoadSource(getTag());
                request.addTask(new ResponseTypeDispatcher(bytes, dataFuture));
                final String cacheKey = request.getCacheKey();
                final ImageCacheOptions decoder = request.getDecoder();
                if (decoder.isMemoryCacheEnabled()) {
                    // This disk-cache write happens on the calling thread, so it completes before
                    // the method returns; the stream-cache write is submitted to the executor and
                    // may finish later.
                    loader.getDiskCache(request.getDecoder()).put(cacheKey, bytes);
                }

                loader.getExecutorService().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (decoder.isDiskCacheEnabled()) {
                            loader.getStreamCache(request.getDecoder()).put(cacheKey, bytes);
                        }
                    }
                });
            } else {
                loader.getLogger().log(String.valueOf(dataFuture));
                // For a non-200 status the response's own status code becomes the error code, and
                // its data becomes the cause only when it is a Throwable.
                Object data = dataFuture.getData();
                Throwable t = null;
                if (data instanceof Throwable) {
                    t = (Throwable) data;
                }
                sendError(code, dataFuture.getMessage(), t, request);
            }
        } catch (Throwable t) {
            // Exceptions are reported with the fixed code 1004 and the exception as cause.
            sendError(1004, decrypt_string.decrypt(new int[]{46656, 46, 37, 52, 96, 50, 37, 49, 53, 37, 51, 52, 96, 38,
                    33, 41, 44, 37, 36, 97}), t, request);
        }
    }

    private void sendError(int code, String message, Throwable t, ImageRequest request) {
        request.addTask(new ErrorCallbackHandler(code, message, t));
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{19527, 41, 34, 51, 24, 53, 34, 54, 50, 34, 52, 51});
    }
}
