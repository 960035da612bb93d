package com.vivo.mobilead.util.palette;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's palette finds a bitmap's dominant colour through the shared quantizer. */
@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    @Test
    public void dominantColourIsTheLargestSwatch() {
        int[] pixels = new int[100 * 100];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i < 4000 ? Color.rgb(232, 24, 24) : Color.rgb(56, 64, 56);
        }
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 100, 0, 0, 100, 100);

        Palette palette = new Palette.Builder(bitmap).generate();

        assertEquals(Color.rgb(57, 66, 57), palette.getDominantColor(Color.BLACK));
    }
}
