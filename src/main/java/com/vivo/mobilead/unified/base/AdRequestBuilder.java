package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.network.AdListTask;
import com.vivo.mobilead.network.ListListener;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * One ad request of an ad type for a position: runs the core's AdListTask against the ad server
 * and tells the callback on the main thread.
 */
public class AdRequestBuilder implements Callable<List<AdInfo>> {

    private String reqId;
    private int adType;
    private String positionId;
    private int adCount = 1;
    private long timeout;
    private AdRequestCallback callback;
    private int materialType;
    private String packageName;
    private int renderStyle = -1;
    private String sourceAppend;
    private int renderType;
    private Map<String, String> deviceParams;
    private boolean asyncLoad = true;
    private int floorPrice = -1;
    private String wxAppId;
    private int browserVersion;
    private Map<String, String> extraMap;
    private int uiVersion;
    private boolean wxSupported;

    public static AdRequestBuilder create() {
        return new AdRequestBuilder();
    }

    public AdRequestBuilder setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }

    public AdRequestBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdRequestBuilder setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdRequestBuilder setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdRequestBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestBuilder setCallback(AdRequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public AdRequestBuilder setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public AdRequestBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AdRequestBuilder setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
        return this;
    }

    public AdRequestBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdRequestBuilder setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public AdRequestBuilder setDeviceParams(Map<String, String> deviceParams) {
        this.deviceParams = deviceParams;
        return this;
    }

    public AdRequestBuilder setAsyncLoad(boolean asyncLoad) {
        this.asyncLoad = asyncLoad;
        return this;
    }

    public AdRequestBuilder setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AdRequestBuilder setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public AdRequestBuilder setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public AdRequestBuilder setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
        return this;
    }

    public AdRequestBuilder setUiVersion(int uiVersion) {
        this.uiVersion = uiVersion;
        return this;
    }

    public AdRequestBuilder setWxSupported(boolean wxSupported) {
        this.wxSupported = wxSupported;
        return this;
    }

    @Override
    public List<AdInfo> call() throws Exception {
        String appId = VivoAdHelper.from().getAppId();
        return new AdListTask(appId, positionId, adType, adCount, 0, 0, 0, reqId, extraMap, null, new ListListener() {
            @Override
            public void onSuccess(final List<AdInfo> ads) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (ads == null || ads.isEmpty()) {
                            callback.onFailed(new AdError(40218, "no ad", reqId, null));
                        } else {
                            callback.onSuccess(ads, timeout);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final int code, final String message) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onFailed(new AdError(code, message, reqId, null));
                    }
                });
            }
        }, Math.max(renderStyle, 0), -1, null, null, 0, 0).call();
    }

    private void post(Runnable task) {
        if (callback != null) {
            MainThreadHelper.getInstance().post(task);
        }
    }
}
