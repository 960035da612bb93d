package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.EventHub;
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

import standin.ReportServer;

/** A page's ad event goes through the dispatcher to the SDK's event centre and reaches the event server. */
@RunWith(RobolectricTestRunner.class)
public class AdEventHandlerTest {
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
    public void pagesAdEventIsPostedWithItsTagAndLabel() throws Exception {
        AdModel ad = new AdModel();
        ad.setLogExtra("server-log-extra");
        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        AdSession session = new AdSession(RuntimeEnvironment.getApplication());
        AdEventHandler.register(dispatcher, session, ad);

        host.bridge.invokeMethod(AdSessionHandlersTest.call(
                decrypt_string.decrypt(new int[]{42636, 249, 252, 224, 227, 237, 232, 220, 224, 237, 245, 237, 238, 224, 233, 223, 229, 235, 226, 237, 224}),
                new JSONObject().put(EventHub.KEY_TAG, "playable-tag").put(EventHub.KEY_LABEL, "click-label")));
        shadowOf(Looper.getMainLooper()).idle();

        long end = System.currentTimeMillis() + 5000L;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(1, server.requests().size());
        String body = server.requests().get(0).text();
        assertTrue(body, body.contains("playable-tag"));
        assertTrue(body, body.contains("click-label"));
        assertTrue(body, body.contains("server-log-extra"));
    }
}
