package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * The native side that a page's {@link JsBridge} serves: it answers the page's queries (app, ad,
 * video, play and download state) and hears its commands and play notifications. The bridge
 * holds it weakly and answers -1 once it is gone.
 */
public interface BridgeHost {
    Context getContext();

    JSONObject getTemplateInfo();

    String getDeviceId();

    String getNetworkType();

    String getSdkVersion();

    String getAppName();

    String getPackageName();

    Map<String, String> getExtraInfo();

    /** The provider that the page's sensor commands go to, or null when there is none. */
    BaseSensorProvider getSensorProvider();

    /** Sends an event with its data to the page. */
    void sendEventToJs(String event, JSONObject data);

    boolean isMuted();

    boolean isVisible();

    JSONObject getAdInfo();

    JSONObject getVideoInfo();

    JSONObject getDownloadStatus();

    JSONObject getRenderInfo();

    JSONObject getPlayState();

    JSONObject getCurrentStatus();

    JSONObject getDeviceInfo();

    JSONObject queryData(JSONObject params);

    JSONObject queryStatus(JSONObject params);

    void onJsEvent(String event, JSONObject params);

    void handleClick(JSONObject data);

    void handleDislike(JSONObject data);

    void handleRenderResult(JSONObject data);

    void handleLog(JSONObject data);

    void handleMaterialUpdate(JSONObject data);

    void handleStateChange(JSONObject data);

    void handleLoadingChange(JSONObject data);

    void handleJump(JSONObject data);

    void handleEvent(JSONObject data);

    void handleSkip(JSONObject data);

    void handleReward(JSONObject data);

    void handleProgress(JSONObject data);

    void handleOpen(JSONObject data);

    void handleReport(JSONObject data);

    void requestClose();

    void notifyReady();

    void notifyLoadStart();

    void notifyLoadFinish();

    void notifyPlayStart();

    void notifyPlayPause();

    void notifyPlayResume();

    void notifyPlayEnd();

    void notifyPlayComplete();

    void notifyPlayError();

    void notifyMute();

    void notifyUnmute();
}
