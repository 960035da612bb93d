/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

public class ImageLoader {

    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadSuccess(byte[] bytes, File file);

        void onImageLoadFailed();
    }

    public interface IImageLoaderAdapter {
        boolean checkExist(String url, ViewBase viewBase);

        void getBitmap(boolean isSync, String url, ViewBase viewBase, int width, int height, Listener listener);

        void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float scale, int radius, Listener listener);
    }

    public static class DefaultImageLoaderAdapter implements IImageLoaderAdapter {
        @Override
        public boolean checkExist(String url, ViewBase viewBase) {
            return false;
        }

        @Override
        public void getBitmap(boolean isSync, String url, ViewBase viewBase, int width, int height,
                Listener listener) {
        }

        @Override
        public void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float scale, int radius, Listener listener) {
        }
    }
}
