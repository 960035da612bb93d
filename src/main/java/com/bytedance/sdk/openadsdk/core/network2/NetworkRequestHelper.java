/*
 * Wraps the request manager's URL loader for two kinds of JSON fetch, and forwards ad requests to
 * the SDK's ad callbacks. fetchAndCache saves a downloaded template through UGenoDataManager and
 * then parses it for the caller. fetchJson only parses the body and passes on error codes.
 * sendAdRequest merges extra data into the ad's feed extension, builds a SessionState and turns
 * the outcome into DataCallback.onResult calls, reporting failures through AdEventRecord. Loads
 * are enqueued, so their callbacks arrive asynchronously.
 */
package com.bytedance.sdk.openadsdk.core.network2;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;
import com.bytedance.sdk.openadsdk.core.ugeno.UGenoDataManager;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.volume.DataCallback;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequestHelper {

    /**
     * The TemplateState's value is used as the URL, and its key and name name the saved template.
     * A null state fails at once, without a request.
     */
    public static void fetchAndCallback(TemplateState object, final JsonSuccessCallback callback) {
        if (object == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        fetchAndCache(object.getValue(), object.getKey(), object.getName(), callback);
    }

    public static void fetchAndCache(final String url, final String key, final String name, final JsonSuccessCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // Each call gets a new loader from the shared request manager.
        final UrlLoader urlLoader = RequestManager.getInstance().getLoader().newUrlLoader();
        urlLoader.setUrl(url);
        urlLoader.enqueue(new LoadCallback() {
            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(BaseRequest baseRequest, AdResponseData response) {
                // For a null response, neither onSuccess nor onFailure is called.
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    String string = response.getBody();
                    // The body is saved before it is parsed, so a body that is not valid JSON is
                    // still stored, while the caller gets onFailure.
                    UGenoDataManager.getInstance().saveTemplate(key, name, string);
                    if (callback != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            callback.onSuccess(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }
                } else if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public interface JsonSuccessCallback {
        void onSuccess(JSONObject object);

        void onFailure();
    }

    /**
     * 发送广告请求
     *
     * @param adModel  广告请求数据
     * @param extra    扩展数据
     * @param callback 请求结果回调
     */
    public static void sendAdRequest(AdModel adModel, JSONObject extra, final DataCallback callback, AdSlot slot) {
        // With no callback, the method returns without sending a request.
        if (callback == null) {
            return;
        }
        try {
            // A missing model or an empty ad id reports (false, null, false) at once, on the
            // calling thread.
            if (adModel == null || TextUtils.isEmpty(adModel.getAdId())) {
                callback.onResult(false, null, false);
                return;
            }

            // The material type value is what gets passed to requestAds as its count argument.
            int count = AdPolicy.getMaterialType(adModel);
            AdSlot adSlot = adModel.getAdSlot();
            // A slot stored on the model takes precedence over the slot argument.
            if (adSlot != null) {
                slot = adSlot;
            }

            SessionState sessionState = new SessionState();
            // count is always 2. version is set to 2 only when the model has render info.
            sessionState.count = 2;
            if (adModel.getRenderInfo() != null) {
                sessionState.version = 2;
            }
            JSONObject feedExt = adModel.getFeedExt();
            if (feedExt == null) {
                feedExt = new JSONObject();
            }
            // Keys in extra overwrite same-named keys in the feed extension. For example, {"a":1}
            // merged with {"a":2,"b":3} gives {"a":2,"b":3}.
            if (extra != null) {
                Iterator<String> extraKeys = extra.keys();
                while (extraKeys.hasNext()) {
                    String key = extraKeys.next();
                    feedExt.put(key, extra.opt(key));
                }
            }
            sessionState.extras = feedExt;

            AdSdkContext.getAdCallbacks().requestAds(slot, sessionState, count, new AdCallbacks.RequestCallback() {
                @Override
                public void onError(int i, String s, final AdEventRecord record) {
                    // The caller is told first, then the record is stamped with the error code and
                    // reported.
                    callback.onResult(false, null, false);
                    record.setCode(i);
                    AdEventRecord.report(record);
                }

                @Override
                public void onSuccess(final AdLoadResponse model, final AdEventRecord record) {
                    // A null or empty ad list counts as a failure and is reported with code -3.
                    if (model.getAdList() != null && !model.getAdList().isEmpty()) {
                        callback.onResult(true, model.getAdList(), false);
                    } else {
                        callback.onResult(false, null, false);
                        record.setCode(-3);
                        AdEventRecord.report(record);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while the request is prepared are only logged, and the callback
            // gets no result for them.
            LogUtils.debug(decrypt_string.decrypt(new int[]{58984, 56, 9, 15, 13, 38, 13, 28, 61, 28, 1, 4, 27}), decrypt_string.decrypt(new int[]{41632, 199, 197, 212, 128, 193, 196, 211, 128, 197, 210, 210, 207, 210}), e);
        }
    }

    /**
     * Unlike fetchAndCache, the URL is not checked for emptiness and nothing is saved. An IO
     * failure is passed on as code 601 with the exception message.
     */
    public static void fetchJson(String url, final JsonErrorCallback callback) {
        final UrlLoader urlLoader = RequestManager.getInstance().getLoader().newUrlLoader();
        urlLoader.setUrl(url);
        urlLoader.enqueue(new LoadCallback() {
            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                if (callback != null) {
                    callback.onError(601, e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseRequest baseRequest, AdResponseData response) {
                // A body that fails to parse is only printed, so the callback receives neither
                // onSuccess nor onError.
                if (response != null && response.isSuccess()) {
                    String string = response.getBody();
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        if (callback != null) {
                            callback.onSuccess(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-success response passes on its own code and message. A null response
                    // is not passed on.
                    if (callback != null && response != null) {
                        callback.onError(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    public interface JsonErrorCallback {
        void onSuccess(JSONObject object);

        void onError(int code, String message);
    }

}
