package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Loads the SDK's bundled images from the app's assets; null when the asset is missing.
 */
public class BitmapUtils {

    public static Bitmap loadBitmap(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            VADLog.w("BitmapUtils", assetName, e);
            return null;
        } finally {
            IoUtils.close(in);
        }
    }
}
