/*
 * Base for bridge handlers that answer page questions about the view held by the ActionContext.
 * The final handle method picks a branch by action name. The branches return a JSON description
 * that combines subclass-built view JSON with the ad template, run an event callback with a path
 * and a click time, report whether the view is on screen, or return the subclass's getName result.
 * Unknown actions get error code 1000. Subclasses supply buildViewJson, onViewEvent and getName.
 */
package com.qq.e.comm.plugin.action.handler;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ViewHandler extends ActionProcessor {
    private static final String TAG = "b";
    /**
     * Ad whose template JSON is added to every view description built below.
     */
    protected final AdInfo2 adObject;

    public ViewHandler(AdInfo2 adInfo2) {
        adObject = adInfo2;
    }

    /**
     * Despite its name, this returns a BridgeResult and serves one of the routed actions in
     * handle.
     */
    protected abstract BridgeResult<String> getName();

    protected abstract void onViewEvent(View view, String viewPath, long clickTime);

    protected abstract JSONObject buildViewJson(View view) throws JSONException;

    /**
     * A null view yields an empty result rather than an error. Otherwise the reply is an outer
     * object holding 0 under one key and, under another, an object with the subclass's view JSON
     * and the template JSON.
     */
    protected BridgeResult<String> buildViewInfo(View view) {
        BridgeResult bridgeResult;
        if (view == null) {
            bridgeResult = new BridgeResult<>(null);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                JsonWrapper adInfo = adObject.getTemplate();
                JSONObject v = buildViewJson(view);
                jsonObject.put(decrypt_string.decrypt(new int[]{49219, 32, 44, 39, 38}), 0);
                JSONObject result = new JSONObject();
                result.put(decrypt_string.decrypt(new int[]{24373, 84, 81, 124, 91, 83, 90}), v);
                result.put(decrypt_string.decrypt(new int[]{12884, 55, 50, 51}), adInfo.getJson());
                jsonObject.put(decrypt_string.decrypt(new int[]{50011, 63, 58, 47, 58}), result);
                bridgeResult = new BridgeResult<>(jsonObject.toString());
            } catch (JSONException ex) {
                // A JSON failure from buildViewJson or from any put also yields an empty result.
                Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{51482, 114, 123, 116, 126, 118, 127, 93, 127, 110, 76, 115, 126, 127, 117, 91, 126, 83, 116, 124, 117}), ex);
                bridgeResult = new BridgeResult<>(null);
            }

        }
        return bridgeResult;
    }

    protected BridgeResult<String> buildViewInfo(View view, JSONObject jsonObject) {
        // A null jsonObject leaves the path null and the time 0. A present object without those
        // keys gives an empty path and 0 from optString and optLong.
        String viewPath = null;
        long clickTime = 0;
        if (jsonObject != null) {
            viewPath = jsonObject.optString(decrypt_string.decrypt(new int[]{56802, 131, 140, 150, 139, 177, 146, 131, 143}));
            clickTime = jsonObject.optLong(decrypt_string.decrypt(new int[]{50426, 137, 143, 138, 138, 149, 136, 142, 183, 155, 136, 145, 159, 142}));
        }
        Logger2.logArgs(TAG, decrypt_string.decrypt(new int[]{52918, 222, 215, 216, 210, 218, 211, 249, 216, 245, 218, 223, 213, 221, 154, 150, 197, 195, 198, 198, 217, 196, 194, 251, 215, 196, 221, 211, 194, 139, 147, 197}), clickTime);
        // The subclass is called even when the view is null, so it must handle that case.
        onViewEvent(view, viewPath, clickTime);
        return new BridgeResult<>(null);
    }

    @Override
    public final BridgeResult<String> handle(ActionContext actionContext, RouteRequest request) {
        String action = request.getAction();
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{63184, 184, 177, 190, 180, 188, 181, 145, 179, 164, 185, 191, 190, 240, 234, 240}) + action);
        // Every branch works on this same root view, fetched once per request.
        View rootView = actionContext.getView();
        if (decrypt_string.decrypt(new int[]{26989, 10, 8, 25, 59, 4, 9, 8, 2, 44, 9, 36, 3, 11, 2}).equals(action)) {
            return buildViewInfo(rootView);
        }
        if (decrypt_string.decrypt(new int[]{51928, 183, 182, 155, 180, 177, 187, 179}).equals(action)) {
            return buildViewInfo(rootView, request.getParams());
        }
        if (decrypt_string.decrypt(new int[]{13149, 52, 46, 11, 52, 56, 42, 60, 63, 49, 56}).equals(action)) {
            return buildMarginViewInfo(rootView);
        }
        if (decrypt_string.decrypt(new int[]{12573, 111, 120, 109, 113, 124, 100, 75, 116, 121, 120, 114}).equals(action)) {
            return getName();
        }
        // Any unmatched action, including a null one, gets code 1000 with a message.
        return new BridgeResult<>(1000, decrypt_string.decrypt(new int[]{22840, 109, 86, 75, 77, 72, 72, 87, 74, 76, 93, 92, 24, 89, 91, 76, 81, 87, 86}));
    }

    /**
     * Wraps the boolean into a one-key JSON string. If that fails, the result is empty instead.
     */
    public BridgeResult<String> buildBoolResult(boolean z) {
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{35980, 229, 255, 218, 229, 233, 251, 237, 238, 224, 233, 172, 182, 172}) + z);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{29698, 116, 107, 103, 117, 99, 96, 110, 103}), z);
        } catch (Exception ex) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{2304, 105, 115, 86, 105, 101, 119, 97, 98, 108, 101, 32, 74, 83, 79, 78, 69, 120, 99, 101, 112, 116, 105, 111, 110, 32, 58, 32}) + ex.getMessage());
            return new BridgeResult<>(null);
        }
        return new BridgeResult<>(jsonObject.toString());
    }

    protected BridgeResult<String> buildMarginViewInfo(View view) {
        if (view == null) {
            return new BridgeResult<>(null);
        }
        // The view's own context and the fixed arguments 100 and true go to ViewUtil.isOnScreen,
        // and its boolean becomes the JSON reply.
        return buildBoolResult(ViewUtil.isOnScreen(view.getContext(), view, 100, true));
    }
}
