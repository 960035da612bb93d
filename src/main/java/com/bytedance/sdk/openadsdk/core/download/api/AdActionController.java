package com.bytedance.sdk.openadsdk.core.download.api;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;

/**
 * The controller of an ad's action on its native page (UgenoAdRenderer's page controller): bound
 * to the page's activity and ad, it carries a click out, keeps the listener of the download it
 * starts, and follows the page's pause, resume and end. As a
 * renderer the click chain's BaseAdHandler takes it.
 */
public interface AdActionController extends com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2 {
    void setClickType(int clickType);

    /** The listener of the download the action starts; registerOnce keeps only the first one. */
    void setDownloadListener(DownloadListener2 listener, boolean registerOnce);

    void setAutoStart(boolean autoStart);

    void bindActivity(Activity activity);

    void setFromButton(boolean fromButton);

    void bindAd(AdModel ad, JSONObject extra);

    void handleClick(JSONObject extra);

    void onPause();

    void onResume();

    void onDestroy();
}
