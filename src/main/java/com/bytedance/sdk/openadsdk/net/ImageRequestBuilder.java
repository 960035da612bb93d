package com.bytedance.sdk.openadsdk.net;

import android.widget.ImageView;

import com.bytedance.sdk.component.ci.image.ImageService;
import com.bytedance.sdk.component.imageloader.ImageRequestInfo;
import com.bytedance.sdk.component.imageloader.ImageServiceApi;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

/**
 * The ad SDK's way to load an image: from(url) sets up a request on the SDK's one image service
 * (ImageService with its default config for the SDK's context), load(callback) or into(view)
 * starts it.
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

    public ImageRequestInfo load(ResultCallback callback) {
        return request.into(callback);
    }

    /** Starts the request; the image shows in view when it is loaded. */
    public ImageRequestInfo into(ImageView view) {
        return request.into(view);
    }

    private static ImageServiceApi service() {
        if (service == null) {
            synchronized (ImageRequestBuilder.class) {
                if (service == null) {
                    service = ImageService.create(AdSdkContext.getContext(), null);
                }
            }
        }
        return service;
    }
}
