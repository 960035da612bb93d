package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * Gets the bitmap of a material URL, or null when it could not be loaded.
 */
public interface BitmapLoadListener {
    void onLoaded(String url, Bitmap bitmap);
}
