/*
 * Answers one bridge call with a status object and, when it can, finishes the web view. register
 * creates a handler and binds it under a single encoded name. execute logs the call and delegates
 * to buildResult. buildResult reports code 0 with one message and finishes the web view when the
 * SDK is available and a web view exists. Otherwise it reports code -1 with another message. Any
 * exception is swallowed, and the result keeps whatever keys were already put.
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

public class WebViewStatusHandler extends SyncHandler<JSONObject, JSONObject> {

    private SSWebView webView;
    private String methodName;

    public static void register(final BridgeDispatcher dispatcher, final SSWebView webView, final String methodName) {
        WebViewStatusHandler handler = new WebViewStatusHandler(webView, methodName);
        dispatcher.register(decrypt_string.decrypt(new int[]{21672, 203, 196, 199, 219, 205, 247, 220, 223, 193, 219, 220, 247, 199, 202, 219, 205, 218, 222, 205, 218}), handler);
    }

    @Override
    public JSONObject execute(JSONObject args, CallContext context) throws Exception {
        LogUtils.info(decrypt_string.decrypt(new int[]{22947, 241, 198, 206, 204, 213, 198, 247, 212, 202, 208, 215, 238, 198, 215, 203, 204, 199}), decrypt_string.decrypt(new int[]{95, 13, 58, 50, 48, 41, 58, 11, 40, 54, 44, 43, 18, 58, 43, 55, 48, 59, 127, 54, 49, 41, 48, 52, 58}));
        return buildResult();
    }


    public WebViewStatusHandler(SSWebView webView, String method) {
        this.webView = webView;
        this.methodName = method;
    }


    public JSONObject buildResult() {
        JSONObject result = new JSONObject();

        try {
            // The availability check runs on every call; the result is not cached.
            boolean isSdkEnable = AdSdkManager.getInstance().isAvailable(AdSdkContext.getContext());

            String messageKey = decrypt_string.decrypt(new int[]{36723, 16, 28, 23, 22, 62, 0, 20});
            if (isSdkEnable && webView != null) {
                result.put(decrypt_string.decrypt(new int[]{24367, 76, 64, 75, 74}), 0);
                result.put(messageKey, decrypt_string.decrypt(new int[]{38794, 249, 255, 233, 233, 239, 249, 249}));

                // finish() runs after both keys are written, so if it throws, the caller still
                // receives code 0 and the success message.
                webView.finish();
            } else {
                result.put(decrypt_string.decrypt(new int[]{24367, 76, 64, 75, 74}), -1);
                result.put(messageKey, decrypt_string.decrypt(new int[]{60867, 182, 173, 162, 181, 162, 170, 175, 162, 161, 175, 166}));
            }
        } catch (Throwable throwable) {

        }
        return result;
    }
}
