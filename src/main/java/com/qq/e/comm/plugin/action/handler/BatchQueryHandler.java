/*
 * Answers a batch lookup from the page with values from the shared plugin config, scoped by the ad
 * id given at construction. handle compares the action name and, only for the matching one, calls
 * queryBatch. queryBatch reads an array of keys, looks each one up and sends the result back as a
 * JsMessage through the context's listener. handle itself always returns an empty BridgeResult, so
 * the real answer reaches the page only through evaluateEvent.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchQueryHandler extends ActionProcessor {

    /**
     * Passed as the second argument of every config lookup, so the same key can resolve
     * differently per ad.
     */
    private String adId;

    public BatchQueryHandler(String adId) {
        this.adId = adId;
    }

    // Looks up each requested key in the config for this ad and answers with the values.
    private void queryBatch(ActionContext actionContext, RouteRequest request) {
        // The same message goes into both the null-params reply and the JSON-failure reply.
        String error = decrypt_string.decrypt(new int[]{60322});
        try {
            JSONObject params = request.getParams();
            if (params == null) {
                actionContext.getListener().evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.INVALID_PARAMS, error));
                return;
            }
            // getJSONArray throws JSONException rather than returning null when the key is missing
            // or is not an array, so that case ends in the catch below with a FAILURE reply.
            JSONArray jsArray = params.getJSONArray(decrypt_string.decrypt(new int[]{31565, 62, 40, 57, 57, 36, 35, 42, 62}));
            JSONObject returnBody = new JSONObject();
            if (jsArray != null) {
                ConfigManager configurationManager = PluginManager.getInstance().getDataCache();
                JSONObject realValues = new JSONObject();
                for (int i = 0; i < jsArray.length(); i++) {
                    String key = jsArray.getString(i);
                    // Each key is looked up together with adId. A key repeated in the array just
                    // overwrites its earlier entry, so ["a","a"] yields one entry in realValues.
                    Object value = configurationManager.getObjectWithDefault(key, adId);
                    realValues.put(key, value);
                }
                returnBody.put(decrypt_string.decrypt(new int[]{30509, 73, 76, 89, 76}), realValues);
                // The 0 is stored alongside the data. If the array check fails, the body stays
                // empty but is still sent as SUCCESS.
                returnBody.put(decrypt_string.decrypt(new int[]{39078, 197, 201, 194, 195}), 0);
            }

            actionContext.getListener().evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.SUCCESS, returnBody));
        } catch (JSONException e) {
            Logger2.warn(decrypt_string.decrypt(new int[]{15695, 12, 32, 34, 34, 32, 33, 28, 42, 61, 57, 38, 44, 42, 7, 46, 33, 43, 35, 42, 61}), decrypt_string.decrypt(new int[]{38911, 181, 140, 144, 145, 223, 154, 135, 156, 154, 143, 139, 150, 144, 145, 222}));
            actionContext.getListener().evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.FAILURE, error));
        }
    }

    @Override
    public BridgeResult<String> handle(ActionContext actionContext, RouteRequest request) {
        String action = request.getAction();
        // Any other action is ignored without sending anything to the page.
        if (action.equals(decrypt_string.decrypt(new int[]{58572, 171, 169, 184, 143, 163, 162, 184, 190, 163, 160, 159, 169, 190, 186, 169, 190, 159, 169, 184, 184, 165, 162, 171, 191}))) {
            queryBatch(actionContext, request);
        }
        return new BridgeResult<>(null);
    }

    public String getName() {
        return decrypt_string.decrypt(new int[]{51599, 232, 235, 251, 236, 224, 226, 226, 224, 225});
    }
}
