package com.vivo.mobilead.util.image.load.listener;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.GalbeTecError;

import java.io.File;

/**
 * Told, on the main thread, what a material load produced; each callback does nothing unless
 * overridden.
 */
public abstract class ImageLoadListener {

    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    public void onDataLoaded(String url, byte[] bytes, File file) {
    }

    public void onFailed(GalbeTecError error) {
    }
}
