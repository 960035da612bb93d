package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;

/**
 * Changes a delivered Bitmap; a null answer keeps the original.
 */
public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
