package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The default route's fallback: the ad's click address in a browser. */
class MinimalFallbackHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.getTargetUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return IntentLauncher.openUrlInBrowser(adContext.getTargetUrl());
    }
}
