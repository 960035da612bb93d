package com.bytedance.sdk.component.imageloader.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image's bytes, sampled down to the request's size where it gives one.
 */
public class BitmapDecoder {
    private final int width;
    private final int height;
    private final Bitmap.Config config;

    public BitmapDecoder(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    public Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (config != null) {
            options.inPreferredConfig = config;
        }
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
