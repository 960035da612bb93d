package com.bytedance.sdk.openadsdk.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResourceInterceptorTest {

    /**
     * A landing page's requests go through the interceptor and are counted. The digest that names
     * the page's bundle and its resources uses a hidden algorithm name, so no bundle is found and
     * each request ends as a miss that the page fetches itself.
     */
    @Test
    public void countsEachRequestAndMissesWithoutADigest() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        ResourceInterceptor interceptor = new ResourceInterceptor("http://127.0.0.1/landing");

        assertNull(interceptor.intercept(request("http://127.0.0.1/landing/app.js")));
        assertEquals(1.0, interceptor.stats.loadCount, 0);
        assertEquals(1.0, interceptor.stats.failCount, 0);
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
