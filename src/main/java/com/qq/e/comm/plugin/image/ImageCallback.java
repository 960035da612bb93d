package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/** Told on the main thread how an image load ended. */
public interface ImageCallback {
    void onFailed(String url, int errorCode, Exception e);

    void onLoaded(String url, ImageView imageView, ImageLoadResult result);
}
