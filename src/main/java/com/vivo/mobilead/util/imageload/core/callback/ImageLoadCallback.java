package com.vivo.mobilead.util.imageload.core.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.image.load.listener.ImageLoadListener;

import java.io.File;

/**
 * The image loader's listener under the names the views use: onBitmapLoaded and onBytesLoaded get
 * what onImageLoaded and onDataLoaded report.
 */
public abstract class ImageLoadCallback extends ImageLoadListener {

    @Override
    public final void onImageLoaded(String url, Bitmap bitmap) {
        onBitmapLoaded(url, bitmap);
    }

    @Override
    public final void onDataLoaded(String url, byte[] bytes, File file) {
        onBytesLoaded(url, bytes, file);
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onBytesLoaded(String url, byte[] bytes, File file) {
    }
}
