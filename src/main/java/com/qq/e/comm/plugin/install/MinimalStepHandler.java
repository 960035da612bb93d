package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The default route's step (no click request): the ad's click address in the ad activity. */
class MinimalStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.getTargetUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return IntentLauncher.launchActivity(adContext.getTargetUrl());
    }
}
