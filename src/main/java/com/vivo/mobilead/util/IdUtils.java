package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdCallback;
import com.vivo.mobilead.unified.base.view.widget.web.AdWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads that loaders took up, by ad id, with the time each was taken.
 */
public class IdUtils {

    private static final Map<String, Long> RECORDED = new ConcurrentHashMap<>();

    public static void record(AdInfo adInfo) {
        if (adInfo != null && adInfo.getServerTag() != null) {
            RECORDED.put(adInfo.getServerTag(), System.currentTimeMillis());
        }
    }

    /** A new id for a view built in code. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /** A dialog window's background: clear, so that only the dialog's own content shows. */
    public static Drawable getWindowBackground(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * The ad's landing page in a new web view: the page's load and clicks go to the callback. The
     * source names where the ad shows (for the page's reports).
     */
    public static AdWebView createWebView(Context context, AdInfo adInfo, String url, String source, AdCallback callback) {
        AdWebView webView = new AdWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setTag(source);
        webView.setWebCallBack(callback);
        webView.loadUrl(url);
        return webView;
    }
}
