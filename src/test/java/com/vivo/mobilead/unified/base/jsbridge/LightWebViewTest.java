package com.vivo.mobilead.unified.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job f: the H5 ad page in its web view (LightWebView): the ad's page is loaded with the bridge
 * registered, and the page's calls (the bridge's methods, called directly: Robolectric runs no
 * JavaScript) are answered by scripts into the page: the ad's data, and video events once the page
 * registers for them.
 */
@RunWith(RobolectricTestRunner.class)
public class LightWebViewTest {

    private static final String PAGE = "http://127.0.0.1/page.html";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdInfo ad(String content) throws Exception {
        JSONObject report = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{14290, 183, 188, 166, 160, 171}), PAGE)
                .put(decrypt_string.decrypt(new int[]{28697, 124, 120, 106, 96, 73, 117, 120, 96, 120, 123, 117, 124}), content);
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{56977, 244, 240, 226, 232, 193,
                253, 240, 232, 240, 243, 253, 244}), report));
        ad.setStrategy(new AdConfig(new JSONObject().put("cookieAccess", 1), 0, false));
        return ad;
    }

    private static String call(String messageId) throws Exception {
        return new JSONObject().put(decrypt_string.decrypt(new int[]{52735, 160, 160, 156, 158, 147, 147, 157, 158, 156,
                148, 160, 150, 155}), messageId).toString();
    }

    private LightWebView load(AdInfo ad) {
        LightWebView view = new LightWebView(activity, false);
        FrameLayout container = new FrameLayout(activity);
        container.addView(view);
        view.loadAd(ad, container, "pos");
        return view;
    }

    private JsBridge bridge(LightWebView view) {
        return (JsBridge) shadowOf(view).getJavascriptInterface(
                decrypt_string.decrypt(new int[]{53267, 125, 114, 103, 122, 101, 118, 84, 127, 124, 113, 114, 127}));
    }

    private JSONObject lastScript(LightWebView view) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

    @Test
    public void pageGetsTheAdsDataAndTheVideoEventsItRegisteredFor() throws Exception {
        LightWebView view = load(ad("{\"k\":1}"));
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

        bridge(view).getAdsData(call("d1"));
        JSONObject reply = lastScript(view);
        assertEquals("d1", reply.getString("messageId"));
        assertEquals("data", reply.getString("target"));
        assertEquals(1, reply.getJSONObject("data").getJSONObject(
                decrypt_string.decrypt(new int[]{46810, 191, 162, 174, 191, 180, 169, 179, 181, 180})).getInt("k"));
        assertFalse(view.isReady());
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);
        assertTrue(view.isReady());

        view.onVideoProgress(3000, 15000);
        shadowOf(Looper.getMainLooper()).idle();
        String before = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(before.contains("d1"));
        bridge(view).registerVideoStateChange(call("v1"));
        view.onVideoPause();
        JSONObject event = lastScript(view);
        assertEquals("v1", event.getString("messageId"));
        assertEquals("event", event.getString("type"));
        assertEquals("pause", event.getJSONObject("data").getString("event"));
        assertEquals(3000, event.getJSONObject("data").getLong("position"));
    }

    @Test
    public void adsDataThatIsNotJsonIsAnErrorAndTheLoadFails() throws Exception {
        LightWebView view = load(ad("not json"));
        bridge(view).getAdsData(call("d2"));

        JSONObject reply = lastScript(view);
        assertEquals("d2", reply.getString("messageId"));
        assertEquals("error", reply.getString("target"));
        assertTrue(view.hasLoadError());
        assertFalse(view.isReady());
    }
}
