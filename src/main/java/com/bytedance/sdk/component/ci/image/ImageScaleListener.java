package com.bytedance.sdk.component.ci.image;

/**
 * What a request keeps of how it ended (ErrorResult when it failed).
 */
public interface ImageScaleListener {
}
