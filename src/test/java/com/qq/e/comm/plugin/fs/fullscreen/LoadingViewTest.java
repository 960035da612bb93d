package com.qq.e.comm.plugin.fs.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The full-screen ad's loading overlay: the configured logo over a title and a detail line. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {
    private static final String LOGO_URL = decrypt_string.decrypt(new int[]{12929, 228, 239, 229, 226, 224, 243, 229, 205, 238, 224, 229, 232, 239, 230, 212, 243, 237});

    @Test
    public void overlayShowsTheConfiguredLogoAboveItsTextsAndStaysHidden() throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
            PluginManager.getInstance().getDataCache().put(LOGO_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png");

            LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());
            assertEquals(View.GONE, view.getVisibility());
            RelativeLayout.LayoutParams title = (RelativeLayout.LayoutParams) view.findViewById(R.id.title).getLayoutParams();
            assertEquals(R.id.logo, title.getRules()[RelativeLayout.BELOW]);
            RelativeLayout.LayoutParams detail = (RelativeLayout.LayoutParams) view.findViewById(R.id.report).getLayoutParams();
            assertEquals(R.id.title, detail.getRules()[RelativeLayout.BELOW]);

            ImageView logo = view.findViewById(R.id.logo);
            for (int i = 0; i < 500 && logo.getDrawable() == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(logo.getDrawable());
            view.dismissLoading();
            assertEquals(View.GONE, view.getVisibility());
        } finally {
            server.stop(0);
        }
    }
}
