package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.image.load.listener.ImageLoadListener;

import java.io.File;

/**
 * The image loader's listener under the names the dialogs and views use: onBitmapLoaded,
 * onFileLoaded and onLoadFailed get what onImageLoaded, onDataLoaded and onFailed report.
 */
public abstract class ImageLoadCallback extends ImageLoadListener {

    @Override
    public final void onImageLoaded(String url, Bitmap bitmap) {
        onBitmapLoaded(url, bitmap);
    }

    @Override
    public final void onDataLoaded(String url, byte[] bytes, File file) {
        onFileLoaded(url, bytes, file);
    }

    @Override
    public final void onFailed(GalbeTecError error) {
        onLoadFailed(error);
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    public void onLoadFailed(GalbeTecError error) {
    }
}
