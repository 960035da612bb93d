package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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

    /**
     * The asset's image as a drawable; null when the asset is missing.
     */
    public static Drawable loadDrawable(Context context, String assetName) {
        Bitmap bitmap = loadBitmap(context, assetName);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
