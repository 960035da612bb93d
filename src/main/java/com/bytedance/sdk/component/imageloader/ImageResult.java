package com.bytedance.sdk.component.imageloader;

/**
 * What a request delivers: a Bitmap or the image's bytes.
 */
public interface ImageResult {
    Object getData();

    void setResult(Object data);
}
