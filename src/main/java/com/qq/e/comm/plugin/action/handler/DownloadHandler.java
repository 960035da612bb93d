/*
 * Loads an ad on request from the page and reports the outcome back to it. handle maps the
 * request's module name to an AdType, and buildAdParams turns the JSON parameters into an
 * AdParams, filling defaults for missing sizes. startLoad passes these with a request context to
 * AdLoader, whose listener sends SUCCESS with the loaded JSON or FAILURE with the error code.
 * Errors while building or starting the load are caught in handle and answered with FAILURE, while
 * an unknown module or missing parameters are only logged.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.action.bridge.AdJsBridge;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.adloader2.AdLoader;
import com.qq.e.comm.plugin.adloader2.AdRequestContext;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdInfo;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.request.RequestParamBuilder;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHandler extends BaseActionHandler {
    /**
     * Holder idiom: the single instance is created lazily on the first getInstance call.
     */
    private static final class InstanceHolder {
        static final DownloadHandler instance = new DownloadHandler();
    }

    private DownloadHandler() {
    }

    /**
     * optInt returns 0 for missing or non-numeric fields, and the checks below treat 0 or less as
     * absent.
     */
    private AdParams buildAdParams(AdType adType, JSONObject json, String appName) {
        String token = json.optString(decrypt_string.decrypt(new int[]{46821, 143, 150, 147, 128, 151}));
        JSONObject payload = json.optJSONObject(decrypt_string.decrypt(new int[]{45154, 7, 26, 22, 16, 7, 19}));
        int width = json.optInt(decrypt_string.decrypt(new int[]{31748, 101, 96, 116, 107, 119, 103, 107, 113, 106, 112}));
        int height = json.optInt(decrypt_string.decrypt(new int[]{61329, 242, 254, 228, 255, 229}));
        int volume = json.optInt(decrypt_string.decrypt(new int[]{43977, 185, 166, 186, 190}));
        int count = json.optInt(decrypt_string.decrypt(new int[]{49341, 205, 210, 206, 213}));


        AdParams params = new AdParams();
        params.setPayload(payload);
        // A non-positive width becomes 1, while height falls back to the ad type's default. For
        // example, width 0 and height -5 give width 1 and the type's default height.
        params.setWidth(width > 0 ? width : 1);
        params.setHeight(height > 0 ? height : adType.getDefaultHeight());
        params.setAppName(appName);
        // Without both values in the request, fall back to the size chosen for this ad type and device.
        if (volume <= 0 || count <= 0) {
            AdInfo adInfo = RequestParamBuilder.selectSize(adType, PluginManager.getInstance().getHolder().getScreenWidth());
            // If either count is missing, both are replaced. A request with volume 3 but count 0
            // therefore still ends up with the volume from selectSize.
            volume = adInfo.getVolume();
            count = adInfo.getRetryCount();
        }
        params.setVolume(volume);
        params.setRetryCount(count);
        // The duration is fixed at 2 whatever the request says.
        params.setDuration(2);
        params.setConfig(adType);
        params.setToken(token);
        return params;
    }

    private void startLoad(final ActionContext actionContext, final RouteRequest request, String appId, AdParams adParams2) throws JSONException {
        // The cast requires the context's listener to be an AdJsBridge; any other listener throws
        // ClassCastException, which handle turns into a FAILURE reply. The ad type here comes from
        // the bridge's ad, not from the module-derived type used for the params.
        com.qq.e.comm.plugin.request.AdType ad = ((AdJsBridge) actionContext.getListener()).getAd().getAdType();
        AdRequestContext context = new AdRequestContext(ad, appId);
        // The callbacks capture the request, so each reply is tied to the call that started the
        // load.
        AdLoader.AdLoadListener loadListener = new AdLoader.AdLoadListener() {
            @Override
            public void onFailure(AdLoadException adError) {
                Map err = new HashMap();
                // The error code goes into a one-entry map, so the page receives a JSON object
                // holding just that field.
                Integer i = adError.getCode();
                err.put(decrypt_string.decrypt(new int[]{50059, 238, 249, 249, 228, 249, 200, 228, 239, 238}), i);
                JSONObject object = new JSONObject(err);
                actionContext.getListener().evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.FAILURE, object));

            }

            @Override
            public void onSuccess(JSONObject o) {
                // On success the loaded JSON is sent to the page as a string.
                actionContext.getListener().evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.SUCCESS, o.toString()));
            }
        };
        AdLoader.loadAd(adParams2, context, loadListener);
    }

    public static DownloadHandler getInstance() {
        return DownloadHandler.InstanceHolder.instance;
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{51832, 20, 23, 25, 28, 57, 60});
    }

    @Override
    public void handle(ActionContext actionContext, RouteRequest request) {
        String module = request.getModule();
        AdType adType = AdType.fromName(module);
        // A null type means the module name is not known to AdType; the request is then dropped
        // with a log and no reply.
        if (adType == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{55302, 106, 105, 103, 98, 71, 66, 38, 113, 111, 114, 110, 38, 99, 116, 116, 105, 116, 38, 117, 99, 116, 112, 111, 101, 99, 46, 103, 98, 114, 127, 118, 99, 47}) + module);
            return;
        }
        JSONObject params = request.getParams();
        if (params != null) {
            try {
                // The same value serves as the appName for buildAdParams and as the appId for the
                // request context.
                String appid = params.optString(decrypt_string.decrypt(new int[]{34496, 176, 175, 179, 169, 164}));
                AdParams adParams2 = buildAdParams(adType, params, appid);
                startLoad(actionContext, request, appid, adParams2);
            } catch (Throwable e) {
                // Catching Throwable covers JSON errors, the cast in startLoad and anything
                // AdLoader.loadAd throws synchronously; each gets a FAILURE message.
                Logger2.logException(decrypt_string.decrypt(new int[]{64323, 6, 59, 32, 38, 51, 55, 42, 44, 45, 99, 44, 32, 32, 54, 49, 49, 38, 39, 99, 52, 43, 42, 47, 38, 99, 15, 44, 34, 39, 42, 45, 36, 99, 2, 7, 111, 49, 38, 50, 54, 38, 48, 55, 126}) + request, e);
                actionContext.getListener().evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.FAILURE, decrypt_string.decrypt(new int[]{40277, 16, 45, 54, 48, 37, 33, 60, 58, 59, 117, 58, 54, 54, 32, 39, 39, 48, 49, 117, 34, 61, 48, 59, 117, 51, 48, 33, 54, 61, 60, 59, 50, 117, 52, 49})));
            }
        } else {
            // Missing parameters get no reply to the page, only this log.
            Logger2.log(decrypt_string.decrypt(new int[]{345, 9, 56, 43, 56, 22, 59, 51, 121, 42, 49, 54, 44, 53, 61, 121, 55, 54, 45, 121, 59, 60, 121, 55, 44, 53, 53, 121, 46, 49, 48, 53, 60, 121, 53, 54, 56, 61, 24, 29}));
        }
    }
}
