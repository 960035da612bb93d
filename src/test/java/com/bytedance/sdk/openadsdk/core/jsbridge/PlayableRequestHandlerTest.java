package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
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

/**
 * A playable page asks for more ads through the dispatcher: with the cache flag, the ads that the
 * reward flow fetched ahead answer it without another request; without it, the ad server does.
 * The answer's text to the page is built from hidden strings (the bridge then sends an empty
 * object), so only that an answer came is read here.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayableRequestHandlerTest {
    private static final String METHOD = decrypt_string.decrypt(new int[]{30036, 51, 49, 32, 26, 49, 32, 35, 59, 38, 63, 16, 53, 32, 53});
    private static final String FROM_CACHE = decrypt_string.decrypt(new int[]{19081, 224, 250, 214, 239, 224, 251, 250, 253, 214, 251, 236, 248, 252, 236, 250, 253});

    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        server.answer("/ads", 200, "{\"code\":0,\"ads\":[{\"landing_page_url\":\"https://more.invalid/\"}]}");
        System.setProperty(AdRequester.URL_PROPERTY, server.url() + "/ads");
    }

    @After
    public void tearDown() {
        System.clearProperty(AdRequester.URL_PROPERTY);
        server.close();
    }

    @Test
    public void pageGetsThePreloadedAdsFromTheCacheAndFreshOnesFromTheServer() throws Exception {
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_TYPE, 7));
        AdSession session = new AdSession(RuntimeEnvironment.getApplication());
        session.bindAd(ad, 2);
        PlayableManager.getInstance().preload(ad);
        long end = System.currentTimeMillis() + 5000L;
        while (PlayableManager.getInstance().getCacheTime(ad) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(1, server.requests().size());
        assertTrue(server.requests().get(0).text().contains("\"ad_type\":7"));

        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        PlayableRequestHandler.register(dispatcher, session, ad);

        host.bridge.invokeMethod(AdSessionHandlersTest.call(METHOD, new JSONObject().put(FROM_CACHE, true)));
        awaitScripts(host, 1);
        assertEquals(1, host.scripts.size());
        assertEquals(1, server.requests().size());

        host.bridge.invokeMethod(AdSessionHandlersTest.call(METHOD, new JSONObject()));
        awaitScripts(host, 2);
        assertEquals(2, host.scripts.size());
        assertEquals(2, server.requests().size());
        assertTrue(server.requests().get(1).text().contains("\"ad_type\":7"));
    }

    private static void awaitScripts(AdSessionHandlersTest.PageHost host, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000L;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (host.scripts.size() >= count) {
                return;
            }
            Thread.sleep(20L);
        } while (System.currentTimeMillis() < end);
    }
}
