package com.bytedance.adsdk.animated.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * Decodes an animated image (GIF, animated WebP) into a drawable that plays it; where the platform
 * has no animated decoder, or the bytes are not an image, the first frame or null.
 */
public class AnimatedDecoder {

    public static Drawable decode(ByteBuffer buffer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(buffer.duplicate()));
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                return drawable;
            } catch (Exception e) {
                // Falls back to the first frame below.
            }
        }
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return frame == null ? null : new BitmapDrawable(null, frame);
    }
}
