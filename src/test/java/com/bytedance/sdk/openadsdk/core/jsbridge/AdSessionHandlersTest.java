package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;

import com.bytedance.sdk.component.bridge.BridgeSource;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        final List<String> scripts = new ArrayList<>();
        @Override public void evaluate(String script, ValueCallback<String> callback) { scripts.add(script); }
        @Override public void executeScript(String script) { }
        @Override public String getUserAgentString() { return null; }
        @Override public void setUserAgentString(String userAgent) { }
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
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(NO_CONVERTER).setStrict().build();
        CloseHandler.register(dispatcher, session);
        host.bridge.invokeMethod(call(decrypt_string.decrypt(new int[]{55696, 227, 245, 254, 244, 192, 252, 241, 233, 241, 242, 252, 245, 194, 245, 231, 241, 226, 244}), new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(state.execute(new JSONObject(), null).getBoolean(READY));
        assertEquals(0, new DataQueryHandler(session).execute(new JSONObject(), null).length());
    }

    /**
     * The session's web view gets the SDK's bridge with its handlers: a page on another host than
     * the ad's landing page is refused its close call; the ad's own page's close call closes the
     * session.
     */
    @Test
    public void aPageCallOnTheSessionsWebViewReachesItsHandler() throws Exception {
        session.bindAd(AdParser.parse(new JSONObject()
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://landing.invalid/")), 2);
        com.bytedance.sdk.component.widget.SSWebView webView = new com.bytedance.sdk.component.widget.SSWebView(RuntimeEnvironment.getApplication());
        webView.getWebView().loadUrl("https://page.invalid/end-card");
        session.setWebView(webView);
        WebJsBridge bridge = (WebJsBridge) shadowOf(webView.getWebView())
                .getJavascriptInterface(decrypt_string.decrypt(new int[]{52735, 182, 186, 172, 181, 172, 189, 141, 150, 155, 152, 154}));
        String close = call(decrypt_string.decrypt(new int[]{55696, 227, 245, 254, 244, 192, 252, 241, 233, 241, 242, 252, 245, 194, 245, 231, 241, 226, 244}), new JSONObject());

        bridge.invokeMethod(close);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new JsStateHandler(session).execute(new JSONObject(), null).getBoolean(READY));

        webView.getWebView().loadUrl("https://landing.invalid/end-card");
        bridge.invokeMethod(close);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new JsStateHandler(session).execute(new JSONObject(), null).getBoolean(READY));
        // The end card's popup handlers are registered with it: a task for the close popup is handled.
        final boolean[] handled = new boolean[1];
        com.bytedance.sdk.component.scene.dispatch.RequestDispatcher.getInstance().dispatch(
                decrypt_string.decrypt(new int[]{17438, 113, 110, 123, 112, 65, 109, 127, 109, 109, 65, 114, 119, 104, 123}),
                new com.bytedance.sdk.component.request.RequestTask(new StringBuilder("popup"), new JSONObject(), new java.util.HashMap<>()),
                new com.bytedance.sdk.component.scene.listener.DispatchCallback() {
                    @Override public void onSuccess() { handled[0] = true; }
                    @Override public void onFail() { }
                });
        assertTrue(handled[0]);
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

    /**
     * The page's seek goes to the position it asks for, held to the ad's show interval; an ad
     * whose reward is verified always seeks to 0. The handler is built with the method name that
     * it compares against, since it registers under other hidden names.
     */
    @Test
    public void seekIsHeldToTheAdsShowIntervalAndRewardVerifiedAdsSeekToZero() throws Exception {
        PlayProgressHandler seek = new PlayProgressHandler(session, decrypt_string.decrypt(new int[]{35075, 106, 109, 119, 102, 113, 98, 96, 119, 106, 117, 102, 69, 106, 109, 106, 112, 107}));
        String position = decrypt_string.decrypt(new int[]{14986, 248, 239, 238, 255, 233, 239, 213, 238, 255, 248, 235, 254, 227, 229, 228});
        session.bindAd(AdParser.parse(new JSONObject().put(AdParser.KEY_SHOW_INTERVAL_MS, 5000)), 2);
        seek.execute(new JSONObject().put(position, 8000), null);
        assertEquals(5000, session.getProgress());
        seek.execute(new JSONObject().put(position, 3000), null);
        assertEquals(3000, session.getProgress());

        JSONObject reward = new JSONObject().put(decrypt_string.decrypt(new int[]{1938, 247, 243, 225, 235, 205, 226, 254, 243, 235, 243, 240, 254, 247}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{9331, 22, 29, 18, 17, 31, 22}), true));
        JSONObject ad = new JSONObject()
                .put(AdParser.KEY_SHOW_INTERVAL_MS, 5000)
                .put(decrypt_string.decrypt(new int[]{16072, 186, 173, 191, 169, 186, 172, 151, 172, 169, 188, 169}), new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{40199, 117, 98, 112, 102, 117, 99, 88, 102, 99, 113, 102, 105, 100, 98, 99, 88, 100, 104, 105, 97, 110, 96}), reward));
        session.bindAd(AdParser.parse(ad), 2);
        seek.execute(new JSONObject().put(position, 3000), null);
        assertEquals(0, session.getProgress());
    }

    @Test
    public void muteAndUnmuteCallsMuteTheSession() throws Exception {
        new PlayProgressHandler(session, decrypt_string.decrypt(new int[]{30762, 67, 68, 94, 79, 88, 75, 73, 94, 67, 92, 79, 121, 94, 75, 88, 94})).execute(new JSONObject(), null);
        assertTrue(new DebugInfoHandler(session).getInfo().getBoolean("muted"));
        new PlayProgressHandler(session, decrypt_string.decrypt(new int[]{26022, 207, 200, 210, 195, 212, 199, 197, 210, 207, 208, 195, 227, 200, 194})).execute(new JSONObject(), null);
        assertFalse(new DebugInfoHandler(session).getInfo().getBoolean("muted"));
    }

    /** A page's timer is answered its delay after the session is ready, and not before. */
    @Test
    public void timerIsAnsweredItsDelayAfterTheSessionIsReady() throws Exception {
        PageHost host = new PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(NO_CONVERTER).setStrict().build();
        TimerHandler.register(dispatcher, session, null);
        String delay = decrypt_string.decrypt(new int[]{19425, 133, 132, 141, 128, 152});
        host.bridge.invokeMethod(call(decrypt_string.decrypt(new int[]{57714, 0, 23, 3, 7, 23, 1, 6, 36, 27, 22, 23, 29, 54, 23, 30, 19, 11, 49, 19, 30, 30, 16, 19, 17, 25}),
                new JSONObject().put(delay, 500)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, host.scripts.size());

        session.bindAd(AdParser.parse(new JSONObject()), 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, host.scripts.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, host.scripts.size());
    }
}
