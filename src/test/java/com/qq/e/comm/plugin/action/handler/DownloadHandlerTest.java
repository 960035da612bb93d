package com.qq.e.comm.plugin.action.handler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;
import com.qq.e.comm.plugin.webview.WebPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * An ad's page asks the SDK to load another ad of a kind: the request goes to the SDK's loader (a
 * native body, which does nothing here); a kind whose request size the page doesn't give and that
 * has no size of its own is answered to the page as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHandlerTest {
    @Test
    public void aSplashLoadGoesToTheLoaderAndAKindWithoutASizeFailsToThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PluginManager.getInstance().initialize(activity.getApplication(), new JSONObject());
        AdInfo2 ad = new AdInfo2("1101152570", "pos-1", null, "trace-1", AdType.NATIVE, new JSONObject(), RequestType.DEFAULT);
        WebPage page = new LoadTaskBuilder(activity, ad).build();
        WebView view = (WebView) page.getView();
        JSONObject params = new JSONObject().put(decrypt_string.decrypt(new int[]{34496, 176, 175, 179, 169, 164}), "1101152570");

        DownloadHandler.getInstance().handle(page, new RouteRequest("splash", "load", "t", params));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(view).getLastEvaluatedJavascript());

        DownloadHandler.getInstance().handle(page, new RouteRequest("native", "load", "t", params));
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(view).getLastEvaluatedJavascript());
    }
}
