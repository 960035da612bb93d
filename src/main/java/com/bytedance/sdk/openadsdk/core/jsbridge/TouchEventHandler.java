/*
 * Bridge handler that sets the web view's prevent-touch-event flag from a boolean in the request.
 * Its reply reports under one decoded key whether a web view was still there to take the value.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TouchEventHandler extends SyncHandler<JSONObject,JSONObject> {

    /**
     * Weak, so the handler does not keep the web view alive.
     */
    private WeakReference<SSWebView> webViewRef;

    public static void register(BridgeDispatcher dispatcher, SSWebView webView){

        TouchEventHandler handler = new TouchEventHandler(webView);
        dispatcher.register(decrypt_string.decrypt(new int[]{49920,112,114,101,118,101,110,116,84,111,117,99,104,69,118,101,110,116}),handler);
    }

    public TouchEventHandler(SSWebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    @Override
    public JSONObject execute(JSONObject what, CallContext context) throws Exception {

        // Decoded key of the success flag in the result.
        String s = decrypt_string.decrypt(new int[]{44144,3,5,19,19,21,3,3});
        JSONObject result = new JSONObject();
        // Decoded key of the boolean read from the request; a missing key reads as false.
        String k = decrypt_string.decrypt(new int[]{11177,192,218,249,219,204,223,204,199,221});
        try {
            // A null request throws here, and the catch turns that into a false success flag.
            boolean v = what.optBoolean(k,false);
            SSWebView webView = webViewRef.get();
            // A cleared reference reports false without changing anything.
            if (webView != null){
                webView.setIsPreventTouchEvent(v);
                result.put(s,true);
            }else {
                result.put(s,false);
            }
        }catch (Throwable e){
            result.put(s,false);
        }
        return result;
    }
}
