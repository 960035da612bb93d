package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The action route's step: the ad's landing page, its launch tracked. */
class ActionStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.adInfo.getLandingUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return IntentLauncher.launchActivityTracked(adContext.adInfo.getLandingUrl(), adContext.adInfo);
    }
}
