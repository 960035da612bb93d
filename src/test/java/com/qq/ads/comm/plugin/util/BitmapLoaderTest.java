package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad image file loaded for its view: sized to the view's width, its height from the aspect. */
@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    @Test
    public void imageIsScaledToTheViewWidthKeepingItsAspect() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(540, ViewGroup.LayoutParams.WRAP_CONTENT));

        Bitmap bitmap = BitmapLoader.loadImage(file, view, false);

        assertNotNull(bitmap);
        assertEquals(540, bitmap.getWidth());
        assertEquals(270, bitmap.getHeight());
    }
}
