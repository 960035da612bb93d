package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import standin.ReportServer;

/** A page saves an image of the ad: its dominant colour reaches the event server as the ad's event. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaveHandlerTest {
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
    }

    @After
    public void tearDown() {
        System.clearProperty(ReportManager.URL_PROPERTY);
        server.close();
    }

    @Test
    public void savedImagesDominantColourIsReported() throws Exception {
        Bitmap image = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);

        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        ImageSaveHandler.register(dispatcher, new AdModel());
        host.bridge.invokeMethod(AdSessionHandlersTest.call(
                decrypt_string.decrypt(new int[]{28740, 54, 33, 52, 43, 54, 48, 20, 40, 37, 61, 37, 38, 40, 33, 23, 39, 54, 33, 33, 42, 55, 44, 43, 48}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{11649, 232, 236, 224, 230, 228}), Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))));
        shadowOf(Looper.getMainLooper()).idle();

        long end = System.currentTimeMillis() + 5000L;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(1, server.requests().size());
        String body = server.requests().get(0).text();
        assertTrue(body, body.contains("#FF0000"));
    }
}
