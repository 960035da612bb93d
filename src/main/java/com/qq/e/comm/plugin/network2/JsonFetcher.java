/*
 * Reads a URL from the route request's parameters and runs a NetworkJsonTask for it on the shared
 * cached thread pool. The resulting JSON goes back to the caller's command listener. handle is the
 * entry point, and the result callback runs later on a pool thread, not on the caller's thread.
 */
package com.qq.e.comm.plugin.network2;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;

import org.json.JSONObject;

public class JsonFetcher extends BaseActionHandler {

    private void startRequest(final CommandListener commandListener, final RouteRequest routeRequest) {
        // optString gives an empty string when the parameter is missing; NetworkJsonTask then
        // fails to parse it and reports error code 1.
        String url = routeRequest.getParams().optString(decrypt_string.decrypt(new int[]{53045, 64, 71, 89}));
        ThreadPools.sharedCachedPool.submit(new NetworkJsonTask(url, new NetworkJsonTask.ResultCallback() {
            @Override
            public void onResult(JSONObject jSONObject) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{27207, 4, 34, 43, 43, 50, 43, 38, 53, 9, 34, 51, 21, 34, 54, 50, 34, 52, 51, 15, 38, 41, 35, 43, 34, 53, 103, 53, 34, 52, 50, 43, 51, 103}) + jSONObject, new Object[0]);
                // The status is always SUCCESS; any failure is carried inside the JSON's nested
                // code and message object.
                commandListener.evaluateEvent(new JsMessage(routeRequest, JsMessage.ResultStatus.SUCCESS, jSONObject));
            }
        }));
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{1240, 170, 189, 169, 173, 189, 171, 172, 154, 161, 155, 189, 180, 180, 173, 180, 185, 170, 150, 189, 172, 175, 183, 170, 179});
    }

    @Override
    public void handle(ActionContext actionContext, RouteRequest routeRequest) {
        startRequest(actionContext.getListener(), routeRequest);
    }
}
