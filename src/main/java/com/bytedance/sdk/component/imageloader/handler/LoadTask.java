package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.ci.image.ImageRequest;

/**
 * One stage of an image request; it queues the next stage on the request.
 */
public interface LoadTask {
    void process(ImageRequest request);

    String getTag();
}
