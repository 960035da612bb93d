package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.List;

import org.json.JSONObject;

/**
 * One ad download as the event and compliance code reads it: the ad, its app, its event settings,
 * and the model, event config and controller it was bound with. AdDownloadInfo is the program's
 * implementation.
 */
public interface AdInfo {
    long getModelId();

    long getExtraValue();

    String getPackageName();

    String getLogExtra();

    boolean isAd();

    JSONObject getExtra();

    int getDownloadSource();

    boolean isEnableV3Event();

    int getDownloadScene();

    String getClickButtonTag();

    String getRefer();

    String getDownloadUrl();

    String getOpenUrl();

    boolean isEnableNewActivity();

    DownloadModel getDownloadModel();

    DownloadEventConfig getDownloadEventConfig();

    DownloadController getDownloadController();

    JSONObject getSettingsJson();

    JSONObject getPayloadJson();

    Object getPayload();

    JSONObject getConfigJson();

    int getErrorCode();

    List<String> getTrackUrls();

    JSONObject getDownloadSettings();

    boolean isEligible();

    int getEventType();
}
