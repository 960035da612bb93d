package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The simple route's one step: the ad's page address in the SDK's ad activity. */
class SimpleStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.adInfo.getPageUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return IntentLauncher.launchAd(adContext.adInfo, adContext.adInfo.getPageUrl());
    }
}
