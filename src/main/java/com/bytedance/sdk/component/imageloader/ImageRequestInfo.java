package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A started image request.
 */
public interface ImageRequestInfo {
    String getImageUrl();

    String getRequestUrl();

    String getKey();

    Bitmap.Config getBitmapConfig();

    ImageView.ScaleType getScaleType();

    int getWidth();

    int getHeight();

    boolean cancel();

    /** The tag of the stage that found the image; null until one has. */
    String getLoadSource();
}
