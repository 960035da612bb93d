package com.qq.e.lib.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin's palette picks its target swatches out of a bitmap's colours. */
@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    private static Bitmap bitmap(int width, int height, int[] pixels) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Test
    public void twoColoursFillTheirTargets() {
        int red = Color.rgb(232, 24, 24);
        int grey = Color.rgb(56, 64, 56);
        int[] pixels = new int[100 * 100];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i < 6000 ? red : grey;
        }

        Palette palette = new Palette.Builder(bitmap(100, 100, pixels)).build();

        Palette.Swatch vibrant = palette.getVibrantSwatch();
        assertEquals(6000, vibrant.getPopulation());
        assertEquals(Color.rgb(239, 24, 24), vibrant.getRgb());
        assertEquals(4000, palette.getDarkMutedSwatch().getPopulation());
        assertNull(palette.getLightVibrantSwatch());
        // white text on the dark swatch, at an alpha that keeps the contrast
        assertEquals(0xffffff, palette.getDarkMutedSwatch().getBodyTextColor() & 0xffffff);
    }
}
