package com.bytedance.sdk.component.adexpress.utils;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.widget.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/**
 * An express ad's image widget gets its picture from the fetched bytes: a still image as a bitmap,
 * an animated one through the animated decoder in a GifView.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBytesLoaderTest {

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void loadImageShowsTheDecodedPicture() {
        ImageView still = new ImageView(RuntimeEnvironment.getApplication());
        ImageBytesLoader.loadImage(still, png(), 8, 8);
        assertNotNull(still.getDrawable());

        GifView animated = new GifView(RuntimeEnvironment.getApplication());
        ImageBytesLoader.loadImage(animated, png(), 8, 8);
        assertNotNull(animated.getDrawable());
    }
}
