package com.bytedance.sdk.component.adexpress.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.webcache.BaseWebViewHolder;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WebView render: the renderer loads the template page in the holder's web view, and the size
 * that the page reports shows the view or fails the session.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressRendererTest {

    private static final String AD_KEY = decrypt_string.decrypt(new int[]{16367, 155, 138, 130, 159, 131, 142, 155, 138, 176, 191, 131, 154, 136, 134, 129});
    private static final String PAGE = "http://127.0.0.1/template.html";

    private AdViewComponent delivered;
    private int failCode;
    private int reportedCode;

    /** The ad SDK's side of the web render: its ad data and its status hooks. */
    static class AdWebViewHolder extends BaseWebViewHolder {
        AdWebViewHolder(Context context, RenderRequest request, JSONObject adData) {
            super(context, request, new ThemeStatusBroadcastReceiver());
            jsonParams = adData;
        }

        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    @Before
    public void setUp() {
        AdContextHolder.init(RuntimeEnvironment.getApplication(), 0, false, false, false, false);
    }

    private RenderRequest request() {
        final RenderMonitor monitor = new RenderMonitor() {
            public void onLoadStart(int renderType) { }
            public void onLoadEnd(int renderType) { }
            public void onRenderStart(int renderType) { }
            public void notifyError(int code, String message) { reportedCode = code; }
            public void markCached(boolean cached) { }
            public void markLoaded() { }
            public void markSized() { }
        };
        return new RenderRequest() {
            public JSONObject getRenderData() { return null; }
            public double getWidth() { return 320; }
            public int getHeight() { return 180; }
            public int getThreadMode() { return 1; }
            public String getCountry() { return ""; }
            public int getWidthOffset() { return 0; }
            public boolean isLabelFormatEnabled() { return false; }
            public JSONObject getData() { return null; }
            public int getRenderTimeout() { return 5000; }
            public long getRenderDelay() { return 0; }
            public RenderMonitor getRenderMonitor() { return monitor; }
            public JSONObject getLottieConfig() { return null; }
            public boolean canUseSensor() { return false; }
            public String getTemplateUrl() { return PAGE; }
            public boolean isPoolEnabled() { return false; }
        };
    }

    private Session session() {
        final boolean[] done = new boolean[1];
        final RenderResult result = new RenderResult() {
            public void deliver(AdViewComponent renderer, RenderData data) { delivered = renderer; }
            public void onFail(int code) { failCode = code; }
        };
        return new Session() {
            public boolean isDone() { return done[0]; }
            public void setDone(boolean value) { done[0] = value; }
            public RenderResult getResult() { return result; }
            public boolean claim(RenderCallback failed) { return false; }
            public void onClaimed(RenderCallback failed) { }
        };
    }

    private AdWebViewHolder startRender() throws Exception {
        AdWebViewHolder holder = new AdWebViewHolder(RuntimeEnvironment.getApplication(), request(),
                new JSONObject().put(AD_KEY, "ad-1"));
        holder.setUrl(PAGE);
        InteractionListener listener = new InteractionListener() {
            public void onClick(View view, int viewType, ClickInfo clickInfo) { }
            public void onClickIndexed(View view, int viewType, ClickInfo clickInfo, int eventType) { }
        };
        new ExpressRenderer(RuntimeEnvironment.getApplication(), request(), holder, listener).render(session());
        return holder;
    }

    @Test
    public void pageLoadsAndItsReportedSizeShowsTheView() throws Exception {
        AdWebViewHolder holder = startRender();
        assertEquals(PAGE, shadowOf(holder.getSSWebView().getWebView()).getLastLoadedUrl());

        holder.onRenderResult(new RenderData(true, 320, 180, 0, null));

        assertSame(holder, delivered);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals((int) (180 * density), holder.getSSWebView().getLayoutParams().height);
    }

    @Test
    public void pageWithoutSizeFailsTheSession() throws Exception {
        AdWebViewHolder holder = startRender();

        holder.onRenderResult(new RenderData(true, 0, 0, 0, null));

        assertNull(delivered);
        assertEquals(105, failCode);
        assertEquals(105, reportedCode);
        assertTrue(holder.getSSWebView() != null);
    }
}
