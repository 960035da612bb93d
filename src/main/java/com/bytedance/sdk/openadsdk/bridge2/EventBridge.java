/*
 * Provides static hooks that pass request data to the bridge stored in current. Index 1 may
 * rewrite a download URL and add headers, index 2 receives the ad request parameters, and index 3
 * receives a JSON object, the last two after encoding with StringCodec. When getBridge returns
 * null, each hook returns without calling the bridge.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.openadsdk.core.model.AdRequest;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class EventBridge extends BaseBridge {

    /**
     * BridgeUtils.registerMethods writes this field and BridgeUtils.release clears it. The hooks
     * read it through getBridge, and null makes them skip the bridge.
     */
    public static MethodBridge current;

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{
                4476, 18, 25, 8
        });
    }

    public static String resolveUrl(BaseRequest baseRequest, String url) {
        MethodBridge bridge = BridgeUtils.getBridge(decrypt_string.decrypt(new int[]{
                43774, 144, 155, 138
        }));
        if (bridge == null) {
            return url;
        }
        // The method at index 1 must return a Map. Any other return type fails the cast on this
        // assignment with a ClassCastException, which resolveUrl does not catch.
        Map<String, Object> info = bridge.call(1, url);
        if (info == null) {
            return url;
        }
        String resolvedUrl = (String) info.get(decrypt_string.decrypt(new int[]{
                36169, 60, 59, 37
        }));
        // A missing or empty URL entry keeps the original url, so the bridge can add headers
        // without changing the address.
        if (!TextUtils.isEmpty(resolvedUrl)) {
            url = resolvedUrl;
        }
        Map<String, Object> headers = (Map<String, Object>) info.get(decrypt_string.decrypt(new int[]{
                57545, 161, 172, 168, 173, 172, 187
        }));
        if (headers != null) {
            // Each header value is cast to String and added to baseRequest in the map's iteration
            // order.
            for (String key : headers.keySet()) {
                baseRequest.putHeader(key, (String) headers.get(key));
            }
        }
        return url;
    }

    public static void reportRequest(AdRequest adRequest) {
        try {
            MethodBridge bridge = BridgeUtils.getBridge(decrypt_string.decrypt(new int[]{
                    49032, 230, 237, 252
            }));
            if (bridge == null) {
                return;
            }
            String debugInfo = decrypt_string.decrypt(new int[]{
                    53994, 136, 133, 142, 147
            });
            // The parameters are turned into text and passed through StringCodec.encode, and the
            // result of call is ignored. Any Throwable, including one from a null adRequest, is
            // swallowed, so reporting cannot disturb the caller.
            String json = StringCodec.encode(adRequest.getParams().toString()).toString();
            HashMap<String, Object> args = new HashMap<>();
            args.put(debugInfo, json);
            bridge.call(2, args);
        } catch (Throwable ignored) {
        }
    }

    public static void reportJson(JSONObject json) {
        try {
            MethodBridge bridge = BridgeUtils.getBridge(decrypt_string.decrypt(new int[]{
                    15280, 222, 213, 196
            }));
            if (bridge == null || json == null) {
                return;
            }
            String debugInfo = decrypt_string.decrypt(new int[]{
                    37664, 66, 79, 68, 89
            });
            String string = StringCodec.encode(json.toString()).toString();
            HashMap<String, Object> args = new HashMap<>();
            args.put(debugInfo, string);
            bridge.call(3, args);
        } catch (Throwable ignored) {
        }
    }

}
