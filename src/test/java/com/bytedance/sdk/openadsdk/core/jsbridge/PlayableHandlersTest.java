package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A playable page's calls on its session: handing control back and forwarding an event go
 * through the dispatcher; the info answers are called as the dispatcher calls them, since their
 * answer text to the page is built from hidden strings.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayableHandlersTest {
    private AdSession session;

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        session = new AdSession(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageHandsControlBackAndForwardsItsEvents() throws Exception {
        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        PlayableControlHandler.register(dispatcher, session);
        JsForwardHandler.register(dispatcher, session);
        session.pause();

        host.bridge.invokeMethod(AdSessionHandlersTest.call(decrypt_string.decrypt(new int[]{30821, 12, 8, 8, 0, 23, 22, 12, 19, 0, 51, 12, 1, 0, 10, 53, 4, 2, 0, 39, 4, 6, 14}), new JSONObject()));
        host.bridge.invokeMethod(AdSessionHandlersTest.call(decrypt_string.decrypt(new int[]{27389, 147, 152, 138, 190, 145, 148, 158, 150, 184, 139, 152, 147, 137}), new JSONObject().put("level", 2)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(session.getPlayableInfo().getBoolean("playing"));
        assertEquals(Collections.singletonList("{\"level\":2}"), session.getSentEvents());
    }

    @Test
    public void infoAnswersCarryTheBoundAdAndThePlayStateAndNoSessionAnswersMinusOne() throws Exception {
        session.bindAd(AdParser.parse(new JSONObject().put(AdParser.KEY_LANDING_PAGE_URL, "https://landing.invalid/")), 2);
        session.mute();
        JSONObject info = new AdInfoHandler(session.getAdModel(), session).execute(new JSONObject(), null);
        JSONObject base = info.getJSONObject(decrypt_string.decrypt(new int[]{64395, 232, 228, 229, 255, 234, 226, 229, 238, 249}));
        assertEquals("https://landing.invalid/", base.getJSONObject("ad").getString(AdParser.KEY_LANDING_PAGE_URL));
        assertFalse(info.has(decrypt_string.decrypt(new int[]{62616, 251, 234, 253, 249, 236, 241, 238, 253})));

        assertTrue(new PlayableInfoHandler(session).execute(new JSONObject(), null).getBoolean("muted"));
        assertEquals(-1, new PlayableInfoHandler(null).execute(new JSONObject(), null).getInt(decrypt_string.decrypt(new int[]{16250, 25, 21, 30, 31})));
    }
}
