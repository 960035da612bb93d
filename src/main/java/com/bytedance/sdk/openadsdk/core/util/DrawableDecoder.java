package com.bytedance.sdk.openadsdk.core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Decodes an image's bytes into a drawable. */
public final class DrawableDecoder {
    private DrawableDecoder() {
    }

    /** The still image in bytes from offset on; null when they hold no image. */
    public static Drawable decode(byte[] bytes, int offset) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset);
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
