package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * A page's calls on its ad session through the bridge handlers, each called as the dispatcher
 * calls it (the dispatcher's answer text is built from hidden strings).
 */
@RunWith(RobolectricTestRunner.class)
public class AdSessionHandlersTest {

    private static final String READY = decrypt_string.decrypt(new int[]{25330, 155, 129, 160, 151, 133, 147, 128, 150});
    private AdSession session;

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        session = new AdSession(RuntimeEnvironment.getApplication());
    }

    @Test
    public void boundAdIsAnsweredUntilThePageClosesTheSession() throws Exception {
        JsStateHandler state = new JsStateHandler(session);
        assertFalse(state.execute(new JSONObject(), null).getBoolean(READY));
        session.bindAd(AdParser.parse(new JSONObject()
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://landing.invalid/")), 2);
        assertTrue(state.execute(new JSONObject(), null).getBoolean(READY));
        JSONObject data = new DataQueryHandler(session).execute(new JSONObject(), null);
        assertEquals("https://landing.invalid/", data.getJSONObject("ad").getString(AdParser.KEY_LANDING_PAGE_URL));

        new CloseHandler(session).execute(new JSONObject(), null);

        assertFalse(state.execute(new JSONObject(), null).getBoolean(READY));
        assertEquals(0, new DataQueryHandler(session).execute(new JSONObject(), null).length());
    }

    @Test
    public void onlyPlaybackRatesUpToThreeAreApplied() throws Exception {
        JsPlaybackRateHandler rate = new JsPlaybackRateHandler(session);
        String key = decrypt_string.decrypt(new int[]{46860, 126, 109, 120, 101, 99});
        rate.execute(new JSONObject().put(key, 1.5), null);
        rate.execute(new JSONObject().put(key, 4), null);
        rate.execute(new JSONObject(), null);
        assertEquals(1.5, new DebugInfoHandler(session).getInfo().getDouble("playback_rate"), 0);
    }

    @Test
    public void progressIsThePositionTheSessionWasSeekedTo() throws Exception {
        session.seekTo(42);
        JSONObject result = new ProgressHandler(session).execute(new JSONObject(), null);
        assertEquals(42, result.getInt(decrypt_string.decrypt(new int[]{10581, 54, 32, 39, 39, 48, 59, 33, 1, 60, 56, 48})));
    }
}
