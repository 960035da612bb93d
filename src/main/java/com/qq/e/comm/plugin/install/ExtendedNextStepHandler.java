package com.qq.e.comm.plugin.install;


import com.qq.e.comm.plugin.i.download.DownloadActionCallback;

/** The extended route's next step: the extended target in the browser. */
class ExtendedNextStepHandler implements ShowHandler {
    @Override
    public boolean canHandle(AdContext adContext) {
        return RouteSteps.hasText(adContext.extendedTarget);
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        callback.openBrowser(adContext.extendedTarget);
        return true;
    }
}
