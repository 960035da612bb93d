/*
 * Turns a script call into one of five callbacks on an AdActionListener. register wraps the
 * listener in a single synchronous handler under one method name. Each call runs execute, which
 * reads an integer type from the arguments and invokes the matching listener method. It then
 * always answers with a fresh empty JSONObject, so the script gets no data back.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.widget.action.AdActionListener;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 广告行为事件处理
 */
public class JsAdActionHandler extends SyncHandler<JSONObject, JSONObject> {
    /**
     * May be null; dispatch then ignores every call.
     */
    private AdActionListener handler;

    public static void register(BridgeDispatcher dispatcher, AdActionListener handler) {
        JsAdActionHandler jsHandler = new JsAdActionHandler(handler);
        dispatcher.register(decrypt_string.decrypt(new int[]{4265, 252, 206, 204, 199, 237, 198, 222, 199, 197, 198, 200, 205, 237, 192, 200, 197, 198, 206, 224, 199, 221, 204, 219, 200, 202, 221, 192, 198, 199}), jsHandler);
    }



    @Override
    public JSONObject execute(JSONObject arguments, CallContext callContext) throws Exception {
        // The listener runs before the reply is built, so an exception thrown by it propagates out
        // of execute instead of an empty result being returned.
        dispatch(arguments);
        return emptyResult();
    }

    private void dispatch(JSONObject arguments) {
        if (arguments == null || handler == null) {
            return;
        }

        // optInt gives 0 when the key is absent or not numeric, and 0 matches no case, so such
        // calls do nothing; values outside 1 to 5 are likewise dropped. Every listener call except
        // onThirdAction passes null.
        int type = arguments.optInt(decrypt_string.decrypt(new int[]{58120, 65, 102, 124, 109, 122, 105, 107, 124, 97, 103, 102, 92, 113, 120, 109}));
        switch (type) {
            case 1:
                handler.onFirstAction(null);
                break;
            case 2:
                handler.onSecondAction(null);
                break;
            case 3:
                handler.onThirdAction();
                break;
            case 4:
                handler.onFourthAction(null);
                break;
            case 5:
                handler.onFifthAction(null);
                break;
        }
    }


    public JsAdActionHandler(AdActionListener handler) {
        this.handler = handler;
    }


    public JSONObject emptyResult() {
        return new JSONObject();
    }
}
