/*
 * Reports to script whether the SDK is usable and, if so, notifies the web view. A single
 * synchronous handler is registered under a fixed name. The bridge-facing execute logs the call
 * and delegates to the no-argument execute, which builds a reply with an integer code and a status
 * string. The reply has code 0 and the success string, after onAvailable is called, when the SDK
 * reports available and a web view is present; otherwise it has code -1 and the error string.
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

public class JsWebViewHandler extends SyncHandler<JSONObject, JSONObject> {

    private SSWebView webView;

    private String functionName;

    public static void register(BridgeDispatcher dispatcher, SSWebView webView, String functionName) {
        JsWebViewHandler handler = new JsWebViewHandler(webView, functionName);
        dispatcher.register(decrypt_string.decrypt(new int[]{12946, 241, 254, 253, 225, 247, 205, 229, 253, 240, 240, 254, 247, 205, 253, 240, 225, 247, 224, 228, 247, 224}), handler);
    }


    @Override
    public JSONObject execute(JSONObject arguments, CallContext callContext) throws Exception {
        LogUtils.debug(decrypt_string.decrypt(new int[]{28328, 250, 205, 197, 199, 222, 205, 255, 199, 202, 202, 196, 205, 229, 205, 220, 192, 199, 204}), decrypt_string.decrypt(new int[]{41114, 200, 255, 247, 245, 236, 255, 205, 245, 248, 248, 246, 255, 215, 255, 238, 242, 245, 254, 186, 243, 244, 236, 245, 241, 255}));
        // The arguments and call context are ignored; the reply depends only on SDK state and the
        // stored web view.
        return execute();
    }


    public JsWebViewHandler(SSWebView webView, String functionName) {
        this.webView = webView;
        this.functionName = functionName;
    }

    public JSONObject execute() {
        JSONObject jsObject = new JSONObject();
        try {
            // Any Throwable, including one from this check, is swallowed, and the reply then holds
            // only the keys put before it, possibly none.
            boolean isAvailable = AdSdkManager.getInstance().isAvailable(AdSdkContext.getContext());

            String key = decrypt_string.decrypt(new int[]{51692, 143, 131, 136, 137, 161, 159, 139});
            String codeKey = decrypt_string.decrypt(new int[]{8335, 236, 224, 235, 234});
            if (isAvailable && null != webView) {
                jsObject.put(codeKey, 0);
                String success = decrypt_string.decrypt(new int[]{61707, 120, 126, 104, 104, 110, 120, 120});
                jsObject.put(key, success);

                // Called only after both keys are in the reply, so an exception from onAvailable
                // still leaves a complete success reply.
                webView.onAvailable();
            } else {
                jsObject.put(codeKey, -1);
                String error = decrypt_string.decrypt(new int[]{29997, 88, 67, 76, 91, 76, 68, 65, 76, 79, 65, 72});
                jsObject.put(key, error);
            }

        } catch (Throwable throwable) {
            /** No need to handle exceptions, just use default */
        }
        return jsObject;
    }


}
