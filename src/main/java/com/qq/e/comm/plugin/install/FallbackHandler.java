package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The routes' fallback: the screen opens the ad's click address in its browser. */
class FallbackHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.getTargetUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        callback.openBrowser(adContext.getTargetUrl());
        return true;
    }
}
