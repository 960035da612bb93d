/*
 * Relays the outcome of a script-side data binding to a RequestManager. A single synchronous
 * handler is registered. Each call reads an integer code from the arguments and calls onSuccess
 * when the code is 200, otherwise onError with the code and a message. It then answers with an
 * empty JSONObject.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.RequestManager;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * JsBridge数据绑定结果
 */
public class JsResultHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * When null, every call is ignored apart from the empty reply.
     */
    private RequestManager callback;

    public static void register(BridgeDispatcher dispatcher, RequestManager callback) {
        JsResultHandler handler = new JsResultHandler(callback);
        dispatcher.register(decrypt_string.decrypt(new int[]{52548, 22, 33, 42, 32, 17, 35, 33, 42, 0, 43, 51, 42, 40, 43, 37, 32, 0, 45, 37, 40, 43, 35, 23, 48, 37, 48, 33}), handler);
    }


    @Override
    public JSONObject execute(JSONObject arguments, CallContext callContext) throws Exception {
        handleResult(arguments);
        return emptyResult();
    }

    private void handleResult(JSONObject arguments) {
        if (arguments == null || callback == null) {
            return;
        }

        // A missing code reads as 0 and is reported through onError. The message is then whatever
        // the arguments carry, or an empty string when that key is absent.
        int code = arguments.optInt(decrypt_string.decrypt(new int[]{40579, 224, 236, 231, 230}));
        if (code == 200) {
            callback.onSuccess();
        } else {
            String message = arguments.optString(decrypt_string.decrypt(new int[]{20466, 151, 128, 128, 157, 128, 191, 129, 149}));
            callback.onError(code, message);
        }
    }


    public JsResultHandler(RequestManager callback) {
        this.callback = callback;
    }


    public JSONObject emptyResult() {
        return new JSONObject();
    }
}
