package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The shared first step: the ad's app is installed, so it is opened. A failed open lets the
 * route's page steps run as secondary ones. */
class SharedStepHandler implements RetryableHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.canOpenApp(adContext.adInfo);
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return RouteSteps.openApp(adContext.adInfo);
    }

    @Override
    public boolean shouldContinue() {
        return true;
    }
}
