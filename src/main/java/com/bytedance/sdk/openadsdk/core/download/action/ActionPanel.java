package com.bytedance.sdk.openadsdk.core.download.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ActionDispatcher;
import com.bytedance.sdk.openadsdk.core.download.api.AdActionController;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The action panel of an ad's native page: a click opens the page's target address for the ad
 * (else its landing page) through ActionDispatcher, with the click's values, whether it came from
 * the page's button and, while the click config is on, the click type.
 * core.render.AdRenderFactory makes it.
 */
public class ActionPanel implements AdActionController {
    // The click's values under plain names.
    static final String KEY_FROM_BUTTON = "from_button";
    static final String KEY_CLICK_TYPE = "click_type";

    /** Whether the click's config (its type) goes with the click. */
    public static class ClickConfig {
        private boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private final String targetUrl;
    private final String codeId;
    private final ClickConfig clickConfig = new ClickConfig();
    private WeakReference<Context> contextRef;
    private AdModel adModel;
    private JSONObject extra;
    private DownloadListener2 downloadListener;
    private int clickType;
    private boolean fromButton;
    private boolean autoStart;
    private boolean paused;

    public ActionPanel(Context context, String targetUrl, AdModel adModel, String codeId) {
        this.contextRef = new WeakReference<>(context);
        this.targetUrl = targetUrl;
        this.adModel = adModel;
        this.codeId = codeId;
    }

    public ClickConfig getClickConfig() {
        return clickConfig;
    }

    @Override
    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    @Override
    public void setDownloadListener(DownloadListener2 listener, boolean registerOnce) {
        if (!registerOnce || downloadListener == null) {
            downloadListener = listener;
        }
    }

    @Override
    public void setDownloadListener(DownloadListener2 listener) {
        setDownloadListener(listener, false);
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public void bindActivity(Activity activity) {
        contextRef = new WeakReference<>(activity);
    }

    @Override
    public void setFromButton(boolean fromButton) {
        this.fromButton = fromButton;
    }

    @Override
    public void bindAd(AdModel ad, JSONObject extra) {
        this.adModel = ad;
        this.extra = extra;
    }

    @Override
    public void handleClick(JSONObject extra) {
        Map<String, Object> args = new HashMap<>();
        JSONObject values = extra != null ? extra : this.extra;
        if (values != null) {
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                args.put(key, values.opt(key));
            }
        }
        render(adModel, args);
    }

    @Override
    public void render(AdModel ad, Map<String, Object> args) {
        Context context = contextRef.get();
        if (ad == null || context == null) {
            return;
        }
        Map<String, Object> values = args == null ? new HashMap<String, Object>() : new HashMap<>(args);
        values.put(KEY_FROM_BUTTON, fromButton);
        if (clickConfig.enabled) {
            values.put(KEY_CLICK_TYPE, clickType);
        }
        String url = !TextUtils.isEmpty(targetUrl) ? targetUrl : ad.getLandingPageUrl();
        ActionDispatcher.dispatch(context, url, ad, clickType, codeId, values);
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onDestroy() {
        contextRef.clear();
        downloadListener = null;
    }
}
