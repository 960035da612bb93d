package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.ugeno.UGenoDataManager;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Loads the template that a state names: its JSON, fetched from the state's value (the template's
 * address) with the SDK's network client and kept (UGenoDataManager) under the state's key and
 * name, so the next state with those gets it at once. The callback gets null when the state names
 * no address or the fetch fails.
 */
public class TemplateBinder {

    public interface Callback {
        void onResult(JSONObject data);
    }

    public static void bind(final TemplateState state, final Callback callback) {
        JSONObject kept = state == null ? null : UGenoDataManager.getInstance().getTemplate(state.getKey(), state.getName());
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
                        UGenoDataManager.getInstance().saveTemplate(state.getKey(), state.getName(), response.getBody());
                    } catch (JSONException e) {
                        template = null;
                    }
                }
                callback.onResult(template);
            }
        });
    }
}
