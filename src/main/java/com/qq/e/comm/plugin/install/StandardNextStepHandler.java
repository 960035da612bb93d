package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The standard route's next step: an app ad's package download, opened in the browser. */
class StandardNextStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.adInfo.getApkUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        callback.openBrowser(adContext.adInfo.getApkUrl());
        return true;
    }
}
