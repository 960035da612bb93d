/*
 * Reports to JS whether the SDK is available and a webview is attached, and on success pushes a
 * status notification to that webview. execute logs the call and returns getStatus, which builds a
 * code and message pair.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * H5的webview的状态检测
 **/
public class WebViewStatusHandler2 extends SyncHandler<JSONObject, JSONObject> {

    private SSWebView webView;

    private String webViewId;

    public static void register(BridgeDispatcher dispatcher, SSWebView webView, String webViewId) {
        WebViewStatusHandler2 webViewStatusHandler = new WebViewStatusHandler2(webView, webViewId);
        dispatcher.register(decrypt_string.decrypt(new int[]{8883, 192, 199, 210, 193, 199, 236, 196, 220, 209, 209, 223, 214, 236, 220, 209, 192, 214, 193, 197, 214, 193}), webViewStatusHandler);
    }

    @Override
    public JSONObject execute(JSONObject param, CallContext callback) throws Exception {
        LogUtils.log(decrypt_string.decrypt(new int[]{54189, 236, 201, 201, 250, 194, 207, 207, 193, 200, 224, 200, 217, 197, 194, 201}), decrypt_string.decrypt(new int[]{20904, 233, 204, 204, 255, 199, 202, 202, 196, 205, 229, 205, 220, 192, 199, 204, 136, 193, 198, 222, 199, 195, 205}));
        return getStatus();
    }

    public WebViewStatusHandler2(SSWebView webView, String webViewId) {
        this.webView = webView;
        this.webViewId = webViewId;
    }


    public JSONObject getStatus() {
        JSONObject result = new JSONObject();
        try {
            // -1 when the SDK reports no support for the context or there is no webview. Otherwise
            // 0, and the webview gets notifyStatus(1, sdk version).
            boolean isWebviewSuccess = AdSdkManager.getInstance().isAvailable(AdSdkContext.getContext());
            // The availability check runs first, so it is made on every call, even when no webview
            // is attached.
            if (!isWebviewSuccess || webView == null) {
                result.put(decrypt_string.decrypt(new int[]{35831, 148, 152, 147, 146}), -1);
                result.put(decrypt_string.decrypt(new int[]{3337, 106, 102, 109, 108, 68, 122, 110}), decrypt_string.decrypt(new int[]{63272, 93, 70, 73, 94, 73, 65, 68, 73, 74, 68, 77}));
            } else {
                result.put(decrypt_string.decrypt(new int[]{35831, 148, 152, 147, 146}), 0);
                result.put(decrypt_string.decrypt(new int[]{3337, 106, 102, 109, 108, 68, 122, 110}), decrypt_string.decrypt(new int[]{47355, 136, 142, 152, 152, 158, 136, 136}));
                // This is sent only after both fields are in result. If notifyStatus throws, JS
                // still receives code 0 and the success message.
                webView.notifyStatus(1, AdSdkManager.getInstance().getSdkVersion());
            }

        } catch (Throwable e) {

        } finally {
            // Returning from finally discards any Throwable, for example one from isAvailable or
            // getSdkVersion. The reply may then be an empty object or hold only the code.
            return result;
        }
    }

}
