/*
 * Decodes an image byte array into a Bitmap, hands a successful result to ResultDeliveryHandler
 * and stores the bitmap in the bitmap loader for the request's options, under the request key. A
 * failed decode takes one of two routes, set by whether the bytes came with a network response.
 * Bytes from a cache have a null response and trigger a fresh network load. Bytes that came from
 * the network end in ErrorCallbackHandler.
 */
package com.bytedance.sdk.component.imageloader.handler;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.imageloader.ErrorHandler;
import com.bytedance.sdk.component.net.ImageFetchResponse;
import com.bytedance.sdk.component.ci.image.ImageEngine;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.imageloader.image.decode.BitmapDecoder;
import com.common.decrypt_string;

public class BitmapBytesHandler extends ChainHandler {
    private ImageFetchResponse config;
    private byte[] data;

    public BitmapBytesHandler(byte[] data, ImageFetchResponse config) {
        this.data = data;
        this.config = config;
    }

    @Override
    public void process(ImageRequest request) {
        ImageEngine loaderConfig = request.getLoaderConfig();
        BitmapDecoder decoder = loaderConfig.createDecoder(request);
        Bitmap bitmap = null;
        try {
            ErrorHandler errorHandler = request.getErrorHandler();
            if (errorHandler != null) {
                // Stage 10 is reported before decoding and stage 11 after it, with the bitmap,
                // which is null when decoding returned nothing; an exception skips stage 11.
                errorHandler.onStage(10, null);
            }
            bitmap = decoder.decode(data);
            if(bitmap != null) {
                request.addTask(new ResultDeliveryHandler(bitmap, data ,config, false));
                String cacheKey = request.getKey();
                loaderConfig.getLoader(request.getDecoder()).put(cacheKey, bitmap);
            } else  {
                sendError(1002, decrypt_string.decrypt(new int[]{57987, 231, 230, 224, 236, 231, 230, 163, 229, 226,
                        234, 239, 230, 231, 163, 225, 234, 247, 238, 226, 243, 163, 237, 246, 239, 239}), null, request);
            }
            if (errorHandler != null) {
                errorHandler.onStage(11, bitmap);
            }
        } catch (Throwable e) {
            sendError(1002, decrypt_string.decrypt(new int[]{62155, 175, 174, 168, 164, 175, 174, 235, 173, 170, 162,
                    167, 174, 175, 241}) + e.getMessage(),e, request);
        }
    }

    /**
     * With no network response there is no failed download to report yet, so the load is retried
     * over the network instead of failing.
     */
    private void sendError(int code, String message, Throwable t, ImageRequest request) {
        if (config == null) {
            request.addTask(new NetworkCallHandler());
        } else {
            request.addTask(new ErrorCallbackHandler(code, message, t));
        }
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{20646, 194, 195, 197, 201, 194, 195});
    }
}
