package com.qq.e.comm.plugin.gdtnativead.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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

/** An ad's end card: its page loads hidden as soon as it is made, and shows only once the page has finished. */
@RunWith(RobolectricTestRunner.class)
public class OverlayImplTest {
    @Test
    public void theEndCardLoadsHiddenAndShowsOnceItsPageHasFinished() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PluginManager.getInstance().initialize(activity.getApplication(), new JSONObject());
        AdInfo2 ad = new AdInfo2("1101152570", "pos-1", null, "trace-1", AdType.NATIVE, new JSONObject(), RequestType.DEFAULT);

        OverlayImpl card = new OverlayImpl(activity, ad);
        WebView view = (WebView) card.getView();
        // an ad without a page of its own loads the presenter's fallback address, a hidden string
        String page = decrypt_string.decrypt(new int[]{43898});
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertFalse(card.show());

        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        assertTrue(card.show());
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
