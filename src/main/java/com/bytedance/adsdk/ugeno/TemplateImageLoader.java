package com.bytedance.adsdk.ugeno;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.animation.DataSource;

/** The host's image loading, which the template widgets call through {@link TemplateServices}. */
public interface TemplateImageLoader {

    interface ImageCallback {
        /** The loaded bitmap, or null when the load failed. */
        void onLoaded(Bitmap bitmap);
    }

    void loadImage(DataSource source, String url, ImageCallback callback);

    /** Loads into the view at the given size. */
    void loadImage(DataSource source, String url, ImageView view, int width, int height);
}
