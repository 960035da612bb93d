package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;
import com.vivo.mobilead.util.ExecutorHelper;

import java.util.List;

/**
 * The exit float ad: whether the server has one to show, and the one it sent ahead of the app's
 * exit.
 */
public class UnifiedVivoExitFloadAdManager implements AdRequestCallback {

    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    private volatile boolean hasAd = true;
    private volatile AdInfo adInfo;

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * An ad load's request to have the exit float ad ready ahead of the app's exit: asks the server
     * for one (ad type 5, style 43) unless the server said there is none.
     */
    public void loadAd() {
        if (hasAd) {
            ExecutorHelper.submit(AdRequestBuilder.create().setReqId(VivoAdHelper.from().createMySessionId())
                    .setAdType(5).setRenderStyle(43).setCallback(this));
        }
    }

    @Override
    public void onSuccess(List<AdInfo> adInfos, long timeout) {
        adInfo = adInfos.get(0);
    }

    @Override
    public void onFailed(AdError error) {
        adInfo = null;
    }
}
