package com.qq.e.dl.value;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.qq.e.dl.DataContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Template colours: a literal is read at once, a picture is turned into its colour. */
@RunWith(RobolectricTestRunner.class)
public class DataValueParserTest {
    private final List<Integer> colors = new ArrayList<>();

    private final DataContext pictures = new DataContext() {
        @Override
        public void load(Object source, Callback callback) {
            if ("red.png".equals(source)) {
                Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(230, 20, 20));
                callback.onLoaded((String) source, bitmap);
            } else {
                callback.onFailed((String) source, 1, null);
            }
        }

        @Override
        public void download(String url, Callback callback) {
        }
    };

    @Test
    public void literalColourIsParsedAndAPictureGivesItsColourOrNothing() {
        DataValueParser.parseColorAsync(ValueParser.parse("#FF336699"), pictures, colors::add);
        DataValueParser.parseColorAsync(ValueParser.parse("red.png"), pictures, colors::add);
        DataValueParser.parseColorAsync(ValueParser.parse("gone.png"), pictures, colors::add);
        DataValueParser.parseColorAsync(ValueParser.parse("red.png"), null, colors::add);

        assertEquals(4, colors.size());
        assertEquals(Color.parseColor("#FF336699"), (int) colors.get(0));
        // The palette works on 5-bit channels, so the colour comes back within a step of the picture's.
        int picked = colors.get(1);
        assertEquals(230, Color.red(picked), 8);
        assertEquals(20, Color.green(picked), 8);
        assertEquals(20, Color.blue(picked), 8);
        assertEquals(0, (int) colors.get(2));
        assertEquals(0, (int) colors.get(3));
    }
}
