package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the template that a state names: its JSON, fetched from the state's value (the template's
 * address) with the SDK's network client and kept under the state's key, so the next state with
 * that key gets it at once. The callback gets null when the state names no address or the fetch
 * fails. Written from its caller (the reward tips' TipRenderer).
 */
public class TemplateBinder {

    public interface Callback {
        void onResult(JSONObject data);
    }

    private static final Map<String, JSONObject> TEMPLATES = new ConcurrentHashMap<>();

    public static void bind(final TemplateState state, final Callback callback) {
        final String key = state == null ? null : state.getKey();
        JSONObject kept = key == null ? null : TEMPLATES.get(key);
        if (kept != null) {
            callback.onResult(kept);
            return;
        }
        if (state == null || TextUtils.isEmpty(state.getValue())) {
            callback.onResult(null);
            return;
        }
        UrlLoader loader = RequestManager.getInstance().getLoader().newUrlLoader();
        loader.setUrl(state.getValue());
        loader.enqueue(new LoadCallback() {
            @Override
            public void onFailure(BaseRequest request, IOException e) {
                callback.onResult(null);
            }

            @Override
            public void onResponse(BaseRequest request, AdResponseData response) {
                JSONObject template = null;
                if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getBody())) {
                    try {
                        template = new JSONObject(response.getBody());
                    } catch (JSONException e) {
                        template = null;
                    }
                }
                if (template != null && key != null) {
                    TEMPLATES.put(key, template);
                }
                callback.onResult(template);
            }
        });
    }
}
