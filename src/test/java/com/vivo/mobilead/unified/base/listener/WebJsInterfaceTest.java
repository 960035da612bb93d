package com.vivo.mobilead.unified.base.listener;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.widget.web.AdWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job f, the landing page's bridge (its JavaScript methods called directly): a page click reaches
 * the host with a click model of the web view, and the page's load and close are passed on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsInterfaceTest {

    @Test
    public void pageEventsReachTheHost() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        final List<AdModel> clicks = new ArrayList<>();
        WebJsInterface bridge = new WebJsInterface(context, new AdWebView(context), new AdCallback() {
            public void onWebClick(int type, AdModel realClick) {
                events.add("click" + type);
                clicks.add(realClick);
            }

            public void onPageLoaded() {
                events.add("loaded");
            }

            public void onPageClosed() {
                events.add("closed");
            }

            public void onProgressChanged(int progress) {
                events.add("progress");
            }
        });

        bridge.onLoadFinish();
        bridge.commonClick(2);
        bridge.onClose();

        assertEquals(List.of("loaded", "click2", "closed"), events);
        assertEquals("AdWebView", clicks.get(0).title);
        // the web view is no marked ad view, so the click has no area
        assertEquals(0, clicks.get(0).areaType);

        // without a host the page's calls go nowhere
        new WebJsInterface(context, new AdWebView(context), null).commonClick(1);
    }
}
