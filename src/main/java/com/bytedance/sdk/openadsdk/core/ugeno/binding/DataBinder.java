package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;

import org.json.JSONObject;

/**
 * Fetches the template of an ad's native page (UgenoAdRenderer): kept under the offered app's
 * package and the page's name, else fetched from the settings' template endpoint, as
 * RewardTypeChecker.loadTemplate fetches a page template.
 */
public final class DataBinder {
    /** Gets the template, or null when none comes. */
    public interface TemplateCallback {
        void onTemplateLoaded(JSONObject template);
    }

    private DataBinder() {
    }

    public static void bind(String packageName, String name, String appName, final TemplateCallback callback) {
        TemplateState state = new TemplateState();
        state.setKey(packageName);
        state.setName(name);
        state.setTitle(appName);
        state.setValue(RewardTypeChecker.getEndpoint());
        TemplateBinder.bind(state, new TemplateBinder.Callback() {
            @Override
            public void onResult(JSONObject data) {
                callback.onTemplateLoaded(data);
            }
        });
    }
}
