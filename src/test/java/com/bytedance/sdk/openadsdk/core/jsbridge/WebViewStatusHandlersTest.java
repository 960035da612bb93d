package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page asks whether the SDK can serve it: with the SDK started and a web view, the answer's code
 * is 0 and the web view is told its status; without a web view the code is -1.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewStatusHandlersTest {
    private static final String CODE = decrypt_string.decrypt(new int[]{57536, 163, 175, 164, 165});

    static class StatusWebView extends SSWebView {
        int status;
        String info;

        StatusWebView(Context context) {
            super(context);
        }

        @Override
        public void notifyStatus(int status, String info) {
            super.notifyStatus(status, info);
            this.status = status;
            this.info = info;
        }
    }

    @Test
    public void availabilityChecksTellTheWebViewItsStatus() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        StatusWebView webView = new StatusWebView(RuntimeEnvironment.getApplication());

        assertEquals(0, new JsInstallStatusHandler(webView, null).execute(new JSONObject(), null).getInt(CODE));
        assertEquals(2, webView.status);
        assertEquals(AdSdkManager.getInstance().getSessionId(), webView.info);

        new WebViewStatusHandler2(webView, null).execute(new JSONObject(), null);
        assertEquals(1, webView.status);
        assertEquals(AdSdkManager.getInstance().getSdkVersion(), webView.info);

        new WebViewStatusHandler(webView, null).execute(new JSONObject(), null);
        assertEquals(2, webView.status);
        new JsWebViewHandler(webView, null).execute(new JSONObject(), null);
        assertEquals(1, webView.status);

        assertEquals(-1, new JsInstallStatusHandler(null, null).execute(new JSONObject(), null).getInt(CODE));
    }
}
