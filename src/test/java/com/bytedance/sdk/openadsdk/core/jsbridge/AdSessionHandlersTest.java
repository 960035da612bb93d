package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;

import com.bytedance.sdk.component.bridge.BridgeSource;
import com.bytedance.sdk.component.bridge.Dispatcher2;
import com.bytedance.sdk.component.bridge.WebJsBridge;
import com.bytedance.sdk.component.web.JsonAdapter;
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

import java.lang.reflect.Type;

/**
 * A page's calls on its ad session through the bridge handlers: the close call goes through the
 * dispatcher from the page; the others are called as the dispatcher calls them, since its answer
 * text to the page is built from hidden strings.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSessionHandlersTest {

    private static final String READY = decrypt_string.decrypt(new int[]{25330, 155, 129, 160, 151, 133, 147, 128, 150});
    private AdSession session;

    /** The web view host: keeps the bridge that the dispatcher attached. */
    static class PageHost implements JsonAdapter {
        final View view = new View(RuntimeEnvironment.getApplication());
        WebJsBridge bridge;

        @Override public View getView() { return view; }
        @Override public View getWebView() { return view; }
        @Override public String getUrl() { return "https://page.invalid/ad"; }
        @Override public void register(Object bridge, String name) { this.bridge = (WebJsBridge) bridge; }
        @Override public void unregister(String name) { bridge = null; }
        @Override public void evaluate(String script, ValueCallback<String> callback) { }
        @Override public void executeScript(String script) { }
    }

    static final BridgeSource NO_CONVERTER = new BridgeSource() {
        @Override public <T> T fromJson(String json, Type type) { throw new UnsupportedOperationException(); }
        @Override public <T> String toJson(T value) { throw new UnsupportedOperationException(); }
    };

    /** A page's call of method, with the request keys the bridge reads (the same arrays). */
    static String call(String method, JSONObject params) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34780, 131, 131, 191, 189, 176, 176, 190, 189, 191, 183, 131, 181, 184}), "cb1")
                .put(decrypt_string.decrypt(new int[]{56228, 194, 209, 202, 199}), method)
                .put(decrypt_string.decrypt(new int[]{63309, 18, 18, 32, 62, 42, 18, 57, 52, 61, 40}), "1")
                .put(decrypt_string.decrypt(new int[]{43164, 214, 207, 207, 216, 215}), "page")
                .put(decrypt_string.decrypt(new int[]{51697, 129, 144, 131, 144, 156, 130}), params).toString();
    }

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

        PageHost host = new PageHost();
        Dispatcher2 dispatcher = Dispatcher2.newConfig(host).setSerializer(NO_CONVERTER).setStrict().build();
        CloseHandler.register(dispatcher, session);
        host.bridge.invokeMethod(call(decrypt_string.decrypt(new int[]{55696, 227, 245, 254, 244, 192, 252, 241, 233, 241, 242, 252, 245, 194, 245, 231, 241, 226, 244}), new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();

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

    @Test
    public void playStateOnePlaysTwoPausesOthersLeaveIt() throws Exception {
        PlayStateHandler handler = new PlayStateHandler(session);
        DebugInfoHandler info = new DebugInfoHandler(session);
        String key = decrypt_string.decrypt(new int[]{44742, 181, 174, 169, 177, 153, 162, 175, 167, 170, 169, 161, 153, 181, 178, 191, 170, 163});
        handler.execute(new JSONObject().put(key, 1), null);
        assertTrue(info.getInfo().getBoolean("playing"));
        handler.execute(new JSONObject().put(key, 3), null);
        assertTrue(info.getInfo().getBoolean("playing"));
        handler.execute(new JSONObject().put(key, 2), null);
        assertFalse(info.getInfo().getBoolean("playing"));
    }
}
