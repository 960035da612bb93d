package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The extended route's step: the context's extended target, its launch tracked. */
class ExtendedStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.extendedTarget);
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        return IntentLauncher.launchActivityTracked(adContext.extendedTarget, adContext.adInfo);
    }
}
