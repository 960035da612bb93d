package com.bytedance.sdk.openadsdk.core.action;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

import org.json.JSONObject;

import java.util.Map;

/**
 * A renderer of an ad's click that downloads the ad's app: rendering the click starts the
 * download with the click's arguments as its extra info. It may be told that the click came from
 * the ad's web page.
 */
public abstract class BaseClickHandler implements AdRenderer2, ITTDownloadAdapter {
    protected boolean webClick;

    public void setWebClick(boolean webClick) {
        this.webClick = webClick;
    }

    /** The renderer's and the download adapter's listener are one: the download's. */
    @Override
    public abstract void setDownloadListener(com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2 listener);

    @Override
    public abstract void setEventLogHandler(int eventCode, OnEventLogHandler handler);

    @Override
    public void render(AdModel ad, Map<String, Object> args) {
        onStartDownload(args == null ? null : new JSONObject(args));
    }

    /**
     * A click from the ad's web page first opens the ad's landing dialog through the delegate
     * activity (whose confirm starts the download anew); true when that took the click over.
     */
    protected boolean interceptDownload(Context context, AdModel ad, String tag) {
        if (!webClick || ad == null || TextUtils.isEmpty(ad.getChainedReq())) {
            return false;
        }
        DelegateLauncher.openLandingPage(context, ad, tag);
        return true;
    }

    /**
     * Reports how an intercepted market jump went on: the interceptor's value, with the ad's
     * ratio settings and timeout, as AdBridge reports a jump with no parameters.
     */
    public static void applyInterceptResult(Map<String, Object> params, Object value, String ratioSettings, String timeoutMs) {
        EventReporter2.getInstance().reportObjects(true, value, null, ratioSettings, timeoutMs);
    }
}
