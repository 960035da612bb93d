package com.qq.e.comm.plugin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loading views over a video: the picture fetched from a server on this machine, and the tagged views. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void forcedLoadingShowsColourThenPictureBehindTheContent() throws Exception {
        FrameLayout root = new FrameLayout(context);
        View content = new View(context);
        root.addView(content);

        LoadingViewHelper.showAdLoading(root, base + "/loading-" + System.nanoTime() + ".png", null, Color.DKGRAY, true);

        assertEquals(2, root.getChildCount());
        assertEquals(Color.DKGRAY, ((ColorDrawable) root.getChildAt(0).getBackground()).getColor());
        long end = System.currentTimeMillis() + 10_000;
        while (root.getChildCount() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, root.getChildCount());
        ImageView picture = (ImageView) root.getChildAt(0);
        assertNotNull(picture.getDrawable());
        assertEquals(ImageView.ScaleType.CENTER_CROP, picture.getScaleType());
        assertTrue(root.getChildAt(2) == content);
    }

    @Test
    public void showLoadingRevealsTheTaggedViews() {
        FrameLayout root = new FrameLayout(context);
        View background = new View(context);
        background.setTag(decrypt_string.decrypt(new int[]{21072, 50, 60, 37, 34, 25, 61, 49, 55, 53}));
        background.setVisibility(View.INVISIBLE);
        View spinner = new View(context);
        spinner.setTag(decrypt_string.decrypt(new int[]{7919, 141, 131, 154, 157, 173, 168}));
        spinner.setVisibility(View.INVISIBLE);
        root.addView(background);
        root.addView(spinner);

        LoadingViewHelper.showLoading(root);

        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }
}
