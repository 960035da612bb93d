package com.bytedance.sdk.openadsdk.core.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.webview.AdWebListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad page's WebView client: a web address loads in the page, a link into an app is taken by the
 * client for the page's ad (it opens the app, never the page); the page's end and its load error
 * reach the page's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewClientTest {

    @Test
    public void linksAreRoutedAndThePagesLoadIsReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_ID, "page-ad"));
        AdSession session = new AdSession(context);
        session.bindAd(ad, 2);
        final List<String> events = new ArrayList<>();
        AdWebListener listener = new AdWebListener(ad, null) {
            @Override
            public void onPageFinished(WebView view) {
                events.add("finished");
            }

            @Override
            public void onReceivedError(int code, String message, String url, String extra) {
                events.add("error " + code);
            }
        };
        AdWebViewClient client = new AdWebViewClient(context, session, "page", listener);
        WebView view = new WebView(context);

        assertFalse(client.shouldOverrideUrlLoading(view, "https://landing.invalid/page"));
        assertTrue(client.shouldOverrideUrlLoading(view, "appmarket://details?id=com.example.app"));

        client.onPageFinished(view, "https://landing.invalid/page");
        client.onReceivedError(view, -2, "offline", "https://landing.invalid/page");
        assertEquals(List.of("finished", "error -2"), events);
    }
}
