package com.qq.e.comm.plugin.fs.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.RewardVideoAdInfo;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The full-screen ad's page: a web landing page for an ad with a landing URL, else its own container. */
@RunWith(RobolectricTestRunner.class)
public class PageViewFactoryTest {

    private RewardVideoAdInfo ad(String url) throws Exception {
        JSONObject node = new JSONObject()
                // product type 1000, one of the kinds a landing page is made for
                .put(decrypt_string.decrypt(new int[]{5806, 221, 221, 222, 241, 203, 214, 218}),
                        new JSONObject().put(decrypt_string.decrypt(new int[]{63802, 74, 72, 83, 85, 72, 83, 78, 67}), 1000))
                .put(decrypt_string.decrypt(new int[]{34771, 191, 178, 189, 183, 186, 189, 180, 140, 163, 178, 180, 182}), url);
        return new RewardVideoAdInfo("1101152570", "pos-1", "trace-1", null, node, RequestType.DEFAULT);
    }

    @Test
    public void adWithALandingUrlGetsTheWebPageWhichLoadsItWhenShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(app, new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));

        FullScreenPage landing = PageViewFactory.createPage(app, ad("http://127.0.0.1:8080/landing"), "pos-1", 0, null);
        FullScreenPage container = PageViewFactory.createPage(app, ad(""), "pos-1", 0, null);

        assertTrue(landing instanceof LandingPageView);
        assertTrue(container instanceof FsAdContainer);
        FrameLayout root = new FrameLayout(app);
        landing.attachTo(root);
        landing.show();
        WebView web = findWebView((LandingPageView) landing);
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:8080/landing"));
        assertEquals(1, root.getChildCount());
        landing.onDestroy();
    }

    private static WebView findWebView(LandingPageView page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof WebView) {
                return (WebView) page.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }
}
