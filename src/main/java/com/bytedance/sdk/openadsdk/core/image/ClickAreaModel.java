package com.bytedance.sdk.openadsdk.core.image;

import android.graphics.Bitmap;

/**
 * A loaded image as SdkImageLoader hands it on: its bytes or its Bitmap, with the number that the
 * image server's answer gave under its header (0 where none).
 */
public class ClickAreaModel {
    private final byte[] bytes;
    private final Bitmap bitmap;
    private final int value;

    public ClickAreaModel(byte[] bytes, int value) {
        this.bytes = bytes;
        this.bitmap = null;
        this.value = value;
    }

    public ClickAreaModel(Bitmap bitmap, int value) {
        this.bytes = null;
        this.bitmap = bitmap;
        this.value = value;
    }

    /** Whether the image came, as bytes or as a Bitmap. */
    public boolean isValid() {
        return bytes != null || bitmap != null;
    }
}
