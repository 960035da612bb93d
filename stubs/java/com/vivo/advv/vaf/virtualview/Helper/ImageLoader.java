/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/** How a template's images are fetched: the app hands in an adapter. */
public class ImageLoader {

    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadSuccess(byte[] bytes, File file);

        void onImageLoadFailed();
    }

    public interface IImageLoaderAdapter {
        boolean checkExist(String url, ViewBase viewBase);

        void getBitmap(boolean sync, String url, ViewBase viewBase, int width, int height, Listener listener);

        void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float scale, int radius, Listener listener);
    }

    public static abstract class DefaultImageLoaderAdapter implements IImageLoaderAdapter {
    }
}
