package com.ss.android.downloadlib.addownload.store;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * One bound download as DownloadCache hands it out: the model id with the model, event config
 * and controller registered under it. It reads as an AdInfo through those three.
 */
public class DownloadModelBundle implements AdInfo {
    public long modelId;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;

    public DownloadModelBundle() {
    }

    public DownloadModelBundle(long modelId, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.modelId = modelId;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    /** Without a model, or with a model id of 0, there is nothing to report or download. */
    public boolean isInvalid() {
        return modelId <= 0 || model == null;
    }

    public boolean isValid() {
        return !isInvalid();
    }

    @Override
    public long getModelId() {
        return modelId;
    }

    @Override
    public long getExtraValue() {
        return model == null ? 0 : model.getExtraValue();
    }

    @Override
    public String getPackageName() {
        return model == null ? null : model.getPackageName();
    }

    @Override
    public String getLogExtra() {
        return model == null ? null : model.getLogExtra();
    }

    @Override
    public boolean isAd() {
        return model != null && model.isAd();
    }

    @Override
    public JSONObject getExtra() {
        return model == null ? null : model.getExtra();
    }

    @Override
    public int getDownloadSource() {
        return 0;
    }

    @Override
    public boolean isEnableV3Event() {
        return true;
    }

    @Override
    public int getDownloadScene() {
        return eventConfig == null ? 0 : eventConfig.getDownloadScene();
    }

    @Override
    public String getClickButtonTag() {
        return eventConfig == null ? null : eventConfig.getClickButtonTag();
    }

    @Override
    public String getRefer() {
        return eventConfig == null ? null : eventConfig.getRefer();
    }

    @Override
    public String getDownloadUrl() {
        return model == null ? null : model.getDownloadUrl();
    }

    @Override
    public String getOpenUrl() {
        return model == null || model.getDeepLink() == null ? null : model.getDeepLink().getOpenUrl();
    }

    @Override
    public boolean isEnableNewActivity() {
        return controller != null && controller.enableNewActivity();
    }

    @Override
    public DownloadModel getDownloadModel() {
        return model;
    }

    @Override
    public DownloadEventConfig getDownloadEventConfig() {
        return eventConfig;
    }

    @Override
    public DownloadController getDownloadController() {
        return controller;
    }

    @Override
    public JSONObject getSettingsJson() {
        return model == null ? null : model.getDownloadSettings();
    }

    @Override
    public JSONObject getPayloadJson() {
        return null;
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public JSONObject getConfigJson() {
        return null;
    }

    @Override
    public int getErrorCode() {
        return -1;
    }

    @Override
    public List<String> getTrackUrls() {
        return null;
    }

    @Override
    public JSONObject getDownloadSettings() {
        return model == null ? null : model.getDownloadSettings();
    }

    @Override
    public boolean isEligible() {
        return controller != null && controller.enableAH();
    }

    @Override
    public int getEventType() {
        return 1;
    }
}
