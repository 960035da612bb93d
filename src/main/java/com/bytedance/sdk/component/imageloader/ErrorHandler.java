package com.bytedance.sdk.component.imageloader;

/**
 * Hears a request's stages by number (10 decoding, 11 decoded, with the Bitmap).
 */
public interface ErrorHandler {
    void onStage(int stage, Object value);
}
