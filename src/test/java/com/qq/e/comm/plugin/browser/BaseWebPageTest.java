package com.qq.e.comm.plugin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An ad's landing page: the address its activity was started with loads in the ad's web page; a
 * page that has shown reloads when the user comes back; closing the page releases its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebPageTest {
    @Test
    public void theTargetLoadsInTheAdsPageAndAShownPageReloadsThenIsReleased() throws Exception {
        String target = "http://localhost/landing";
        // the target's extra is a hidden name: the intent carries it under the same token
        Intent intent = new Intent().putExtra(decrypt_string.decrypt(new int[]{58731, 30, 25, 7}), target);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).create().get();
        PluginManager.getInstance().initialize(activity.getApplication(), new JSONObject());
        AdInfo2 ad = new AdInfo2("1101152570", "pos-1", null, "trace-1", AdType.NATIVE, new JSONObject(), RequestType.DEFAULT);
        BaseWebPage page = new BaseWebPage(activity) {
        };
        page.bindAdData(ad);
        page.webView = page.createWebView(activity, ad);

        page.loadUrl(target);
        WebView view = (WebView) page.webView.getView();
        assertEquals(target, shadowOf(view).getLastLoadedUrl());
        page.onPageStarted(target, null);
        page.onPageVisible(target);
        assertTrue(page.shouldReload());
        assertFalse(page.handleBack());

        page.onDestroy();
        assertNull(page.webView);
    }
}
