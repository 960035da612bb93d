package com.bytedance.sdk.openadsdk.core.ugeno;

import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.TemplateBinder;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;

import org.json.JSONObject;

/**
 * The template settings that an ad's settings carry (AdSettings2): the latest endpoint and
 * fallback URL that ugeno templates are loaded from; and whether an ad shows as a native page.
 * The reward loaders preload the templates an ad's page needs through it (TemplateBinder fetches
 * and keeps each in UGenoDataManager).
 */
public class RewardTypeChecker {
    private static volatile String endpoint;
    private static volatile String fallbackUrl;

    public static void update(String endpoint, String fallbackUrl) {
        RewardTypeChecker.endpoint = endpoint;
        RewardTypeChecker.fallbackUrl = fallbackUrl;
    }

    /** The settings' address of page templates (null until the settings are read). */
    public static String getEndpoint() {
        return endpoint;
    }

    /** The ad carries its page as a ugeno template, so its landing page is drawn natively from it. */
    public static boolean isNativeType(AdModel ad) {
        return ad != null && ad.getDynamicTemplate() != null;
    }

    /** The ad's page is a ugeno template, which must be at hand before the page shows. */
    public static boolean needsTemplate(AdModel ad) {
        return isNativeType(ad);
    }

    /** The template of the ad's page is already kept. */
    public static boolean hasTemplateCache(AdModel ad) {
        AdModel.AdDetails details = ad == null ? null : ad.getDataCollector();
        return details != null
                && UGenoDataManager.getInstance().getTemplate(details.getSourceId(), String.valueOf(details.getSourceType())) != null;
    }

    /** Fetches a page template by its id and type from the template endpoint and keeps it. */
    public static void loadTemplate(String id, int type, TemplateBinder.Callback callback) {
        TemplateState state = new TemplateState();
        state.setKey(id);
        state.setName(String.valueOf(type));
        state.setValue(endpoint);
        TemplateBinder.bind(state, orNothing(callback));
    }

    /** Fetches the template at an ad element's address and keeps it under the element's name. */
    public static void render(String url, String name, TemplateBinder.Callback callback) {
        TemplateState state = new TemplateState();
        state.setKey(name);
        state.setName(name);
        state.setValue(url);
        TemplateBinder.bind(state, orNothing(callback));
    }

    // The feed page's settings in the ad's template config, under plain keys.
    static final String KEY_MAX_COUNT = "max_count";
    static final String KEY_REFRESH = "refresh";
    static final String KEY_SDK_VERSION = "sdk_version";
    static final String KEY_SDK_TYPE = "sdk_type";

    /** How many ads the ad's feed page asks for at a time: its template's setting (0 without one). */
    public static int getMaxCount(AdModel ad) {
        JSONObject config = ad == null || ad.getDynamicTemplate() == null ? null : ad.getDynamicTemplate().getConfig();
        return config == null ? 0 : config.optInt(KEY_MAX_COUNT);
    }

    /** Whether the ad's feed page offers a refresh once its list rests: its template's setting. */
    public static boolean isRefreshEnabled(AdModel ad) {
        JSONObject config = ad == null || ad.getDynamicTemplate() == null ? null : ad.getDynamicTemplate().getConfig();
        return config != null && config.optBoolean(KEY_REFRESH);
    }

    /** The values every item of a feed page's template gets: the SDK's version and type. */
    public static JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_SDK_VERSION, SdkConstants.SDK_VERSION);
            params.put(KEY_SDK_TYPE, SdkConstants.SDK_TYPE);
        } catch (org.json.JSONException ignored) {
        }
        return params;
    }

    /** The ad's compliance dialog is a ugeno template (its page is one). */
    public static boolean isApplicable(AdModel ad) {
        return needsTemplate(ad);
    }

    /** The template dialog can show now: its template is kept. */
    public static boolean canLaunch(android.content.Context context, AdModel ad, String appName) {
        return context != null && hasTemplateCache(ad);
    }

    /** Why the template dialog cannot show: 1 without a context, 2 while its template is not kept, else 0. */
    public static int getResultCode(android.content.Context context, AdModel ad, String appName) {
        if (context == null) {
            return 1;
        }
        return hasTemplateCache(ad) ? 0 : 2;
    }

    /** The template dialog's payload: the app info with the ad's template data and privacy page. */
    public static String buildPayload(android.content.Context context, String payload, AdModel ad, String privacyUrl) {
        try {
            JSONObject json = new JSONObject(payload);
            json.put("template_data", ad == null ? null : ad.getExtraJson());
            json.put("privacy_url", privacyUrl);
            return json.toString();
        } catch (Exception e) {
            return payload;
        }
    }

    private static TemplateBinder.Callback orNothing(TemplateBinder.Callback callback) {
        return callback != null ? callback : new TemplateBinder.Callback() {
            @Override
            public void onResult(JSONObject data) {
            }
        };
    }
}
