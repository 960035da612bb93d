package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The standard route's last step: the ad's fallback page in the SDK's ad activity. */
class StandardLastStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.adInfo.getFallbackUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return IntentLauncher.launchAd(adContext.adInfo, adContext.adInfo.getFallbackUrl());
    }
}
