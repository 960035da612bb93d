package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the dynamic styles' blurred backgrounds: scales it by the given factor, then
 * averages each pixel over a square of the given radius (one horizontal and one vertical pass).
 */
public class BitmapBlurUtils {

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    /** The bitmap scaled to the given size (at least 1 x 1); null for a missing or recycled one. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        if (bitmap == null || bitmap.isRecycled() || scale <= 0) {
            callback.onFailed();
            return;
        }
        try {
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] pass = boxPass(pixels, width, height, Math.max(0, radius), 1, width);
            pixels = boxPass(pass, height, width, Math.max(0, radius), width, 1);
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, width, 0, 0, width, height);
            callback.onSuccess(out);
        } catch (Throwable e) {
            callback.onFailed();
        }
    }

    /**
     * Averages along lines of length len (step apart inside a line, lineStep between lines).
     */
    private static int[] boxPass(int[] in, int len, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
