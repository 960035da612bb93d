package com.bytedance.sdk.openadsdk.core.ugeno.webview;

import android.webkit.DownloadListener;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The web pages that an ad's template shows: the download listener that its pages hand their
 * downloads to, kept by the ad's material JSON until the template is released.
 */
public final class PageWebView {
    private static final Map<JSONObject, DownloadListener> LISTENERS = new WeakHashMap<>();

    private PageWebView() {
    }

    public static synchronized void setDownloadListener(JSONObject material, DownloadListener listener) {
        if (material != null) {
            LISTENERS.put(material, listener);
        }
    }

    public static synchronized void release(JSONObject material) {
        if (material != null) {
            LISTENERS.remove(material);
        }
    }
}
