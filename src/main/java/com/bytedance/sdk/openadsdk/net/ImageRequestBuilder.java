package com.bytedance.sdk.openadsdk.net;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.imageloader.ErrorHandler;
import com.bytedance.sdk.component.imageloader.ImageRequestInfo;
import com.bytedance.sdk.component.imageloader.ImageServiceApi;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.stats.ReportRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ad SDK's way to load an image: from(url) sets up a request on the SDK's one image service
 * (the one RequestQueueFactory makes, with its caches and the SDK's HTTP client), load(callback) or
 * into(view) starts it.
 */
public class ImageRequestBuilder {
    private static volatile ImageServiceApi service;

    private final com.bytedance.sdk.component.imageloader.ImageRequestBuilder request;

    private ImageRequestBuilder(com.bytedance.sdk.component.imageloader.ImageRequestBuilder request) {
        this.request = request;
    }

    public static ImageRequestBuilder from(String url) {
        return new ImageRequestBuilder(service().request(url));
    }

    /** A request for an ad item's image at the item's size. */
    public static ImageRequestBuilder forItem(AdItem item) {
        return from(item.getUrl()).width(item.getWidth()).height(item.getHeight());
    }

    public ImageRequestInfo load(ResultCallback callback) {
        return request.into(callback);
    }

    /** Loads the image ahead; the report hears the load's outcome and sends it. */
    public ImageRequestInfo send(ReportRequest report) {
        return load(report);
    }

    /** Starts the request; the image shows in view when it is loaded. */
    public ImageRequestInfo into(ImageView view) {
        return request.into(view);
    }

    public ImageRequestBuilder key(String key) {
        request.setKey(key);
        return this;
    }

    public ImageRequestBuilder width(int width) {
        request.setWidth(width);
        return this;
    }

    public ImageRequestBuilder height(int height) {
        request.setHeight(height);
        return this;
    }

    public ImageRequestBuilder bitmapConfig(Bitmap.Config config) {
        request.setConfig(config);
        return this;
    }

    public ImageRequestBuilder scaleType(ImageView.ScaleType scaleType) {
        request.setScaleType(scaleType);
        return this;
    }

    public ImageRequestBuilder errorHandler(ErrorHandler handler) {
        request.setErrorHandler(handler);
        return this;
    }

    /** How the image is delivered: 1 or 2 a Bitmap (2 decodes also what it finds as bytes), 3 its bytes. */
    public ImageRequestBuilder setMode(int mode) {
        request.setScaleMode(mode);
        return this;
    }

    /** With raw cache on, the image comes as its bytes (scale mode 3) rather than as a Bitmap. */
    public ImageRequestBuilder rawCache(boolean raw) {
        if (raw) {
            request.setScaleMode(3);
        }
        return this;
    }

    /**
     * The ad's dynamic show type, which ImageLoader2 names with each request; the image service
     * reads none, so it changes nothing in the load.
     */
    public ImageRequestBuilder showType(String showType) {
        return this;
    }

    /** Whether the request names a show type; the image service reads none. */
    public ImageRequestBuilder hasShowType(boolean hasShowType) {
        return this;
    }

    /** Starts the request, tried again up to maxRetries times after a failure. */
    public ImageRequestInfo load(ResultCallback callback, int maxRetries) {
        request.setRetryLimit(maxRetries);
        return request.into(callback);
    }

    /**
     * The bytes of an ad's image: the file at localPath where there is one, else what the image
     * service's caches hold for url; null when neither has it.
     */
    public static InputStream fetchStream(String url, String localPath) throws IOException {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            return new FileInputStream(localPath);
        }
        return service().getStream(url, null);
    }

    private static ImageServiceApi service() {
        if (service == null) {
            synchronized (ImageRequestBuilder.class) {
                if (service == null) {
                    service = RequestQueueFactory.createExecutor(RequestQueueFactory.getContext(), RequestQueueFactory.createRequestQueue());
                }
            }
        }
        return service;
    }
}
