package com.bytedance.sdk.component.imageloader;

import java.util.Map;

/**
 * What a request delivers: a Bitmap or the image's bytes.
 */
public interface ImageResult {
    Object getData();

    void setResult(Object data);

    /** The answer's headers; null where the result came from no answer. */
    Map<String, String> getHeaders();
}
