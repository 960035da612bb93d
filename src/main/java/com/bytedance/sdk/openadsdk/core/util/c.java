package com.bytedance.sdk.openadsdk.core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Decodes an image's bytes into a drawable (its callers name it c). */
public final class c {
    private c() {
    }

    /** The still image in bytes from offset on; null when they hold no image. */
    public static Drawable u(byte[] bytes, int offset) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset);
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
