package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The basic route's step: the ad's click address in the SDK's ad activity. */
class BasicStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.getTargetUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return IntentLauncher.launchAd(adContext.adInfo, adContext.getTargetUrl());
    }
}
