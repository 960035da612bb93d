package com.qq.e.dl.resolver;

import android.graphics.Bitmap;

import com.qq.e.dl.DataContext;
import com.qq.e.lib.palette.Palette;

/**
 * Turns a colour that a template gives as a picture into a colour: the picture is loaded through
 * the layout's data context and its vibrant colour is taken (its muted one when it has none). A
 * picture that fails to load or has neither gives 0.
 */
public class ValueResolver {

    public interface ValueCallback {
        void onValue(int value);
    }

    public static void resolve(DataContext context, String source, final ValueCallback callback) {
        context.load(source, new DataContext.Callback() {
            @Override
            public void onFailed(String url, int errorCode, Exception e) {
                callback.onValue(0);
            }

            @Override
            public void onLoaded(String url, Object result) {
                callback.onValue(result instanceof Bitmap ? colorOf((Bitmap) result) : 0);
            }
        });
    }

    private static int colorOf(Bitmap bitmap) {
        Palette palette = new Palette.Builder(bitmap).build();
        Palette.Swatch swatch = palette.getVibrantSwatch();
        if (swatch == null) {
            swatch = palette.getMutedSwatch();
        }
        return swatch == null ? 0 : swatch.getRgb();
    }
}
