package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.unified.base.callback.BitmapLoadListener;

/**
 * Loads one image material: downloads it into the primary disk cache unless it is there already,
 * trying up to maxRetries times, then decodes it and hands the bitmap (null on failure) to the
 * listener.
 */
public class ImageLoadTask implements Runnable {

    private final String url;
    private final int maxRetries;
    private final BitmapLoadListener listener;

    public ImageLoadTask(String url, int maxRetries, BitmapLoadListener listener) {
        this.url = url;
        this.maxRetries = maxRetries;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            int attempt = 0;
            while (!ImageCacheManager.getInstance().containsPrimary(url) && attempt++ < Math.max(1, maxRetries)) {
                new PreloadTask(null, url, null).call();
            }
            bitmap = ImageCacheManager.getInstance().decodeBitmap(url);
        } catch (Exception e) {
            VADLog.e("ImageLoadTask", url, e);
        }
        if (listener != null) {
            listener.onLoaded(url, bitmap);
        }
    }
}
