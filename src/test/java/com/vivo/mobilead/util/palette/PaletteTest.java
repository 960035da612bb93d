package com.vivo.mobilead.util.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's palette finds a bitmap's dominant colour through the shared quantizer. */
@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    private static Bitmap twoColours(int size) {
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i < pixels.length * 2 / 5 ? Color.rgb(232, 24, 24) : Color.rgb(56, 64, 56);
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    @Test
    public void dominantColourIsTheLargestSwatch() {
        Palette palette = new Palette.Builder(twoColours(100)).generate();

        assertEquals(Color.rgb(57, 66, 57), palette.getDominantColor(Color.BLACK));
    }

    @Test
    public void largeBitmapIsReadFromAScaledCopyAndKept() {
        Bitmap bitmap = twoColours(300);

        Palette palette = new Palette.Builder(bitmap).generate();

        assertEquals(Color.rgb(57, 66, 57), palette.getDominantColor(Color.BLACK));
        assertFalse(bitmap.isRecycled());
    }
}
