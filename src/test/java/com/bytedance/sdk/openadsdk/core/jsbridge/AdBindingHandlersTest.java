package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A page binds its ad, asks the ad's response and live state, and opens a live-room target. The
 * live plugin is a host that never starts here, so a target is refused at once (the live
 * controller's code 12, no plugin adapter): the page is answered and a toast shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBindingHandlersTest {
    private AdSession session;
    private AdSessionHandlersTest.PageHost host;
    private BridgeDispatcher dispatcher;

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        session = new AdSession(RuntimeEnvironment.getApplication());
        host = new AdSessionHandlersTest.PageHost();
        dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
    }

    @Test
    public void pageBindsItsAdAndItsResourceIsReadFromItsTemplate() throws Exception {
        JsAdEventHandler.register(dispatcher, session);
        JSONObject ad = new JSONObject()
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://landing.invalid/")
                .put(AdParser.KEY_DYNAMIC_TEMPLATE, new JSONObject().put("config", new JSONObject()))
                .put(decrypt_string.decrypt(new int[]{37937, 91, 110, 93, 88, 71, 84, 110, 66, 80, 80, 66, 110, 65, 80, 67, 80, 92, 110, 88, 95, 69, 84, 67, 80, 82, 69, 88, 94, 95, 110, 69, 72, 65, 84}), 3);
        host.bridge.invokeMethod(AdSessionHandlersTest.call(decrypt_string.decrypt(new int[]{7209, 74, 70, 68, 68, 70, 71, 106, 70, 71, 95, 76, 91, 93}), ad));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(session.isReady());
        assertEquals("https://landing.invalid/", session.getAdModel().getLandingPageUrl());
        assertNotNull(session.getAdModel().getResourceInfo());
        assertEquals(1, host.scripts.size());
    }

    @Test
    public void adResponseFlagsAndValuesAreAnsweredAndLiveIsOffWithoutAPlugin() throws Exception {
        JSONObject response = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{0xfd6d, 0x4, 0x1e, 0x32, 0x1e, 0x4, 0x1, 0x8, 0x3, 0x19, 0x32, 0xc, 0x18, 0x19, 0x5}), true)
                .put(decrypt_string.decrypt(new int[]{0x5ffc, 0x9d, 0x8b, 0x99, 0x91, 0x99, 0xa3, 0x9d, 0x9b, 0x8e, 0x99, 0x99, 0x91, 0x99, 0x92, 0x88, 0x8f}), "label");
        JSONObject answer = new AdLiveStateHandler(null).execute(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{41407, 211, 214, 201, 218, 224, 214, 209, 217, 208}), response), null);

        assertTrue(answer.getBoolean(decrypt_string.decrypt(new int[]{60469, 93, 84, 70, 106, 89, 92, 67, 80, 106, 70, 92, 89, 80, 91, 65, 106, 84, 64, 65, 93})));
        assertFalse(answer.getBoolean(decrypt_string.decrypt(new int[]{32559, 71, 78, 92, 112, 95, 67, 78, 86, 78, 77, 67, 74, 112, 78, 90, 91, 71, 112, 92, 88, 70, 91, 76, 71})));
        assertEquals("label", answer.getJSONObject(decrypt_string.decrypt(new int[]{21546, 75, 93, 79, 71, 79, 117, 75, 95, 94, 66, 117, 90, 88, 69, 94, 69, 73, 69, 70}))
                .getString(decrypt_string.decrypt(new int[]{44938, 235, 253, 239, 231, 239, 213, 235, 237, 248, 239, 239, 231, 239, 228, 254, 249})));
    }

    @Test
    public void liveTargetIsRefusedWithCode12AndAToastWhileNoLivePluginRuns() throws Exception {
        JsOpenAppHandler.register(dispatcher, session);
        host.bridge.invokeMethod(AdSessionHandlersTest.call(decrypt_string.decrypt(new int[]{25635, 78, 66, 79, 79, 119, 76, 83, 65, 66, 81, 96, 79, 74, 64, 72}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{17973, 70, 86, 93, 80, 88, 84}), "room-1")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, host.scripts.size());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
