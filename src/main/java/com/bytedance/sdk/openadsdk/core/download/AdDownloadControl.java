package com.bytedance.sdk.openadsdk.core.download;

import android.content.Context;

import org.json.JSONObject;

/**
 * The downloads a page's ads start, as the page drives them (AdDownloadManager): load an ad's
 * download task, open the ad, remove or refresh it, and pause, resume or cancel them all.
 */
public interface AdDownloadControl {
    void pauseAll();

    void resumeAll();

    void cancelAll();

    void loadAd(Context context, JSONObject adJson, String requestId, int networkCode, boolean hasClickPoint, boolean allowAutoDownload);

    void openAd(Context context, JSONObject adJson, String openType, String requestId);

    void removeAd(JSONObject adJson);

    void refreshAd(JSONObject adJson);

    void setAutoDownload(boolean autoDownload);

    void setPaused(String url, boolean paused);

    void setSilent(boolean silent);
}
