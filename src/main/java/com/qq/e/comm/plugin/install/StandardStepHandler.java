package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The standard route's page step: the ad's landing page in the SDK's ad activity. */
class StandardStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.adInfo.getLandingUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return IntentLauncher.launchAd(adContext.adInfo, adContext.adInfo.getLandingUrl());
    }
}
