/*
 * Answers a bridge call from page script with a JSON object holding a numeric code and a text
 * entry that describe whether the SDK can serve the bound web view. register builds one handler
 * per web view and URL and adds it to the dispatcher under a fixed name. Each execute logs a debug
 * line and delegates to collectStatus, which reads SDK availability from the shared AdSdkManager
 * and, on success, also notifies the web view with status 2 and the current session id.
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

public class JsInstallStatusHandler extends SyncHandler<JSONObject, JSONObject> {
    private String url;
    private SSWebView webView;

    public static void register(final BridgeDispatcher dispatcher, final SSWebView webView, final String url) {
        JsInstallStatusHandler handler = new JsInstallStatusHandler(webView, url);
        dispatcher.register(decrypt_string.decrypt(new int[]{38535, 244, 243, 230, 245, 243, 216, 243, 240, 238, 244, 243, 216, 232, 229, 244, 226, 245, 241, 226, 245}), handler);
    }

    @Override
    public JSONObject execute(JSONObject jsonObject, CallContext context) throws Exception {
        LogUtils.debug(decrypt_string.decrypt(new int[]{49398, 183, 146, 146, 162, 129, 159, 133, 130, 187, 147, 130, 158, 153, 146}),decrypt_string.decrypt(new int[]{39645, 156, 185, 185, 137, 170, 180, 174, 169, 144, 184, 169, 181, 178, 185, 253, 180, 179, 171, 178, 182, 184}));
        return collectStatus();
    }


    public JsInstallStatusHandler(SSWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    /**
     * 收集数据
     *
     * @return 一个json对象
     */
    public JSONObject collectStatus() {
        JSONObject object = new JSONObject();
        try {
            boolean isAvailable = AdSdkManager.getInstance().isAvailable(AdSdkContext.getContext());
            String textKey = decrypt_string.decrypt(new int[]{42619, 24, 20, 31, 30, 54, 8, 28});
            String codeKey = decrypt_string.decrypt(new int[]{57536, 163, 175, 164, 165});
            // Both checks must pass for code 0: an available SDK with a null web view still gets
            // code -1, because the success branch calls notifyStatus on the view.
            if (isAvailable && webView != null) {
                object.put(codeKey, 0);
                object.put(textKey, decrypt_string.decrypt(new int[]{39182, 125, 123, 109, 109, 107, 125, 125}));

                // The status object is filled before this call, so if notifyStatus throws, the
                // caller still gets the code 0 entries.
                webView.notifyStatus(2, AdSdkManager.getInstance().getSessionId());
            } else {
                object.put(codeKey, -1);
                object.put(textKey, decrypt_string.decrypt(new int[]{56418, 23, 12, 3, 20, 3, 11, 14, 3, 0, 14, 7}));
            }
        } catch (Throwable e) {
        }
        // Any throwable from the checks or puts is swallowed, so the caller can get an empty or
        // partly filled object instead of an exception.
        return object;
    }
}
